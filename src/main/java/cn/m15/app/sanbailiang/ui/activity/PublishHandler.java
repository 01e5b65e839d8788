/*
 * Drives the publish flow as a chain of message stages on the activity's handler. A message enters
 * the switch at its own stage and falls through each later check until one needs user input; that
 * check shows a dialog and returns, and the dialog's listeners send a later stage number to
 * resume. In order, -1 is the tap, 0 builds the form, 1 checks the account, 4 checks Weibo sync, 2
 * and 5 check for a Taobao update, and 6 and 7 show progress and start the task. Messages 10, 100
 * and 3 stand alone.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.api.DraftHelper;
import cn.m15.app.sanbailiang.entity.PublishForm;

final class PublishHandler extends Handler {
    final PublishActivity publishActivity;

    PublishHandler(PublishActivity publishactivity) {
        this.publishActivity = publishactivity;

    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {

            case -1:
                // In mode 2 with no unsaved changes, a toast says nothing was modified and the
                // chain stops. Otherwise it falls through to build the form.
                if (publishActivity.mode == 2 && !publishActivity.hasUnsavedChanges()) {
                    Toast.makeText(publishActivity.activity, "亲，您没有做过修改哦～", Toast.LENGTH_SHORT).show();
                    return;
                }
                // fall through
            case 0:
                // A null form ends the chain and leaves the previous form in place. A non-null
                // form replaces publishActivity.form, and later stages read its offline state.
                PublishForm publishform = publishActivity.buildPublishForm();
                if (publishform == null) {
                    return;
                }
                publishActivity.form = publishform;
                int mode = publishActivity.mode;
                publishActivity.logFormEvent("ClickPublish");
                // fall through
            case 1:
                // Without an account, dialog 6 is shown and the chain stops here.
                if (!publishActivity.hasAccount()) {
                    publishActivity.showDialog(6);
                    return;
                }
                // fall through
            case 4:
                // When sync is unchecked, a Sina binding is needed only if the sync tip is enabled. When
                // it is checked, authorization is required.
                if (!publishActivity.syncWeiboBox.isChecked()) {
                    if (publishActivity.isSyncTipEnabled() && !publishActivity.hasSinaBinding()) {
                        publishActivity.showDialog(8);
                        return;
                    }
                } else if (!publishActivity.isAuthorized()) {
                    publishActivity.showDialog(5);
                    return;
                }
                // fall through
            case 2:
                // With a Taobao binding and a required update, the flow switches to message 3,
                // which opens the progress dialog, sets isBusy and starts the prepare task.
                if (publishActivity.hasTaobaoBinding() &&
                    AppApi.isTaobaoUpdateRequired(publishActivity)) {
                    publishActivity.handler.sendEmptyMessage(3);
                    return;
                }
                // fall through
            case 5:
                // A required update picks one of four dialogs. Offline "0" or "2" gives 13 when
                // isBusy and 11 otherwise, and any other offline value gives 14 or 12 the same
                // way. With no update required, message 6 moves on to publishing.
                if (AppApi.isTaobaoUpdateRequired(publishActivity)) {
                    if ("0".equals(publishActivity.form.getOfflined()) ||
                        "2".equals(publishActivity.form.getOfflined())) {
                        if (publishActivity.isBusy) {
                            publishActivity.showDialog(13);
                        } else {
                            publishActivity.showDialog(11);
                        }
                    } else if (publishActivity.isBusy) {
                        publishActivity.showDialog(14);
                    } else {
                        publishActivity.showDialog(12);
                    }
                } else {
                    sendEmptyMessage(6);
                }
                // isBusy is cleared on both paths, so only the pass right after case 3 sees it as
                // true.
                publishActivity.isBusy = false;
                return;

            case 6:
                // Reuses a progress dialog that case 3 already showed and builds one only when
                // none exists. setCancelable(false) keeps the back key from closing it.
                if (publishActivity.dialog == null) {
                    publishActivity.dialog = (new android.app.AlertDialog.Builder(publishActivity.activity))
                            .setTitle(R.string.publishing_title)
                            .setMessage(R.string.publishing_msg)
                            .setCancelable(false)
                            .show();
                }
                // fall through
            case 7:
                // Mode 2 updates the existing item and any other mode publishes a new one. Both
                // paths log StartPublish first.
                if (publishActivity.mode == 2) {
                    publishActivity.logFormEvent("StartPublish");
                    publishActivity.startUpdateTask();
                    return;
                }
                publishActivity.logFormEvent("StartPublish");
                publishActivity.startPublishTask();
                return;

            // Success stage, sent by ImageUploadTask: it toasts, closes the progress dialog, and
            // finishes with RESULT_OK.
            case 10:
                Toast.makeText(publishActivity.activity, R.string.publish_ok, Toast.LENGTH_LONG).show();
                if (publishActivity.dialog != null) {
                    publishActivity.dialog.cancel();
                }
                // Only in mode 1 is the saved draft deleted by its id.
                if (publishActivity.mode == 1) {
                    Activity activity = publishActivity.activity;
                    AccountApi.getTsbUid(publishActivity.activity);
                    DraftHelper.deleteDraft(activity, publishActivity.draft.getId());
                }
                Intent intent = new Intent();
                intent.putExtra("update", true);
                // The caller sees "update"=true.
                publishActivity.setResult(Activity.RESULT_OK, intent);
                publishActivity.finish();
                return;

            // Closes and nulls the progress dialog, so case 6 builds a fresh one on the next
            // attempt.
            case 100:
                if (publishActivity.dialog != null) {
                    publishActivity.dialog.cancel();
                    publishActivity.dialog = null;
                }
                return;

            case 3:
                // Always builds and stores a new progress dialog, which case 6 then reuses rather
                // than creating a second one.
                publishActivity.dialog = (new android.app.AlertDialog.Builder(publishActivity.activity))
                        .setTitle(R.string.publishing_title)
                        .setMessage(R.string.publishing_msg)
                        .setCancelable(false)
                        .show();
                // isBusy marks that the prepare task is running; case 5 reads it to choose dialog
                // 13 or 14 and then resets it.
                publishActivity.isBusy = true;
                publishActivity.startPrepareTask();
                return;
        }
    }
}
