/*
 * Saves the profile's email and phone in the background while a progress dialog shows, then
 * handles the result. An API error goes to the activity's error handling. Success shows a toast,
 * updates the cached account info with the new values and bind flags, stores it and closes the
 * screen.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class ProfileSaveTask extends ContextTask {
    
    final ProfileActivity activity;

    ProfileSaveTask(ProfileActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog(1, activity.getString(R.string.profile_saving));
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        // params hold the email and then the phone, in the order SaveClickListener passes them.
        return AccountApi.changeProfile(activity.activity, (String) params[0], (String) params[1]);
    }
    
    @Override
    protected final void onPostExecute(Object o) {
        ApiData apidata = (ApiData) o;
        super.onPostExecute(apidata);
        // Dialog and keyboard close before the result is checked, so they close on null, error and
        // success alike.
        activity.dismissProgressDialog(1);
        activity.hideKeyboard();
        // A null result ends the task with no message and keeps the screen open.
        if(apidata != null) {
            if(apidata.getE() != null) {
                activity.handleError(apidata.getE());
            } else {
                Toast.makeText(activity.activity, activity.activity.getString(R.string.profile_save_success), Toast.LENGTH_LONG).show();
                if(activity.accountInfo != null) {
                    activity.accountInfo.setEmail(activity.email);
                    activity.accountInfo.setPhone(activity.phone);
                    // An empty or null value sets its bind flag to 0 and any other value sets it
                    // to 1; a filled email with an empty phone gives bindEmail 1 and bindPhone 0.
                    if(!TextUtils.isEmpty(activity.email)) {
                        activity.accountInfo.setBindEmail(1);
                    } else {
                        activity.accountInfo.setBindEmail(0);
                    }
                    if(!TextUtils.isEmpty(activity.phone)) {
                        activity.accountInfo.setBindPhone(1);
                    } else {
                        activity.accountInfo.setBindPhone(0);
                    }
                    AccountApi.saveAccountInfo(activity.activity, activity.accountInfo);
                }
                activity.finish();
            }
        }
    }
}
