/*
 * Checks that unbinding Sina Weibo from the settings screen also takes effect on the server. The
 * test logs in, registers a type 1 binding through AccountApi.oauthUpdate, opens
 * OauthBindSettingActivity, confirms the unbind dialog and waits for the status text to read not
 * bound. A fresh login then yields no Sina token, which shows the server dropped the binding too.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.manager.AccountManager;

public class OauthBindSettingTest extends ServerTestBase {

    @Test
    public void sinaBindingIsRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AccountManager.login(context, "小雨", "xiaoyu2014").getE());
        OauthData weibo = new OauthData();
        // Type 1 is the binding the sina row reports on.
        weibo.setType(1);
        weibo.setUid("2000000001");
        weibo.setName("小雨爱骑车");
        weibo.setToken("t");
        // The six extra fields are left empty; a null error means the server accepted the binding.
        assertNull(AccountApi.oauthUpdate(context, weibo, "", "", "", "", "", "").getE());

        final OauthBindSettingActivity screen = Host.launch(OauthBindSettingActivity.class, null);
        final TextView status = (TextView) screen.findViewById(R.id.sina_status_text);
        assertEquals(screen.getString(R.string.bound), status.getText().toString());
        screen.findViewById(R.id.sina_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The unbind runs asynchronously, so the status text is polled until it changes.
        waitFor(() -> screen.getString(R.string.not_bound).equals(status.getText().toString()));
        assertNull(AccountManager.getSinaToken(context));

        // the server no longer has the binding
        assertNull(AccountManager.login(context, "小雨", "xiaoyu2014").getE());
        assertNull(AccountManager.getSinaToken(context));
    }
}
