/*
 * Adds nothing to CustomDialogBuilder; it only passes the context up.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;

public class CommonDialogBuilder extends CustomDialogBuilder {
    public CommonDialogBuilder(Context context) {
        super(context);
    }
}
