/*
 * Receives the user profile response of a Weibo request for the login activity. A JSON string is
 * parsed into the activity's sinaUserInfo and message 3 is sent. A request error or a parse
 * failure prints the stack trace and sends message 2.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboProfileListener implements g {
    final LoginEntryActivity activity;

    WeiboProfileListener(LoginEntryActivity activity) {
        this.activity = activity;
    }

    public final void a(i error) {
        error.printStackTrace();
        activity.handler.sendEmptyMessage(2);
    }

    public final void a(String json) {
        try {
            JSONObject userData = new JSONObject(json);
            // sinaUserInfo is assigned before message 3 is sent, so the handler finds it set.
            activity.sinaUserInfo = LoginEntryActivity.parseSinaUser(userData);
            activity.handler.sendEmptyMessage(3);
        } catch (JSONException  exception) {
            // A parse failure is logged and reported to the handler as an error.
            exception.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
