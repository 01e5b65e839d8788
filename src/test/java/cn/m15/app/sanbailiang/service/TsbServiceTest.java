/*
 * Checks whether the background sync service pulls messages, depending on the push setting. A peer
 * account sends two messages to the signed-in user, and the test then starts the service the way
 * its alarm would. After each run it counts rows in the local message table and reads the counters
 * on the Me tab and on that tab's indicator. With push on, the first poll must store nothing. A
 * click on the push checkbox in the settings screen switches push off, and the second poll must
 * then store both messages.
 */
package cn.m15.app.sanbailiang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.manager.AccountManager;
import cn.m15.app.sanbailiang.ui.activity.MainActivity;
import cn.m15.app.sanbailiang.ui.activity.SettingsActivity;

public class TsbServiceTest extends ServerTestBase {

    /** With push on the daily poll leaves the messages to push; switched off in the settings, it pulls them and badges the tabs. */
    @Test
    public void theDailyPollPullsOnlyWhenPushIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(AccountManager.login(app, "小雨", "xiaoyu2014").getE());
        Peer ajie = new Peer("阿杰", "ajie2014");
        ajie.send(1001, "你好");
        ajie.send(1001, "自行车还在吗？");
        MainActivity main = Host.launch(MainActivity.class, null);
        // Tab 4 hosts the screen that owns the notice and message counters read below. That
        // activity is captured here so the same instance can be checked after the second poll.
        MainActivity.tabHost.setCurrentTab(4);
        Activity me = main.getLocalActivityManager().getCurrentActivity();

        poll();
        assertEquals(0, storedMessages(app));

        Host.launch(SettingsActivity.class, null).findViewById(R.id.push_box).performClick();
        poll();
        assertEquals(2, storedMessages(app));
        TextView notices = (TextView) me.findViewById(R.id.activity_me_notice_count_text);
        TextView timeline = (TextView) me.findViewById(R.id.activity_me_message_count_text);
        assertEquals("2", notices.getText().toString());
        // The message counter counts only while it is visible. For example, if it is hidden,
        // events is 0 and the tab badge must read 2; if it shows 3, the badge must read 5.
        int events = timeline.getVisibility() == View.VISIBLE ? Integer.parseInt(timeline.getText().toString()) : 0;
        TextView tabBadge = (TextView) main.getTabWidget().getChildTabViewAt(4).findViewById(R.id.tab_info_badge_text);
        assertEquals(View.VISIBLE, tabBadge.getVisibility());
        assertEquals("" + (2 + events), tabBadge.getText().toString());
    }

    /** The alarm's start of the service, run to its end. */
    private static void poll() throws Exception {
        // startCommand is called with no flags and start id 1.
        Robolectric.buildService(TsbService.class).create().startCommand(0, 1);
        // The helper returns only once the static syncRunning flag is false, so callers always
        // assert on a finished sync.
        waitFor(() -> !TsbService.syncRunning);
    }

    private static long storedMessages(Application app) {
        // A new helper is opened on every call, and the database is closed before the count is
        // returned.
        SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
        long n = DatabaseUtils.queryNumEntries(db, "message");
        db.close();
        return n;
    }
}
