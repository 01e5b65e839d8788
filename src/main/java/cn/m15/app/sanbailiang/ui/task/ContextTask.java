/*
 * Base task that gives subclasses a context field, set at construction to the TsbApp application
 * instance rather than an activity.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.TsbApp;

public abstract class ContextTask<P, G, R> extends AsyncTask<P, G, R> {
    protected Context context;

    public ContextTask() {
        this.context = TsbApp.getInstance();
    }
}
