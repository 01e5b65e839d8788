/*
 * Drives the Settings screen opened from the Me tab's right navigation button. One test toggles
 * save-traffic and push, clears the image cache and opens the about, guide and login screens.
 * Another logs out and checks both the local account data and the server session. A third sends
 * feedback and checks that the contact is prefilled on the next feedback screen.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.util.AppUtils;

public class SettingsTest extends MeScreens {

    static SettingsActivity openSettings(TabMeActivity me) throws Exception {
        // The right panel of the navigation bar opens Settings, and Host.follow returns the
        // activity that tap started.
        me.getNavigationBar().getRightPanelView().performClick();
        return (SettingsActivity) Host.follow(me);
    }

    /** Settings from the Me tab: save-traffic and push toggles, clear image cache, about, guide, log in. */
    @Test
    public void settings() throws Exception {
        MainActivity main = Host.startApp(null);
        started(main);
        final SettingsActivity settings = openSettings(meTab(main));
        settings.findViewById(R.id.save_mode_box).performClick();
        assertTrue(AppUtils.isFlowMode(settings));

        // The push toggle records its state as the release tag in the pushservice preferences: off
        // removes it and on adds it back. The empty default set keeps a missing key from yielding
        // null.
        SharedPreferences push = settings.getSharedPreferences("pushservice", 0);
        settings.findViewById(R.id.push_box).performClick();
        assertFalse(push.getStringSet("tags", new HashSet<String>()).contains("release"));
        settings.findViewById(R.id.push_box).performClick();
        assertTrue(push.getStringSet("tags", new HashSet<String>()).contains("release"));

        // an image the loader cached (its folder is fixed by the first test's app, so the test puts it)
        File image = new File(StorageUtils.getCacheDirectory(settings), "1556245718");
        // 3 × 1024 = 3072 bytes, which the toast is expected to report as 3KB through the
        // app_cache_size format.
        Files.write(image.toPath(), new byte[3 * 1024]);
        final String freed = settings.getString(R.string.app_cache_size, "3KB");
        settings.findViewById(R.id.clear_cache_button).performClick();
        // The cache is cleared asynchronously, so the test waits for the toast before checking
        // that the file is gone.
        waitFor(() -> freed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(image.exists());

        AboutActivity about = open(settings, R.id.about_button);
        assertEquals("版本 3.2.2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(open(settings, R.id.user_guide_button) instanceof UserGuideActivity);
        // With no account signed in, the logout button leads to the login entry screen and
        // Settings finishes.
        assertTrue(open(settings, R.id.logout_button) instanceof LoginEntryActivity);
        assertTrue(settings.isFinishing());
    }

    /** Logging out ends the session on the server and clears the account; the Me tab shows the guest. */
    @Test
    public void logoutClearsAccount() throws Exception {
        MainActivity main = startSignedIn("out-hank");
        String session = AccountApi.getSession(main);
        TabMeActivity me = meTab(main);
        final SettingsActivity settings = openSettings(me);
        settings.findViewById(R.id.logout_button).performClick();
        // Confirms the logout dialog, after which Settings finishes.
        pressOk();
        waitFor(() -> settings.isFinishing());
        assertFalse(AccountApi.isLoggedIn(main));
        // Logout empties the sina_pref preferences entirely, not just the session.
        assertEquals(0, main.getSharedPreferences("sina_pref", 0).getAll().size());
        // The old session, posted straight to the server, gets return code 1301 instead of being
        // accepted.
        assertEquals(1301, Peer.post("profile", session, "{\"email\":\"a@b.cn\"}").getInt("return"));
        // Resuming makes the tab reread the account, so the name shows the guest label.
        resume(me);
        assertEquals("游客", ((TextView) me.findViewById(R.id.activity_me_text_name)).getText().toString());
    }

    /** Feedback from Settings goes to the server; the contact is kept for this user's next feedback. */
    @Test
    public void feedback() throws Exception {
        SettingsActivity settings = openSettings(meTab(startSignedIn("fb-ivy")));
        final FeedbackActivity feedback = open(settings, R.id.feedback_button);
        feedback.contentEdit.setText("搜索能不能按价格排序？");
        feedback.contactEdit.setText("ivy@mail.cn");
        feedback.getNavigationBar().getRightPanelView().performClick();
        waitFor(() -> feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        FeedbackActivity again = open(settings, R.id.feedback_button);
        // The contact typed before is prefilled for the same user, while the message box starts
        // empty.
        assertEquals("ivy@mail.cn", again.contactEdit.getText().toString());
        assertEquals("", again.contentEdit.getText().toString());
    }
}
