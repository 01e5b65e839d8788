/*
 * Receives the uid response of a Weibo request. The uid is read from the JSON and is either
 * rejected with message 5 or stored as sina_uid. Once stored, a profile request is started with
 * the same a_2 object kept from construction. A request error or a parse failure prints the stack
 * trace and sends message 2.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.TextUtils;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.i;
import com.weibo.sdk.android.net.g;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboUidListener implements g {
    final LoginEntryActivity activity;
    final a_2 authRequest;

    WeiboUidListener(LoginEntryActivity activity, a_2 token) {
        this.activity = activity;
        authRequest = token;
    }

    public final void a(i exception) {
        exception.printStackTrace();
        activity.handler.sendEmptyMessage(2);
    }

    public final void a(String json) {
        try {
            // optLong gives 0 when uid is missing or not a number, so such a response goes on with
            // uid 0 unless the reauth check rejects it.
            long uid = (new JSONObject(json)).optLong("uid");
            // On re-authentication a different account than the stored one is rejected
            if (activity.reauth && !TextUtils.isEmpty(activity.getStringPref("sina_uid", "")) &&
                    !(uid + "").equals(activity.getStringPref("sina_uid", ""))) {
                activity.handler.sendEmptyMessage(5);
            } else {
                // The uid is stored as text before the profile request, so a later reauth compares
                // against it; uid 12345 is stored as "12345".
                activity.putStringPref("sina_uid", uid + "");
                LoginEntryActivity.requestUserInfo(activity, authRequest, uid);
            }
        } catch (JSONException jsonexception) {
            // A parse failure is logged and reported with the same message as the error path.
            jsonexception.printStackTrace();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
