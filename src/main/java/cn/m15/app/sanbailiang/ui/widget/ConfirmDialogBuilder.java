/*
 * A CustomDialogBuilder with no changes of its own; the constructor passes the context on.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;

public class ConfirmDialogBuilder extends CustomDialogBuilder {
    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
