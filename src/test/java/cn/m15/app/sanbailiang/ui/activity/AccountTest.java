/*
 * Covers the credit level screen reached from the Me tab's avatar: binding and unbinding three
 * external accounts, and editing the email and phone in the profile screen. Each test signs in its
 * own user through MeScreens and drives the real views. It checks the outcome both in the app's
 * saved account data, read through AccountApi, and in the server's copy, fetched by serverUser.
 * unbind bundles the click, the confirmation and the wait that every unbinding needs.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckedTextView;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;

public class AccountTest extends MeScreens {

    /** The account as the server keeps it. */
    static JSONObject serverUser(MainActivity main) throws Exception {
        // The query body is built by string concatenation, so the user id goes between the quotes
        // unescaped.
        return Peer.post("user_query", "", "{\"user_id\":\"" + AccountApi.getTsbUid(main) + "\"}");
    }

    static void unbind(final CheckedTextView check) throws Exception {
        check.performClick();
        // The click only raises a confirmation, and pressOk accepts it.
        pressOk();
        // The checkbox does not clear inside the click; it clears later, so the helper waits for
        // it rather than asserting at once.
        waitFor(() -> !check.isChecked());
    }

    /** Credit level: bind Taobao, Tencent Weibo and QQ through their stand-ins, then unbind each. */
    @Test
    public void bindAndUnbindAccounts() throws Exception {
        MainActivity main = startSignedIn("cl-jack");
        TabMeActivity me = meTab(main);
        final CreditLevelActivity credit = open(me, R.id.activity_me_image_avatar);
        CheckedTextView taobao = (CheckedTextView) credit.findViewById(R.id.taobao_check);
        CheckedTextView tencent = (CheckedTextView) credit.findViewById(R.id.tencent_weibo_check);
        CheckedTextView qq = (CheckedTextView) credit.findViewById(R.id.qq_check);

        taobao.performClick();
        // The first account binds through a web sign-in screen. That started activity is followed,
        // signed in on, and its result handed back to the credit screen. After that the check is
        // already set, with no wait needed.
        TaobaoLoginWebviewActivity web = (TaobaoLoginWebviewActivity) Host.follow(credit);
        signInOnTaobaoPage(web, "cl-jack-tb");
        Host.returnResult(credit, web);
        assertTrue(taobao.isChecked());
        tencent.performClick();
        // The second account's started screen is followed and its result is returned as it is. Its
        // check is awaited because it updates after the result arrives.
        Host.returnResult(credit, Host.follow(credit));
        waitFor(() -> tencent.isChecked());
        qq.performClick();
        // The third account binds from the click alone, with no screen to follow.
        waitFor(() -> qq.isChecked());
        // The Me tab is resumed before its badge image is read, so the badge reflects the binding
        // made on the credit screen.
        resume(me);
        assertEquals(R.drawable.ic_me_login_taobao_badge,
                shadowOf(((ImageView) me.findViewById(R.id.me_img_taobao_badge)).getDrawable()).getCreatedFromResId());

        unbind(taobao);
        unbind(tencent);
        unbind(qq);
        // After unbinding, the flag must be 0 in both places: the locally saved account info and
        // the server's user record.
        assertEquals(0, AccountApi.loadAccountInfo(main).getBindTaobao());
        assertEquals(0, serverUser(main).getInt("bind_taobao"));
    }

    /** Email and phone from the credit level screen; an invalid email or phone is refused. */
    @Test
    public void editEmailAndPhone() throws Exception {
        MainActivity main = startSignedIn("pf-lena");
        CreditLevelActivity credit = open(meTab(main), R.id.activity_me_image_avatar);
        final ProfileActivity profile = open(credit, R.id.mobile_toggle);
        // An address with nothing after the @ is refused by a toast that is already the latest one
        // right after the click, so no wait is needed.
        profile.emailInput.setText("lena@");
        profile.getNavigationBar().getRightPanelView().performClick();
        assertEquals(profile.getString(R.string.error_email_invalid), ShadowToast.getTextOfLatestToast());
        profile.emailInput.setText("lena@mail.cn");
        // A seven-digit phone is refused by a toast that arrives later, hence the wait. The screen
        // stays open, and the locally saved email stays empty even though the email itself is now
        // valid.
        profile.phoneInput.setText("1391234");
        profile.getNavigationBar().getRightPanelView().performClick();
        waitFor(() -> profile.getString(R.string.invalid_data_for_param_name).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());
        assertEquals("", AccountApi.getEmail(main));

        // With an eleven-digit phone the save goes through and the screen finishes. Its result is
        // then handed to the credit screen, which must show the mobile toggle checked and the new
        // phone saved.
        profile.phoneInput.setText("13912345678");
        profile.getNavigationBar().getRightPanelView().performClick();
        waitFor(() -> profile.isFinishing());
        Host.returnResult(credit, profile);
        assertEquals("13912345678", AccountApi.getPhone(main));
        assertTrue(((android.widget.ToggleButton) credit.findViewById(R.id.mobile_toggle)).isChecked());
        assertEquals("lena@mail.cn", serverUser(main).getString("email"));
    }
}
