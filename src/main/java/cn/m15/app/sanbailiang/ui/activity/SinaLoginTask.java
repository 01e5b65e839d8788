/*
 * Completes a Sina login or account update in the background from state the activity already
 * holds: accessToken and sinaUserInfo. It saves the Sina profile to the tsb_sina_user preferences
 * and calls AccountApi with an OAuth record. On the main thread it reports success or failure to
 * the activity handler. On success it also records tracking events, starts a
 * NotificationSettingTask, sets RESULT_OK and finishes the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.SinaUserInfo;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;

import com.weibo.sdk.android.a_2;

final class SinaLoginTask extends ContextTask {
    final LoginEntryActivity activity;

    private SinaLoginTask(LoginEntryActivity loginActivity) {
        activity = loginActivity;
    }

    SinaLoginTask(LoginEntryActivity loginActivity, byte unused) {
        this(loginActivity);
    }

    protected final Object doInBackground(Object params[]) {
        ApiData apiData;
        // The three string parameters are read by position: follow flag, share flag and update
        // flag; the first two are passed on to AccountApi unchanged.
        String followTsb = ((String[]) params)[0];
        String shareTsb = ((String[]) params)[1];
        String updateFlag = ((String[]) params)[2];
        // The third parameter tells whether an existing account is updated instead of logged in
        boolean isUpdate;
        // A null update flag means login. Boolean.valueOf accepts "true" in any letter case, and
        // any other text, such as "yes", gives false.
        if (updateFlag == null)
            isUpdate = false;
        else
            isUpdate = Boolean.valueOf(updateFlag.toString()).booleanValue();
        Context applicationContext = activity.getApplicationContext();
        a_2 token = activity.accessToken;
        SinaUserInfo sinaUser = activity.sinaUserInfo;
        // Without a profile or uid no request is made. An ApiData holding a bare Throwable is
        // returned so onPostExecute takes its error path.
        if (sinaUser == null || TextUtils.isEmpty(sinaUser.getUid())) {
            apiData = new ApiData();
            apiData.setE(new Throwable());
        } else {
            OauthData oauthData = new OauthData();
            // The record gets type 1, the a_2 object's d() and b() values, the uid and the screen
            // name.
            oauthData.setExpireIn(token.d());
            oauthData.setType(1);
            oauthData.setUid(sinaUser.getUid());
            oauthData.setToken(token.b());
            oauthData.setName(sinaUser.getScreenName());
            String avatarUrl = sinaUser.getAvatar();
            String verifiedText;
            String verifyType;
            String verifyReason;
            // The verified flag is sent to the API as the text "true" or "false".
            if (sinaUser.isVerified())
                verifiedText = "true";
            else
                verifiedText = "false";
            verifyType = sinaUser.getVerifyType();
            verifyReason = sinaUser.getVerifyReason();
            // The profile is saved before the API call, so it stays stored even if the login
            // request fails.
            SharedPreferences.Editor editor = applicationContext.getSharedPreferences("tsb_sina_user", Context.MODE_PRIVATE).edit();
            editor.putString("uid", sinaUser.getUid());
            editor.putString("name", sinaUser.getName());
            editor.putString("screen_name", sinaUser.getScreenName());
            editor.putString("gender", sinaUser.getGender());
            editor.putBoolean("verified", sinaUser.isVerified());
            editor.putString("verified_type", sinaUser.getVerifyType());
            editor.putString("verified_reason", sinaUser.getVerifyReason());
            editor.putString("avatar", sinaUser.getAvatar());
            // commit writes synchronously on this background thread, so the values are on disk
            // before the API call starts.
            editor.commit();
            if (isUpdate)
                apiData = AccountApi.oauthUpdate(applicationContext, oauthData, avatarUrl, verifiedText, verifyType, verifyReason, followTsb, shareTsb);
            else
                apiData = AccountApi.oauthLogin(applicationContext, oauthData, avatarUrl, verifiedText, verifyType, verifyReason, followTsb, shareTsb);
        }
        return apiData;
    }

    protected final void onPostExecute(Object taskResult) {
        ApiData apiData;
        byte notificationSwitch;
        apiData = (ApiData) taskResult;
        super.onPostExecute(apiData);
        // A null result, an error and a success are the three outcomes. Null shows a service-error
        // toast; both null and error send message 2.
        if (apiData == null) {
            activity.showToast(activity.getString(R.string.tip_service_error));
            activity.handler.sendEmptyMessage(2);
        } else if (apiData.getE() != null) {
            activity.handler.sendEmptyMessage(2);
            // handleError's return value does not change what happens next.
            if (!activity.handleError(apiData.getE()))
                ;
        } else {
            // Success is recorded twice, once through UbRecorder and once through an event
            // builder, each with the uid AccountApi returns.
            cn.m15.lib.tracking.UbRecorder.getInstance().newRecord("LoginSelection", "SinaLoginSuccess").setUid(AccountApi.getTsbUid(activity.activity)).commit();
            EventBuilderFactory.createEventBuilder(activity.activity, "LoginSelection").put("LabelName", "SinaLoginSuccess").put("\u6dd8\u8eab\u8fb9\u7528\u6237id", AccountApi.getTsbUid(activity.activity)).send();
            // The notification_switch preference defaults to true when unset, giving 1; false
            // gives 0.
            if (activity.getBooleanPref("notification_switch", true))
                notificationSwitch = 1;
            else
                notificationSwitch = 0;
            // Parameter 0 is an empty string and parameter 1 is "1" or "0". This task holds a
            // reference to the login task, so it can still reach the activity after finish.
            new NotificationSettingTask(this).execute(new String[] {
                "", notificationSwitch + ""
            });
            // Message 4 goes out before the result is set and the activity finishes.
            activity.handler.sendEmptyMessage(4);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
