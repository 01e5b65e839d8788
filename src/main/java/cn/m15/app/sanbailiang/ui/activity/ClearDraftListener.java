/*
 * Dialog button listener that calls startTaobaoLogin(false) on the publish activity for whatever
 * button it is attached to, without reading the button index.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * Makes the same startTaobaoLogin(false) call as ClearDraftOkListener.
 */
final class ClearDraftListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    ClearDraftListener(PublishActivity pa) {
        publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        publishActivity.startTaobaoLogin(false);
    }

}
