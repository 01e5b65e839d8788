package cn.m15.app.sanbailiang;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.LocationHelper;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;
import cn.m15.stub.server.TsbServer;

/**
 * Starts the server of stubs/server with its sample data on a free port and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static TsbServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TsbServer.start(0, new File("stubs/server/sample-data.json"));
        System.setProperty("tsb.server", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** The device is on Wi-Fi unless a test says otherwise. */
    @Before
    public void connectWifi() {
        setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI", null);
    }

    /**
     * Each test is a new run of the app: clears the statics that keep the last run's preferences,
     * location client and categories (Robolectric keeps statics between tests), as a new process would.
     */
    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(AppUtils.class, "basePrefs", null);
        ReflectionHelpers.setStaticField(AppUtils.class, "settingPrefs", null);
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(LocationHelper.class, "locationClient", null);
        ReflectionHelpers.setStaticField(TaobaoCategoryManager.class, "instance", null);
    }

    /** Sets the active network as a device reports it; a null type name means none. */
    public static void setNetwork(int type, String typeName, String extraInfo) {
        NetworkInfo info = null;
        if (typeName != null) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", typeName);
            ReflectionHelpers.setField(info, "mExtraInfo", extraInfo);
        }
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper, its clock 50 ms a step (tasks run on real threads), until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // counted in steps: the sandbox's System.currentTimeMillis is the looper's clock
        for (int step = 0; !condition.call(); step++) {
            if (step > 750) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
