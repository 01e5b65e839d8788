/*
 * Runs the start flow from SplashActivity against a version endpoint that StartTest.serve builds
 * from two JSON field fragments, and checks how UpdateVersionActivity appears. In the optional
 * case it checks the version and changelog texts and that the update tab opens the APK link
 * through a chooser on the local server's address. It then checks that the skip tab finishes the
 * page, so the splash goes on to UserGuideActivity once the result is handed back. In the forced
 * case the skip tab is hidden, and a third case shows that 3.10.0 counts as newer than 3.2.2.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;

/**
 * A newer version on the server opens UpdateVersionActivity from the start.
 */
public class UpdateVersionTest extends ServerTestBase {

    @After
    public void stopOwnServer() {
        // Each test starts its own server through StartTest.serve, so it is stopped after every
        // test, whether the test passed or failed.
        StartTest.stopServe();
    }

    @Test
    public void optionalUpdateOffersTheDownloadAndSkipGoesOnWithTheStart() throws Exception {
        // The first fragment carries 3.2.2 and the second 3.3.0 with a relative url; the chooser
        // check below expects that url resolved against the local server.
        StartTest.serve("\"version\": \"3.2.2\", \"url\": \"\"", "\"version\": \"3.3.0\", \"url\": \"/media/tsb-3.3.0.apk\"");
        Activity splash = Host.launch(SplashActivity.class, null);
        Activity update = Host.follow(splash);
        assertTrue(update instanceof UpdateVersionActivity);
        // The expected text is the prefix string, then the new version with one trailing space,
        // then the wifi suffix, e.g. prefix + "3.3.0 " + suffix.
        assertEquals(update.getString(R.string.new_version_available) + "3.3.0 " + update.getString(R.string.wifi_update_available),
                ((TextView) update.findViewById(R.id.version_text)).getText().toString());
        assertEquals("修复了一些问题，提升了稳定性。", ((TextView) update.findViewById(R.id.changelog_text)).getText().toString());

        // update: no store app here, so the download link opens in a chooser
        update.findViewById(R.id.tab2).performClick();
        Intent chooser = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The port is matched as \d+, so the check does not depend on which port the local server
        // got.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString().matches("http://127\\.0\\.0\\.1:\\d+/media/tsb-3\\.3\\.0\\.apk"));

        update.findViewById(R.id.tab1).performClick();
        assertTrue(update.isFinishing());
        // Skipping only finishes update; Host.returnResult hands its result back to splash, and
        // only after that does splash start UserGuideActivity.
        Host.returnResult(splash, update);
        assertTrue(Host.follow(splash) instanceof UserGuideActivity);
    }

    @Test
    public void forcedUpdateHasNoSkip() throws Exception {
        // Here the second fragment has upgrade 1 and the first upgrade 0, which is what makes this
        // update forced.
        StartTest.serve("\"version\": \"3.2.2\", \"url\": \"\", \"upgrade\": 0", "\"version\": \"3.2.3\", \"url\": \"/media/tsb.apk\", \"upgrade\": 1");
        Activity update = Host.follow(Host.launch(SplashActivity.class, null));
        // A forced update hides the skip tab entirely (GONE), and its version text ends with the
        // force-update string instead of the wifi one.
        assertEquals(View.GONE, update.findViewById(R.id.tab1).getVisibility());
        assertTrue(((TextView) update.findViewById(R.id.version_text)).getText().toString().endsWith(update.getString(R.string.force_update_available)));
    }

    /** Version parts compare as numbers, so 3.10.0 is newer than 3.2.2. */
    @Test
    public void aTwoDigitVersionPartIsNewer() throws Exception {
        // As strings 3.10.0 would sort before 3.2.2, since '1' comes before '2'; as numbers the
        // second part is 10 against 2, so the update page must open.
        StartTest.serve("\"version\": \"3.2.2\", \"url\": \"\"", "\"version\": \"3.10.0\", \"url\": \"/media/tsb.apk\"");
        assertTrue(Host.follow(Host.launch(SplashActivity.class, null)) instanceof UpdateVersionActivity);
    }
}
