package cn.m15.app.sanbailiang.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.city.DatabaseCopier;
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.LocationHelper;

/** Base of the tests that start at a main tab. */
abstract class FromTabs extends ServerTestBase {
    @After
    public void defaultLocation() {
        System.clearProperty("tsb.location.lat");
        System.clearProperty("tsb.location.lng");
        System.clearProperty("tsb.location.city");
    }

    /** The device is at this place in Hangzhou; the start (SplashActivity step 1) locates it. */
    static void locatedInHangzhou() throws Exception {
        System.setProperty("tsb.location.lat", "30.27");
        System.setProperty("tsb.location.lng", "120.14");
        System.setProperty("tsb.location.city", "杭州市");
        AppUtils.setCity(RuntimeEnvironment.getApplication(), "杭州");
        LocationHelper.getInstance(RuntimeEnvironment.getApplication());
        LocationHelper.startLocate();
        waitFor(() -> AppUtils.getUserLocation(RuntimeEnvironment.getApplication()) != null);
    }

    /**
     * MainActivity showing tab {@code index}, after the start's copy of location.db (SplashInitThread);
     * what it started on its own (the login prompt) is left aside.
     */
    static Activity tab(int index) throws Exception {
        DatabaseCopier.installDatabase(RuntimeEnvironment.getApplication());
        MainActivity main = Host.launch(MainActivity.class, null);
        waitFor(() -> true);
        while (shadowOf((Activity) main).getNextStartedActivity() != null) {
        }
        MainActivity.tabHost.setCurrentTab(index);
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the home tab's icon of that flag and starts the screen it opens. */
    static Activity openIcon(int flag) throws Exception {
        final TabPushActivity home = (TabPushActivity) tab(0);
        waitFor(() -> home.iconAdapter.getCount() > 0);
        for (int i = 0; i < home.iconAdapter.getCount(); i++) {
            if (((PushIcon) home.iconAdapter.getItem(i)).getFlag() == flag) {
                ((GridView) home.findViewById(R.id.grid_photo_icon)).performItemClick(null, i, 0);
                return Host.follow(home);
            }
        }
        throw new AssertionError("no icon with flag " + flag);
    }

    /** Taps a row of the nearby tab and starts the screen it opens. */
    static Activity nearby(int row) throws Exception {
        Activity tab = tab(3);
        tab.findViewById(row).performClick();
        return Host.follow(tab);
    }

    /** Starts the next activity {@code from} asked for with its intent marshalled, as Binder does on a device. */
    static Activity followMarshalled(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Host.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** A finger on the map at a point, lifted at once or after a long press. */
    static void touch(MapView map, GeoPoint at, int dx, int dy, boolean longPress) throws Exception {
        Point p = map.getProjection().toPixels(at, null);
        final long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x + dx, p.y + dy, 0));
        waitFor(() -> !longPress || SystemClock.uptimeMillis() > t + 1000);
        map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x + dx, p.y + dy, 0));
        waitFor(() -> true);
    }

}
