package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * Makes the same access$2300(false) call as ClearDraftOkListener.
 */
final class ClearDraftListener implements DialogInterface.OnClickListener {
    final PublishActivity publishActivity;

    ClearDraftListener(PublishActivity pa) {
        publishActivity = pa;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        PublishActivity.access$2300(publishActivity, false);
    }

}
