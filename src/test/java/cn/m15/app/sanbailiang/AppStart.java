package cn.m15.app.sanbailiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.m15.app.sanbailiang.ui.activity.CitySelectActivity;
import cn.m15.app.sanbailiang.ui.activity.MainActivity;
import cn.m15.app.sanbailiang.ui.activity.SplashActivity;
import cn.m15.app.sanbailiang.ui.activity.UserGuideActivity;

/**
 * The README's start: the app from its launcher against the server of stubs/server with its sample
 * data, through the guide and the city choice (as a user would answer them) to the main tabs, leaving
 * the first run's sign-in prompt with Back.
 * Prints what each screen shows and saves target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        java.util.LinkedList<Activity> stack = new java.util.LinkedList<Activity>();
        stack.push(Host.launch(SplashActivity.class, null));
        print(stack.peek());
        stack.push(Host.follow(stack.peek()));
        java.util.Set<Activity> answered = new java.util.HashSet<Activity>();
        while (!(stack.peek() instanceof MainActivity)) {
            final Activity screen = stack.peek();
            print(screen);
            if (answered.add(screen) && screen instanceof UserGuideActivity) {
                for (int i = 0; i < 4; i++) {
                    swipeLeft(screen);
                }
                screen.findViewById(R.id.cloudCenter).performClick();
            } else if (screen instanceof CitySelectActivity) {
                final ListView cities = (ListView) screen.findViewById(R.id.cityListView);
                ServerTestBase.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
                cities.performItemClick(null, 0, 0);
            }
            // the screen either starts the next one or finishes with a result for the one below
            ServerTestBase.waitFor(() -> screen.isFinishing() || shadowOf(screen).peekNextStartedActivity() != null);
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                stack.push(Host.follow(screen));
            } else {
                stack.pop();
                Host.returnResult(stack.peek(), screen);
            }
        }
        Activity screen = stack.peek();
        ServerTestBase.waitFor(() -> true);
        if (shadowOf(screen).peekNextStartedActivity() != null) {
            // the first run asks to sign in (MainActivity.checkFirstRun): shown, then left with Back
            Activity login = Host.follow(screen);
            print(login);
            login.onBackPressed();
            Host.returnResult(screen, login);
        }
        Thread.sleep(2000);
        ServerTestBase.waitFor(() -> true);
        print(screen);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    public static void swipeLeft(Activity activity) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 400, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    public static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
