// Stand-in for the Tencent Weibo SDK's Authorize page (the OAuth web page of Tencent Weibo). It signs in the
// account named by the setting (system property) tsb.signin.account: the page closes at once with RESULT_OK
// and extra "WEIBO_TOKEN" = Bundle{ACCESS_TOKEN, EXPIRES_IN (seconds), OPEN_ID, REFRESH_TOKEN, NICK}, and
// saves them as the SDK does; with no account set it closes with RESULT_CANCELED.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.a.a.c;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class Authorize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = System.getProperty("tsb.signin.account", "").trim();
        if (account.length() == 0) {
            setResult(RESULT_CANCELED);
        } else {
            Bundle token = new Bundle();
            token.putString("ACCESS_TOKEN", UUID.randomUUID().toString().replace("-", ""));
            token.putString("EXPIRES_IN", "604800");
            token.putString("OPEN_ID", openId(account));
            token.putString("REFRESH_TOKEN", UUID.randomUUID().toString().replace("-", ""));
            token.putString("NICK", account);
            for (String key : token.keySet()) {
                c.a(this, key, token.getString(key));
            }
            setResult(RESULT_OK, new Intent().putExtra("WEIBO_TOKEN", token));
        }
        finish();
    }

    private static String openId(String account) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("tencent-weibo:" + account).getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
