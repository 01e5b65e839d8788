/*
 * Checks in the background whether the Taobao account in OAuth data of type 32 passes a real-name
 * check, then sets the form's share flag and resumes the publish chain. A pass sets share to 32
 * and jumps to publishing with message 6. A failure, or any error other than code 1300, sets share
 * to 0 and sends message 5 back to the Taobao-update check.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class ShareAuthTask extends ContextTask {
    final PublishActivity publishActivity;

    ShareAuthTask(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Type 32 is the same value that TaobaoAuthCallback stores as the OAuth type and that a
        // pass below writes as the share flag.
        OauthData od = publishActivity.getOauthData(32);
        return AccountApi.checkRealName(publishActivity.activity, od.getName(), od.getTaoBaoSession());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ApiData data =  (ApiData) obj;
        super.onPostExecute(data);
        if (data == null) {
            // A null response only closes the progress dialog; the share flag is left alone and
            // the chain stops.
            publishActivity.handler.sendEmptyMessage(100);
        } else if (data.getE() != null) {
            // An ErrorCodeException with code 1300 is the one error that does not fail the check;
            // it calls startTokenRefresh and leaves the share flag as it was.
            if (!(data.getE() instanceof ErrorCodeException) || ((ErrorCodeException) data.getE()).getErrorCode() != 1300) {
                publishActivity.form.setShare(0);
                publishActivity.handleError(data.getE());
                publishActivity.handler.sendEmptyMessage(5);
            } else {
                publishActivity.startTokenRefresh();
            }
        } else {
            if (((Integer)data.getData()).intValue() == 1) {
                publishActivity.form.setShare(32);
                publishActivity.handler.sendEmptyMessage(6);
            } else {
                publishActivity.form.setShare(0);
                publishActivity.handler.sendEmptyMessage(5);
            }
        }
    }

}
