/*
 * Receives a task's outcome: a success flag and the response map, or null.
 */
package cn.m15.app.sanbailiang.ui.task;

import java.util.HashMap;

public interface ResultCallback {
    void onResult(boolean success, HashMap result);
}
