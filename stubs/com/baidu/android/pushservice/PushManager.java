// Stand-in for the Baidu push SDK's PushManager. startWork binds this app: it keeps a user id and channel id
// (made once, stored in the app's preferences "pushservice") and answers with the service's bind broadcast
// (ACTION_RECEIVE, method_bind, error 0 and the JSON {"response_params":{"appid","channel_id","user_id"}})
// sent to the app's own package; an empty api key is answered with error 30602. setTags/delTags keep the
// app's tag set in those preferences. deliverMessage is the service side of a push: it hands a message
// (JSON with "description" and "custom_content") to the bound app as an ACTION_MESSAGE broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public class PushManager {
    private static final String TAG = "PushManager";
    private static boolean bound;

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        JSONObject content = new JSONObject();
        try {
            if (apiKey == null || apiKey.length() == 0) {
                intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 30602);
                content.put("error_msg", "invalid api key");
            } else {
                SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
                if (!prefs.contains("user_id")) {
                    Random random = new Random();
                    prefs.edit().putString("user_id", String.valueOf(Math.abs(random.nextLong() % 1000000000000000000L)))
                            .putString("channel_id", String.valueOf(Math.abs(random.nextLong() % 10000000000000000L)))
                            .commit();
                }
                JSONObject params = new JSONObject();
                params.put("appid", apiKey);
                params.put("channel_id", prefs.getString("channel_id", ""));
                params.put("user_id", prefs.getString("user_id", ""));
                content.put("response_params", params);
                intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
                bound = true;
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        intent.putExtra(PushConstants.EXTRA_CONTENT, content.toString().getBytes());
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, List<String> list) {
        Set<String> tags = tags(context);
        tags.addAll(list);
        saveTags(context, tags);
    }

    public static void delTags(Context context, List<String> list) {
        Set<String> tags = tags(context);
        tags.removeAll(list);
        saveTags(context, tags);
    }

    /** The app's tags, kept with its bind in the preferences "pushservice" (gone with the app's data). */
    private static Set<String> tags(Context context) {
        return new TreeSet<String>(context.getSharedPreferences("pushservice", Context.MODE_PRIVATE)
                .getStringSet("tags", new TreeSet<String>()));
    }

    private static void saveTags(Context context, Set<String> tags) {
        context.getSharedPreferences("pushservice", Context.MODE_PRIVATE).edit().putStringSet("tags", tags).commit();
        Log.i(TAG, "tags " + tags);
    }

    /** Delivers a pushed message to the app; returns false while the app is not bound. */
    public static boolean deliverMessage(Context context, String message) {
        if (!bound) {
            return false;
        }
        Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message);
        context.sendBroadcast(intent);
        return true;
    }
}
