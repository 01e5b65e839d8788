/*
 * Handles broadcasts from the Baidu push service, choosing a path by intent action. MESSAGE
 * intents carry a JSON payload whose custom_content type picks what happens. Type 1, a private
 * message, either refreshes an open conversation with the same user or posts notification 1001,
 * which opens MessageListActivity. Type 2 posts notification 1002 with the pushed description and
 * opens TimelineActivity. A successful bind result uploads the bound user id through
 * BindAccountTask and then sets or deletes the "release" tag, and a notification click opens
 * MainActivity. Every posted notification and the tag choice follow the notification_switch
 * preference read by isNotificationEnabled.
 */
package cn.m15.app.sanbailiang.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.ui.activity.MainActivity;
import cn.m15.app.sanbailiang.ui.activity.MessageListActivity;
import cn.m15.app.sanbailiang.ui.activity.TimelineActivity;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
    /** TAG to Log */
    private static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * 百度推送消息的回调函数
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared as exact strings, and an action matching none of the three branches
        // is ignored.
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            // 消息内容，JSON格式
            String message = intent.getExtras().getString(
                    "message_string");
            // These defaults stand when parsing fails or fields are absent. Type 0 falls through
            // to the default branch, so nothing is shown, and an empty description suppresses the
            // timeline notification.
            String description = "";
            String user_id = "";
            int type = 0;
            // JSON解析
            try {
                JSONObject jsonObject = new JSONObject(message);
                // optString and optInt yield "" and 0 for missing keys. A payload without
                // custom_content therefore leaves type at 0 and is dropped.
                description = jsonObject.optString("description");
                JSONObject customContent = jsonObject
                        .optJSONObject("custom_content");
                if (customContent != null) {
                    type = customContent.optInt("type");
                    user_id = customContent.optString("user_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 设置消息的通知类型
            switch (type) {
            case 1: // 通知服务端有新的私信
                // 会话界面在前台且是同一用户时，直接刷新会话
                String topActivity = "cn.m15.app.sanbailiang.ui.activity.MessageDetailListActivity";
                TsbApp tsbApp = (TsbApp) context.getApplicationContext();
                if (tsbApp.isTopActivity(topActivity)) {
                    // conversation_user_id defaults to "-1", so when no conversation id has been
                    // saved a real user id does not match and a notification is posted instead.
                    String user_id2 = context.getSharedPreferences(
                            "base_pref", Context.MODE_PRIVATE).getString(
                            "conversation_user_id", "-1");
                    if (user_id2.equals(user_id)) {
                        // The open conversation gets the pushed text in the "message" extra
                        // instead of a notification. This path does not consult the notification
                        // switch.
                        Intent it = new Intent("cn.m15.refresh_conversation");
                        it.putExtra("message", description);
                        context.sendBroadcast(it);
                    } else {
                        // This break leaves the whole switch, so no notification is built when the
                        // user has turned notifications off.
                        if (!isNotificationEnabled(context)) {
                            break;
                        }
                        NotificationManager nm = (NotificationManager) context
                                .getApplicationContext().getSystemService(
                                        Context.NOTIFICATION_SERVICE);
                        // The "refresh_message" action plus an explicit class lets
                        // MessageListActivity tell from its intent that it was opened to show new
                        // messages.
                        Intent notificationIntent = new Intent(
                                "refresh_message");
                        notificationIntent.setClass(context,
                                MessageListActivity.class);
                        // NEW_TASK is required because the activity is started from a receiver
                        // context rather than an activity. SINGLE_TOP reuses an instance already
                        // on top of the stack.
                        notificationIntent
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // With request code 0 and no flags, an existing matching PendingIntent is
                        // returned unchanged rather than rebuilt.
                        PendingIntent contentIntent = PendingIntent
                                .getActivity(context, 0, notificationIntent, 0);

                        // The body text is a fixed string resource, not the pushed description, so
                        // this notification never shows message content.
                        Notification notification = new NotificationCompat.Builder(context)
                                .setSmallIcon(R.drawable.icon)
                                .setLargeIcon(BitmapFactory.decodeResource(
                                        context.getResources(), R.drawable.logo))
                                .setContentTitle(context.getString(R.string.app_name))
                                .setContentText(context.getString(R.string.notification_title_messages))
                                .setContentIntent(contentIntent).setAutoCancel(true).getNotification();
                        // The default sound is added to the flags the builder produced rather than
                        // replacing them.
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        // The fixed id 1001 makes each new private-message notification replace
                        // the previous one instead of stacking.
                        nm.notify(1001,
                                notification);
                    }
                } else {
                    // Same notification as above, used when no conversation screen is in front at
                    // all.
                    if (!isNotificationEnabled(context)) {
                        break;
                    }
                    NotificationManager nm = (NotificationManager) context
                            .getApplicationContext().getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                    Intent notificationIntent = new Intent("refresh_message");
                    notificationIntent.setClass(context,
                            MessageListActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            context, 0, notificationIntent, 0);
                    Notification notification = new NotificationCompat.Builder(
                            context)
                            .setSmallIcon(R.drawable.icon)
                            .setLargeIcon(BitmapFactory.decodeResource(
                                    context.getResources(), R.drawable.logo))
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(context
                                    .getString(R.string.notification_title_messages))
                            .setContentIntent(contentIntent).setAutoCancel(true).getNotification();
                    notification.defaults |= Notification.DEFAULT_SOUND;

                    nm.notify(1001,
                            notification);
                }
                break;
            case 2: // 通知服务端有新的时间轴消息
                // 此处判断时间轴消息非空且用户允许接受消息通知
                if (!TextUtils.isEmpty(description) && isNotificationEnabled(context)) {
                    NotificationManager nm = (NotificationManager) context
                            .getApplicationContext().getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                    // No action is set here. Because this PendingIntent targets TimelineActivity,
                    // it does not match the MessageListActivity one despite sharing request code
                    // 0.
                    Intent notificationIntent = new Intent();
                    notificationIntent.setClass(context, TimelineActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    PendingIntent contentIntent = PendingIntent.getActivity(
                            context, 0, notificationIntent, 0);
                    // Unlike type 1, the pushed description itself becomes the notification text.
                    Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.icon)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                            .setContentTitle(context.getString(R.string.app_name)).setContentText(description)
                            .setContentIntent(contentIntent).setAutoCancel(true).getNotification();
                    notification.defaults |= Notification.DEFAULT_SOUND;
                    // Id 1002 differs from 1001, so a timeline notification and a message
                    // notification can be visible together, and each new timeline push replaces
                    // the last one.
                    nm.notify(1002, notification);
                }
                break;
            default:
                break;
            }
        } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) { // 处理绑定等方法的返回数据
            String method = intent
                    .getStringExtra("method"); // 用户获取调用哪个接口返回的数据
            // The error code is read from the "error_msg" extra. An absent extra reads as 0, which
            // counts as success.
            int errorCode = intent.getIntExtra("error_msg",
                    0); // 错误码。0表示从云推送解绑定或绑定成功；非0表示绑定或解绑定失败
            byte[] content = intent
                    .getByteArrayExtra("content"); // 请求数据的内容
            // The byte array is decoded with the platform default charset before JSON parsing.
            String content_string = new String(content);
            // 用户绑定
            if ("method_bind".equals(method)) {
                // Only a successful method_bind result is acted on; results from other methods and
                // failed binds are ignored.
                if (errorCode == 0) { // 成功
                    // 解析JSON
                    try {
                        JSONObject jsonObject = new JSONObject(content_string);
                        JSONObject requestJsonObject = jsonObject
                                .optJSONObject("response_params");
                        // A missing user_id yields "", which is still sent to the server. The flag
                        // is "1" or "0" from the current switch, for example "1" when the
                        // preference was never set.
                        if (requestJsonObject != null) {
                            // 获取user_id
                            String user_id = requestJsonObject
                                    .optString("user_id");
                            // 将user_id上传到AppServer
                            new BindAccountTask(this, context).execute(new String[] {
                                    user_id,
                                    (isNotificationEnabled(context) ? 1 : 0)
                                            + "" });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 标签的设置
                    List<String> tags = new ArrayList<String>();
                    // The tag step sits outside the try block, so it runs even when the response
                    // JSON could not be parsed.
                    tags.add("release");

                    // The tag is set or deleted right after the upload task starts, not after it
                    // finishes, and it reflects the switch at this moment.
                    if (isNotificationEnabled(context)) {
                        PushManager.setTags(context.getApplicationContext(), tags);
                    } else {
                        PushManager.delTags(context.getApplicationContext(), tags);
                    }
                }
            }
        } else if (intent.getAction().equals(
                "com.baidu.android.pushservice.action.notification.CLICK")) { // 点击通知的处理，打开APP
            // NEW_TASK is needed to start an activity from a receiver. SINGLE_TOP reuses a
            // MainActivity already on top.
            Intent mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setClass(context, MainActivity.class);
            // All extras from the push intent are copied so MainActivity can read the clicked
            // notification's data.
            mIntent.putExtras(intent);
            context.startActivity(mIntent);
        }

    }

    /**
     * 检查用户是否开启了消息通知
     */
    private static boolean isNotificationEnabled(Context context) {
        // A missing preference reads as true, so notifications stay on until the user explicitly
        // turns the switch off.
        return context
                .getSharedPreferences("base_pref", Context.MODE_PRIVATE)
                .getBoolean("notification_switch", true);
    }

}
