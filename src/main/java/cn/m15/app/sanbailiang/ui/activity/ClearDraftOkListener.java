/*
 * On click, asks the publish activity to start Taobao login with false, whichever dialog button
 * fired; the dialog itself and the button index go unused.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * Makes the same startTaobaoLogin(false) call as ClearDraftListener.
 */
final class ClearDraftOkListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    ClearDraftOkListener(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        publishActivity.startTaobaoLogin(false);
    }

}
