/*
 * Static helpers over the account that AccountApi stores, plus a login call. The getters read what
 * AccountApi has saved. login posts the credentials through HttpApi, turns the reply into an
 * AccountInfo, and saves it through AccountApi, so the getters return the new account afterwards.
 * Login results and failures come back in one ApiData instead of as thrown exceptions.
 */
package cn.m15.app.sanbailiang.manager;

import android.content.Context;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.HttpApi;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.OauthData;

import org.json.JSONObject;

/**
 * The stored account (AccountApi's MyUserInfo.bin), and the login with account name and password.
 */
public final class AccountManager {

    public static AccountInfo getAccountInfo(Context context) {
        return AccountApi.loadAccountInfo(context);
    }

    public static OauthData getSinaToken(Context context) {
        // Looks up the stored oauth entry of type 1, the same type SinaUnbindConfirmListener
        // passes when unbinding.
        return AccountApi.findOauthData(context, 1);
    }

    public static OauthData getTaobaoToken(Context context) {
        // Looks up the stored oauth entry of type 32, the same type TaobaoUnbindConfirmListener
        // passes when unbinding.
        return AccountApi.findOauthData(context, 32);
    }

    public static int getUserId(Context context) {
        // Throws NumberFormatException when the stored uid is null or is not a decimal int.
        return Integer.parseInt(AccountApi.getTsbUid(context));
    }

    /**
     * Posts login; on success the reply's account replaces the stored one (its session is sent by
     * every later call) and the data is 0, otherwise the error is set.
     */
    public static ApiData login(Context context, String username, String password) {
        // One ApiData carries either the error or the success marker, and postForReply also writes
        // into it.
        ApiData apiData = new ApiData();
        try {
            JSONObject body = new JSONObject();
            body.put("username", username);
            body.put("password", password);
            body.put("app_id", 8);
            body.put("app_version", "3.2.2");
            // The last argument is the current time in whole seconds, e.g. 1234567 ms gives
            // "1234". A null reply means the call failed: apiData is returned as postForReply left
            // it, and the stored account is unchanged.
            JSONObject json = HttpApi.postForReply(context, "login", body,
                    String.valueOf(System.currentTimeMillis() / 1000), apiData);
            if (json == null) {
                return apiData;
            }
            AccountInfo info = new AccountInfo();
            // optString and optInt give an empty string and 0 for missing keys, so an incomplete
            // reply still yields an account instead of an exception.
            info.setTsbUid(json.optString("user_id"));
            info.setUsername(json.optString("username"));
            info.setEmail(json.optString("email"));
            info.setPhone(json.optString("phone"));
            info.setAddress(json.optString("address"));
            info.setNickType(json.optInt("nick_type"));
            info.setSession(json.optString("session"));
            info.setAvatar(json.optString("avatar"));
            info.setSellerType(json.optInt("seller_type"));
            info.setFollowerCount(json.optInt("followers_count"));
            info.setFriendCount(json.optInt("friends_count"));
            info.setBindSina(json.optInt("bind_sina"));
            info.setBindTaobao(json.optInt("bind_taobao"));
            info.setAllowPush(json.optInt("allow_push"));
            info.setOauthData(AccountApi.parseOauthList(context, json.optJSONArray("oauth")));
            // Saving replaces the stored account, so getAccountInfo and the token getters above
            // now read this one.
            AccountApi.saveAccountInfo(context, info);
            // 0 is the success marker. LoginButtonClickListener decides success only by whether
            // getE is null.
            apiData.setData(0);
        } catch (Exception e) {
            // Any exception, whether from building the body, the call, reading the reply or
            // saving, ends here instead of propagating.
            apiData.setE(e);
        }
        return apiData;
    }
}
