package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;

public class LoginTest extends MeScreens {

    /** First run's login entry: a cancelled Weibo sign-in leaves it open; then SSO, uid, profile, oauth_login. */
    @Test
    public void sinaLoginFromFirstRun() throws Exception {
        MainActivity main = Host.startApp(null);
        final LoginEntryActivity login = (LoginEntryActivity) Host.follow(main);
        login.findViewById(R.id.btn_sina_login).performClick(); // no account: the user cancels
        waitFor(() -> true);
        assertFalse(login.isFinishing() || AccountApi.isLoggedIn(main));
        System.setProperty("tsb.signin.account", "weibo-alice");
        login.findViewById(R.id.btn_sina_login).performClick();
        waitFor(() -> login.isFinishing());
        assertEquals("weibo-alice", AccountApi.loadAccountInfo(main).getUsername());
        assertEquals(1, AccountApi.loadAccountInfo(main).getBindSina());
    }

    /** Re-auth with another Weibo account than the stored one is refused with a dialog. */
    @Test
    public void reauthWithAnotherUid() throws Exception {
        MainActivity main = startSignedIn("weibo-bob");
        String uid = AccountApi.getTsbUid(main);
        System.setProperty("tsb.signin.account", "weibo-carol");
        final LoginEntryActivity login = Host.launch(LoginEntryActivity.class,
                new Intent(main, LoginEntryActivity.class).putExtra("reauth", true));
        login.findViewById(R.id.btn_sina_login).performClick();
        final String refused = login.getString(R.string.login_failed_msg);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && refused.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        pressOk();
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals(uid, AccountApi.getTsbUid(main));
        assertEquals("weibo-bob", AccountApi.loadAccountInfo(main).getUsername());
    }

    /**
     * Taobao: the login page at the version's login_link takes the user's Taobao name, its redirect parsed and
     * submitted; signing in again with that name is the same Taobao account (another uid would be refused).
     */
    @Test
    public void taobaoLogin() throws Exception {
        MainActivity main = Host.startApp(null);
        LoginEntryActivity login = (LoginEntryActivity) Host.follow(main);
        TaobaoLoginWebviewActivity web = open(login, R.id.btn_taobao_login);
        signInOnTaobaoPage(web, "淘宝小满");
        Host.returnResult(login, web);
        assertTrue(login.isFinishing());
        assertEquals(1, AccountApi.loadAccountInfo(main).getBindTaobao());
        assertEquals("淘宝小满", TreasureDetailTest.text(meTab(main), R.id.activity_me_text_name));
        JSONObject user = AccountTest.serverUser(main);
        assertEquals("淘宝小满", user.getString("taobao_name"));
        assertEquals(user.getString("seller_id"), AccountApi.findOauthData(main, 32).getUid());

        signInOnTaobaoPage(Host.launch(TaobaoLoginWebviewActivity.class,
                new Intent(main, TaobaoLoginWebviewActivity.class).putExtra("action", 3)), "淘宝小满");
        assertEquals(user.getString("seller_id"), AccountApi.findOauthData(main, 32).getUid());
    }

    /** A redirect that carries only an error, as when the user denies access, offers the retry dialog. */
    @Test
    public void aDeniedTaobaoLoginOffersRetry() throws Exception {
        TaobaoLoginWebviewActivity web = open((LoginEntryActivity) Host.follow(Host.startApp(null)), R.id.btn_taobao_login);
        String denied = "https://oauth.taobao.com/oauth2?#error=access_denied";
        web.webView.loadUrl(denied);
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(web.getString(R.string.message_error_get_token), shadowOf(dialog).getMessage().toString());
    }
}
