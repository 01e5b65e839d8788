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

/**
 * Logs in, or updates the linked account when the third parameter is "true", using the Weibo token
 * and the user fetched earlier.
 */
final class SinaLoginTask extends ContextTask {
    final LoginEntryActivity activity;

    private SinaLoginTask(LoginEntryActivity loginentryactivity) {
        activity = loginentryactivity;
    }

    SinaLoginTask(LoginEntryActivity loginentryactivity, byte byte0) {
        this(loginentryactivity);
    }

    protected final Object doInBackground(Object aobj[]) {
        ApiData apiData;
        // Expects three strings: two values passed through to the account API, then the update
        // flag.
        String s = ((String[]) aobj)[0];
        String s1 = ((String[]) aobj)[1];
        String s2 = ((String[]) aobj)[2];
        // The third parameter tells whether an existing account is updated instead of logged in
        boolean flag;
        // Boolean.valueOf ignores case, so "TRUE" selects an update, while null or any other text
        // logs in.
        if (s2 == null)
            flag = false;
        else
            flag = Boolean.valueOf(s2.toString()).booleanValue();
        Context applicationContext = activity.getApplicationContext();
        a_2 token = activity.accessToken;
        SinaUserInfo SinaUserparam = activity.sinaUserInfo;
        // Without a user or uid no request is made. The bare Throwable sends onPostExecute down
        // its error branch.
        if (SinaUserparam == null || TextUtils.isEmpty(SinaUserparam.getUid())) {
            apiData = new ApiData();
            apiData.setE(new Throwable());
        } else {
            OauthData oauthdata = new OauthData();
            oauthdata.setExpireIn(token.d());
            oauthdata.setType(1);
            oauthdata.setUid(SinaUserparam.getUid());
            oauthdata.setToken(token.b());
            oauthdata.setName(SinaUserparam.getScreenName());
            String s3 = SinaUserparam.getAvatar();
            String s4;
            String s5;
            String s6;
            // Verification is sent as the string "true" or "false".
            if (SinaUserparam.isVerified())
                s4 = "true";
            else
                s4 = "false";
            s5 = SinaUserparam.getVerifyType();
            s6 = SinaUserparam.getVerifyReason();
            // The Weibo profile is saved before the request, so it stays stored even if the login
            // fails.
            SharedPreferences.Editor editor = applicationContext.getSharedPreferences("tsb_sina_user", Context.MODE_PRIVATE).edit();
            editor.putString("uid", SinaUserparam.getUid());
            editor.putString("name", SinaUserparam.getName());
            editor.putString("screen_name", SinaUserparam.getScreenName());
            editor.putString("gender", SinaUserparam.getGender());
            editor.putBoolean("verified", SinaUserparam.isVerified());
            editor.putString("verified_type", SinaUserparam.getVerifyType());
            editor.putString("verified_reason", SinaUserparam.getVerifyReason());
            editor.putString("avatar", SinaUserparam.getAvatar());
            editor.commit();
            if (flag)
                apiData = AccountApi.oauthUpdate(applicationContext, oauthdata, s3, s4, s5, s6, s, s1);
            else
                apiData = AccountApi.oauthLogin(applicationContext, oauthdata, s3, s4, s5, s6, s, s1);
        }
        return apiData;
    }

    protected final void onPostExecute(Object obj) {
        ApiData apiData;
        byte byte0;
        apiData = (ApiData) obj;
        super.onPostExecute(apiData);
        // A null result gets a toast and then the same message 2 as an error.
        if (apiData == null) {
            activity.showToast(activity.getString(R.string.tip_service_error));
            activity.handler.sendEmptyMessage(2);
        } else if (apiData.getE() != null) {
            activity.handler.sendEmptyMessage(2);
            if (!activity.handleError(apiData.getE()))
                ;
        } else {
            cn.m15.lib.tracking.UbRecorder.getInstance().newRecord("LoginSelection", "SinaLoginSuccess").setUid(AccountApi.getTsbUid(activity.activity)).commit();
            EventBuilderFactory.createEventBuilder(activity.activity, "LoginSelection").put("LabelName", "SinaLoginSuccess").put("\u6dd8\u8eab\u8fb9\u7528\u6237id", AccountApi.getTsbUid(activity.activity)).send();
            // The notification switch defaults to on and is uploaded as "1" or "0".
            if (activity.getBooleanPref("notification_switch", true))
                byte0 = 1;
            else
                byte0 = 0;
            new NotificationSettingTask(this).execute(new String[] {
                "", byte0 + ""
            });
            activity.handler.sendEmptyMessage(4);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
