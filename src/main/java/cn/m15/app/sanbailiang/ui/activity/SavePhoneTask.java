/*
 * Handles the reply to a phone-number save: when the data is 0, it copies the phone input into the
 * stored AccountInfo and saves it back.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.SimpleQueryTask;

final class SavePhoneTask extends SimpleQueryTask {
    final PublishActivity publishActivity;

    SavePhoneTask(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ApiData data =  (ApiData) obj;
        // A null response or an error leaves the local account info unchanged, and so does any
        // data value other than 0.
        if (data == null || data.getE() != null) {
        } else {
            if (((Integer)data.getData()).intValue() == 0) {
                AccountInfo ai = AccountApi.loadAccountInfo(publishActivity.getApplicationContext());
                // The phone is read from the input at completion time, so whatever the field holds
                // then is what gets stored.
                ai.setPhone(publishActivity.phoneInput.getText().toString());
                AccountApi.saveAccountInfo(publishActivity.getApplicationContext(), ai);
                return;
            }
        }
    }

}
