package cn.m15.app.sanbailiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays Android's part for the tests and the start: starts the activities the app asks for and
 * hands their results back.
 */
public final class Host {
    private Host() {
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Waits for the next activity that {@code from} starts and starts it. */
    public static Activity follow(Activity from) throws Exception {
        final ShadowActivity shadow = shadowOf(from);
        final Intent[] next = new Intent[1];
        ServerTestBase.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadow.getNextStartedActivity();
                return next[0] != null;
            }
        });
        return launch(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
    }

    /** Hands the result of the finished {@code child} back to the activity that started it. */
    public static void returnResult(Activity caller, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(caller).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }
}
