/*
 * Dialog button listener built with a ResendClickListener owner; whichever button is pressed, it
 * only dismisses the dialog.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final ResendClickListener owner;

    DismissClickListener(ResendClickListener owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
