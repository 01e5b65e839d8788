/*
 * Feeds push messages to the receiver as JSON and checks what they do, using Robolectric's
 * notification manager and the stub server's stored device record. Before each test, user 1001
 * signs in and push work starts. Setup then waits until the server holds a device whose id matches
 * the push id saved in the pushservice preferences. In the pushes, type 1 is a private message
 * from the given user id and type 2 is a timeline update. The tests check where notifications 1001
 * and 1002 lead. One test opens a real chat to show that a message from the chat's partner
 * refreshes it instead of notifying.
 */
package cn.m15.app.sanbailiang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import com.baidu.android.pushservice.PushManager;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.manager.AccountManager;
import cn.m15.app.sanbailiang.ui.activity.MessageDetailListActivity;
import cn.m15.app.sanbailiang.ui.activity.MessageListActivity;
import cn.m15.app.sanbailiang.ui.activity.TimelineActivity;
import cn.m15.app.sanbailiang.ui.activity.TsbUserActivity;

public class PushMessageReceiverTest extends ServerTestBase {
    private Application app;
    /**
     * Robolectric's view of the app's notifications; every notification assertion reads from it.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void signInAndBind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Sign-in has to succeed, with no error in the ApiData, so the device bound below belongs
        // to user 1001.
        assertNull(AccountManager.login(app, "小雨", "xiaoyu2014").getE());
        PushManager.startWork(app, 0, "TEST_PUSH_API_KEY");
        final String pushId = app.getSharedPreferences("pushservice", 0).getString("user_id", null);
        // The binding reaches the server asynchronously, so setup polls until the server's first
        // device record carries this push id.
        waitFor(() -> device() != null && pushId.equals(device().get("device")));
    }

    /** The bind broadcast (see signInAndBind): the push id went to the server with the switch, and the "release" tag is set. */
    @Test
    public void bindUploadsThePushIdAndTagsTheRelease() throws Exception {
        Map<String, Object> device = device();
        // Stored JSON numbers may come back as any Number type, so they are compared through
        // longValue.
        assertEquals(1L, ((Number) device.get("accept_push")).longValue());
        assertEquals(1001L, ((Number) device.get("user_id")).longValue());
        assertTrue(app.getSharedPreferences("pushservice", 0).getStringSet("tags", new HashSet<String>()).contains("release"));
    }

    /** A private message notifies; with 阿杰's chat open (from his profile) his refresh it and another user's notify. */
    @Test
    public void aPrivateMessageRefreshesTheOpenChatOrNotifies() throws Exception {
        // With no chat open, a private message from 1003 posts notification 1001, which opens the
        // message list with the refresh_message action.
        push(1, "1003");
        assertEquals(MessageListActivity.class.getName(), opens(notifications.getNotification(1001)).getComponent().getClassName());
        assertEquals("refresh_message", opens(notifications.getNotification(1001)).getAction());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        final Activity profile = Host.launch(TsbUserActivity.class, new Intent(app, TsbUserActivity.class).putExtra("user_id", "1003"));
        // The click is retried on each wait step until the profile actually asks to start another
        // activity.
        waitFor(() -> {
            profile.findViewById(R.id.sendmessage_button).performClick();
            return shadowOf(profile).peekNextStartedActivity() != null;
        });
        final MessageDetailListActivity chat = (MessageDetailListActivity) Host.follow(profile);
        final ListView list = (ListView) chat.findViewById(R.id.list_message);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // the chat's own pull on resume is done before 阿杰 writes
        final boolean[] pulled = new boolean[1];
        // A marker task on AsyncTask's serial executor runs only after every task queued before
        // it. Waiting for it ensures the chat's pull on resume has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> pulled[0] = true);
        waitFor(() -> pulled[0]);
        // The other client stores the message on the server first, so the push that follows has
        // something new for the open chat to pull. The list then grows to two items and no
        // notification appears.
        new Peer("阿杰", "ajie2014").send(1001, "到了吗");
        push(1, "1003");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertNull(notifications.getNotification(1001));

        // A message from a different user (1002) still notifies while 1003's chat is open.
        push(1, "1002");
        assertEquals(MessageListActivity.class.getName(), opens(notifications.getNotification(1001)).getComponent().getClassName());
    }

    /** A timeline update notifies with its text and opens the timeline. */
    @Test
    public void aTimelineUpdateNotifies() throws Exception {
        // Type 2 posts notification 1002, and its text is the push's description.
        push(2, "1003");
        Notification notification = notifications.getNotification(1002);
        assertEquals("阿杰 发布了新宝贝", shadowOf(notification).getContentText().toString());
        assertEquals(TimelineActivity.class.getName(), opens(notification).getComponent().getClassName());
    }

    /** A message without custom content notifies nothing and does not stop the receiver. */
    @Test
    public void aMessageWithoutCustomContentIsIgnored() throws Exception {
        // With no custom_content key, the empty notification list shows that nothing was posted.
        PushManager.deliverMessage(app, "{\"description\":\"阿杰 发布了新宝贝\"}");
        waitFor(() -> true);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    private void push(int type, String userId) throws Exception {
        // The type and sender go under custom_content; the description is the same for every push
        // this helper sends.
        PushManager.deliverMessage(app, "{\"description\":\"阿杰 发布了新宝贝\",\"custom_content\":{\"type\":" + type
                + ",\"user_id\":\"" + userId + "\"}}");
        // The condition already holds, so waitFor only idles the main looper once, letting the
        // receiver's posted work run.
        waitFor(() -> true);
    }

    private static Intent opens(Notification notification) {
        // The PendingIntent's shadow gives back the Intent it was created with.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The server's record of this device (app/apns), or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> device() throws Exception {
        // Reads the stub server's private fields by reflection, so these names have to match the
        // server's own classes.
        Object store = field(server, "store");
        Map<String, Object> state = (Map<String, Object>) field(store, "st");
        // Holds the store's monitor while reading the devices map; this only keeps out writers
        // that lock the same object.
        synchronized (store) {
            Map<String, Object> devices = (Map<String, Object>) state.get("devices");
            // Returns only the first record found; null covers both a missing and an empty devices
            // map.
            return devices == null || devices.isEmpty() ? null : (Map<String, Object>) devices.values().iterator().next();
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
