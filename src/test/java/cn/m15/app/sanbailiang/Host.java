package cn.m15.app.sanbailiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import cn.m15.app.sanbailiang.ui.activity.CitySelectActivity;
import cn.m15.app.sanbailiang.ui.activity.MainActivity;
import cn.m15.app.sanbailiang.ui.activity.SplashActivity;
import cn.m15.app.sanbailiang.ui.activity.UserGuideActivity;

/**
 * Plays Android's part for the tests and the start: starts the activities the app asks for and
 * hands their results back; and the user's part in the start (startApp).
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

    /** The user leaves the screen with Back; its caller gets the result. */
    public static void back(Activity caller, Activity screen) {
        screen.onBackPressed();
        returnResult(caller, screen);
    }

    public static MainActivity startApp(String city) throws Exception {
        return startApp(city, screen -> { });
    }

    /**
     * The start from the launcher as the user answers it: the guide swiped through, then the city
     * listed as {@code city} (null: the first one) chosen. Returns MainActivity as it starts, what
     * it starts itself (the first run's sign-in prompt) left to the caller. {@code shown} sees each
     * screen before it, as it shows and again when the user is back on it.
     */
    public static MainActivity startApp(String city, Consumer<Activity> shown) throws Exception {
        LinkedList<Activity> stack = new LinkedList<Activity>();
        stack.push(launch(SplashActivity.class, null));
        shown.accept(stack.peek());
        stack.push(follow(stack.peek()));
        while (!(stack.peek() instanceof MainActivity)) {
            final Activity screen = stack.peek();
            shown.accept(screen);
            if (screen instanceof UserGuideActivity && !screen.isFinishing()) {
                for (int i = 0; i < 4; i++) {
                    swipeLeft(screen);
                }
                screen.findViewById(R.id.cloudCenter).performClick();
            } else if (screen instanceof CitySelectActivity) {
                final ListView cities = (ListView) screen.findViewById(R.id.cityListView);
                ServerTestBase.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
                int at = 0;
                while (city != null && !city.equals(cities.getAdapter().getItem(at))) {
                    at++;
                }
                cities.performItemClick(null, at, at);
            }
            // the screen either starts the next one or finishes with a result for the one below
            ServerTestBase.waitFor(() -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                stack.push(follow(screen));
            } else {
                stack.pop();
                returnResult(stack.peek(), screen);
            }
        }
        return (MainActivity) stack.peek();
    }

    public static void swipeLeft(Activity activity) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
