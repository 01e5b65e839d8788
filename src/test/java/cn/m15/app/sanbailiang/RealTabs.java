package cn.m15.app.sanbailiang;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity and TabHost keep a list of specs and never show a tab.
 * These empty shadows take their place (through robolectric.properties), so the framework's real
 * code runs, as on a device: tab indicators in the TabWidget and each tab's activity started in
 * the tab content. Robolectric's ActivityThread can't launch a tab's activity, so the manager
 * starts it the way Robolectric starts every other activity, with the tab activity as its parent.
 */
public final class RealTabs {
    private RealTabs() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(LocalActivityManager.class)
    public static class HostedLocalActivityManager {
        @RealObject
        LocalActivityManager manager;
        private final Map<String, Activity> activities = new HashMap<String, Activity>();
        private Activity current;

        @Implementation
        public Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            current = activities.get(id);
            if (current == null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
                ReflectionHelpers.setField(controller.get(), "mParent", ReflectionHelpers.getField(manager, "mParent"));
                current = controller.create().start().postCreate(null).resume().get();
                activities.put(id, current);
            }
            return current.getWindow();
        }

        @Implementation
        public Activity getCurrentActivity() {
            return current;
        }

        @Implementation
        public Activity getActivity(String id) {
            return activities.get(id);
        }
    }
}
