/*
 * Drives the message list end to end against the test server. A logged-in account receives one
 * message from a Peer, and the me tab opens MessageListActivity, whose single contact row shows
 * the sender, the last message and an unread count of one. Clicking that row opens the chat, and
 * finishing the chat returns to the list. There a left swipe exposes the delete button, and
 * clicking it empties the adapter and both local tables. Host.launch and Host.follow chain the
 * activities, and waitFor polls until each asynchronous load settles.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.manager.AccountManager;

public class MessageListTest extends ServerTestBase {

    /** Tab 4 → messages: 阿杰's message is pulled and listed; his chat shows it; a swipe deletes him. */
    @Test
    public void myMessagesFromTabMe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getE() carries the login error, so null means success and the pull below runs as this
        // account.
        assertNull(AccountManager.login(app, "小雨", "xiaoyu2014").getE());
        new Peer("阿杰", "ajie2014").send(1001, "自行车还在吗？");

        MainActivity main = Host.launch(MainActivity.class, null);
        // Index 4 is the me tab; its activity lives in the LocalActivityManager, so it is read
        // only after the switch.
        MainActivity.tabHost.setCurrentTab(4);
        Activity me = main.getLocalActivityManager().getCurrentActivity();
        me.findViewById(R.id.activity_me_btn_message).performClick();
        final MessageListActivity list = (MessageListActivity) Host.follow(main);
        // Contacts load asynchronously, so the test waits for the count to reach exactly one
        // before reading the rows.
        waitFor(() -> list.contactAdapter.getCount() == 1);
        assertEquals(View.GONE, list.emptyView.getVisibility());
        final View row = list.swipeListView.getChildAt(0);
        assertEquals("阿杰", text(row, R.id.contact_user_name));
        assertEquals("自行车还在吗？", text(row, R.id.last_message));
        // The badge counts the single message not yet opened.
        assertEquals("1", text(row, R.id.unread_text));

        list.swipeListView.performItemClick(row, 0, 0);
        final MessageDetailListActivity chat = (MessageDetailListActivity) Host.follow(list);
        // The chat's adapter settles at two entries, and its last entry is the peer's message.
        waitFor(() -> chat.messageAdapter.getCount() == 2);
        assertEquals("自行车还在吗？", chat.messageAdapter.getLastMessage().getContent());
        chat.finish();

        // The row view captured before the chat opened is still child 0, so it is the one swiped
        // and deleted.
        swipeLeft(list, row);
        row.findViewById(R.id.delete_contact).performClick();
        assertEquals(0, list.contactAdapter.getCount());
        // Deleting a contact also removes its messages from the local database, so both the
        // contact and message tables end at zero rows.
        SQLiteDatabase db = new DbHelper(app).getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "contact"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "message"));
        db.close();
    }

    /**
     * Reads a TextView's text inside a list row; an id that is not a TextView throws
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void swipeLeft(MessageListActivity list, View row) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs at the row's vertical centre so the list maps it onto that row.
        int y = row.getTop() + row.getHeight() / 2;
        // Down at x 300, a move to 200 at 20 ms and an up at 50 at 40 ms make a 250-pixel leftward
        // drag, dispatched to the list so its touch handling decides the swipe.
        for (MotionEvent e : new MotionEvent[] {MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0),
                MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, y, 0)}) {
            list.swipeListView.dispatchTouchEvent(e);
        }
        // the front of the row slid aside and shows the delete button behind it
        assertEquals(true, ((ViewGroup) row).getChildAt(1).getTranslationX() < 0);
    }
}
