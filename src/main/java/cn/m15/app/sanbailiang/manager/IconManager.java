package cn.m15.app.sanbailiang.manager;

import android.content.Context;

import cn.m15.app.sanbailiang.entity.Pair;
import cn.m15.app.sanbailiang.util.FileStorage;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;

/**
 * Subscriptions to the icons (push topics): stored as Pair(Integer pid, Integer subscribed 1/0) in
 * subscribe_icons.bin, and given to the push service as tags named by the pid.
 */
public final class IconManager {

    /**
     * All the icons with their subscribed flags, or null before the first save.
     */
    public static ArrayList loadSelectedIcons(Context context) {
        return (ArrayList) FileStorage.read(context, "subscribe_icons.bin");
    }

    /**
     * The icons subscribed at the last save; empty before the first save.
     */
    public static ArrayList loadOriginalIcons(Context context) {
        return getSubscribedIcons(loadSelectedIcons(context));
    }

    public static ArrayList getSubscribedIcons(ArrayList icons) {
        ArrayList subscribed = new ArrayList();
        for (int i = 0; icons != null && i < icons.size(); i++) {
            if (((Integer) ((Pair) icons.get(i)).second).intValue() == 1) {
                subscribed.add(icons.get(i));
            }
        }
        return subscribed;
    }

    /**
     * added and removed hold the Integer pids whose subscription changed.
     */
    public static void saveIcons(Context context, ArrayList icons, ArrayList added, ArrayList removed) {
        if (added.size() > 0) {
            PushManager.setTags(context.getApplicationContext(), toTags(added));
        }
        if (removed.size() > 0) {
            PushManager.delTags(context.getApplicationContext(), toTags(removed));
        }
        FileStorage.write(context, "subscribe_icons.bin", icons);
    }

    private static ArrayList<String> toTags(ArrayList pids) {
        ArrayList<String> tags = new ArrayList<String>();
        for (int i = 0; i < pids.size(); i++) {
            tags.add(String.valueOf(pids.get(i)));
        }
        return tags;
    }
}
