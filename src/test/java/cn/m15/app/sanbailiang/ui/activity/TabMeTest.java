/*
 * Works through the Me tab using MeScreens' helpers. meTab reaches the tab, started takes the next
 * started activity's class name, pressOk answers a confirm dialog, and open follows a row to its
 * screen. Tests cover a guest who signs in, the viewed and contacted histories with their clear
 * buttons, the web pages and recommended apps, and the tab's receiver being removed on destroy.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static cn.m15.app.sanbailiang.ui.activity.TreasureDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.JobApi;
import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.Treasure;

public class TabMeTest extends MeScreens {

    /** The Me tab as a guest, the login prompt, then signed in: name, counts, rows opening their screens. */
    @Test
    public void meTab() throws Exception {
        MainActivity main = Host.startApp(null);
        started(main); // the first run's login entry, left unanswered
        TabMeActivity me = meTab(main);
        // A guest is shown as 游客 with the two recommended apps from the server.
        assertEquals("游客", text(me, R.id.activity_me_text_name));
        assertEquals(2, ((ViewGroup) me.findViewById(R.id.layout_recommend_apps)).getChildCount());

        // Tapping the friends row as a guest first asks to log in, and pressOk accepts.
        me.findViewById(R.id.activity_me_btn_friends).performClick();
        pressOk();
        // Set before the login screen is followed, so the sign-in ends as this account, whose name
        // the tab then shows.
        System.setProperty("tsb.signin.account", "me-erin");
        final LoginEntryActivity login = (LoginEntryActivity) Host.follow(me);
        login.findViewById(R.id.btn_sina_login).performClick();
        waitFor(() -> login.isFinishing());
        // The tab refreshes its name and counts only once it is resumed.
        resume(me);
        assertEquals("me-erin", text(me, R.id.activity_me_text_name));
        assertEquals("关注 0", text(me, R.id.activity_me_btn_friends));

        // Parallel arrays: row i must open screens[i], so both need the same length and order.
        int[] rows = {R.id.activity_me_image_avatar, R.id.activity_me_btn_city, R.id.activity_me_btn_friends,
            R.id.activity_me_btn_followers, R.id.activity_me_btn_timeline, R.id.activity_me_btn_find_friend,
            R.id.activity_me_btn_message, R.id.activity_me_btn_my_treasure, R.id.activity_me_btn_draft,
            R.id.activity_me_btn_favorite_treasure};
        Class<?>[] screens = {CreditLevelActivity.class, CitySelectActivity.class, UserListActivity.class,
            UserListActivity.class, TimelineActivity.class, FindUserActivity.class, MessageListActivity.class,
            MyTreasureListActivity.class, DraftListActivity.class, FavoriteTreasureListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(me));
        }
        me.getNavigationBar().getRightPanelView().performClick();
        assertEquals(SettingsActivity.class.getName(), started(me));
        // The university row asks for confirmation before opening the zone choice.
        me.findViewById(R.id.activity_me_btn_university).performClick();
        pressOk();
        assertEquals(MyZoneSelectActivity.class.getName(), started(me));
    }

    /** Viewed items and jobs and contacted items, each cleared with the nav button's confirm dialog. */
    @Test
    public void viewedAndContactedHistory() throws Exception {
        final MainActivity main = Host.startApp(null);
        started(main);
        Treasure bike = new Treasure();
        // Opening item 1 with flag 2 records it among the viewed items, which the wait below
        // confirms.
        bike.setTsbId("1");
        bike.setFlag(2);
        Host.launch(TreasureDetailContainerActivity.class, new Intent(main, TreasureDetailContainerActivity.class)
                .putExtra("get_taobao_details", bike));
        waitFor(() -> TreasureApi.getTrackScans(main).size() == 1);
        Job job = new Job();
        job.setId("job-1");
        job.setTitle("家教");
        JobApi.saveScannedJob(main, job); // as the jobs list does when a job is opened
        TabMeActivity me = meTab(main);

        ContactedOrScanedTreasureListActivity viewed = open(me, R.id.activity_me_btn_scan_treasure);
        // The viewed screen opens on the jobs list, which holds the saved job.
        assertEquals(1, viewed.jobAdapter.getCount());
        viewed.scanedRadio.performClick();
        assertEquals(1, viewed.treasureAdapter.getCount());
        // The navigation button clears the shown list once the dialog is confirmed.
        viewed.navButton.performClick();
        pressOk();
        assertEquals(0, viewed.treasureAdapter.getCount());
        viewed.contactedRadio.performClick();
        assertEquals(View.VISIBLE, viewed.pullListView.getVisibility());
        // Marks an item contacted, so the contacted list has something to clear.
        TreasureApi.markContacted(main, TreasureApi.getTrackScans(main).get(0)); // as the detail's contact does
        viewed.navButton.performClick();
        pressOk();
        assertEquals(View.GONE, viewed.pullListView.getVisibility());

        ContactedOrScanedTreasureListActivity contacted = open(me, R.id.activity_me_btn_contact_treasure);
        assertEquals(1, contacted.items.size());
        contacted.navButton.performClick();
        pressOk();
        assertEquals(View.VISIBLE, contacted.emptyImage.getVisibility());
        // Both the viewed store and the contacted list must now be empty, and the sum is 0 only
        // then.
        assertEquals(0, TreasureApi.getTrackScans(main).size() + contacted.items.size());
    }

    /** A guide (from the server) and the trade page open in the web screen; a recommended app in the chooser. */
    @Test
    public void guidesTradeAndRecommendedApp() throws Exception {
        TabMeActivity me = meTab(startSignedIn("web-gina"));
        CommonWebviewActivity guide = open(me, R.id.activity_me_btn_user_guide);
        String page = shadowOf(guide.webView).getLastLoadedUrl();
        // The guide page comes from the server's media path, and the request confirms the server
        // serves it.
        assertEquals(System.getProperty("tsb.server") + "media/guide/user_guide.html", page);
        assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
        CommonWebviewActivity trade = open(me, R.id.activity_me_btn_trade);
        // The trade page is a fixed address, not one taken from the server.
        assertEquals("http://trade.ershou.taobao.com", shadowOf(trade.webView).getLastLoadedUrl());

        ((ViewGroup) me.findViewById(R.id.layout_recommend_apps)).getChildAt(0).performClick();
        // A recommended app opens through a chooser that wraps a view intent for the app's server
        // address.
        Intent chooser = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(System.getProperty("tsb.server") + "media/app_weather", view.getDataString());
    }

    /** When the Me tab goes, its refresh receiver goes with it. */
    @Test
    public void aClosedMeTabLeavesNoReceiver() throws Exception {
        // Takes the tab through its whole lifecycle to destroy, after which no registered receiver
        // may be a TabMeReceiver.
        Robolectric.buildActivity(TabMeActivity.class).setup().pause().stop().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof TabMeReceiver);
        }
    }
}
