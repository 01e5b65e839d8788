// Stand-in for the QQ connect SDK's Tencent (shrunk name d): a(appId, context) = createInstance;
// a(activity, scope, listener) = login, signing in the account named by the setting (system property)
// tsb.signin.account: onComplete({ret, openid, access_token, pay_token, expires_in}) on the main thread,
// or onCancel when no account is set; a(requestCode, resultCode, data) = onActivityResult (nothing pending).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class d {
    private final String appId;

    private d(String appId) {
        this.appId = appId;
    }

    public static d a(String appId, Context context) {
        return new d(appId);
    }

    public int a(Activity activity, String scope, final c listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String account = System.getProperty("tsb.signin.account", "").trim();
                if (account.length() == 0) {
                    listener.onCancel();
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    json.put("openid", openId(account));
                    json.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                    json.put("pay_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
                    json.put("expires_in", "7776000");
                    listener.onComplete(json);
                } catch (JSONException ex) {
                    listener.onError(new e(-1, ex.getMessage(), null));
                }
            }
        });
        return 0;
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private String openId(String account) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((appId + ":" + account).getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
