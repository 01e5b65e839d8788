/*
 * Receives the confirmed text together with 0 or 1 for the confirm button that was pressed.
 */
package cn.m15.app.sanbailiang.ui.widget;

public interface TextInputListener {
    void onConfirm(int type, String input);
}
