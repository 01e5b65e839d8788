/*
 * Drives the app's launch under Robolectric against a stub server and checks each branch. The
 * branches are first start, second start without a city, a stored account refresh, no network,
 * mobile data, the guide with city choice, and the main tabs. Each test launches SplashActivity
 * through Host and follows the activities it starts. It then checks what the start left behind:
 * FileStorage caches, AppUtils preferences, the server's state file, alarms, toasts and dialogs. A
 * test may replace the shared server with its own through serve, and the @After hook stops it
 * again. waitFor is used wherever the app finishes work in the background.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.TsbCategoryNum;
import cn.m15.app.sanbailiang.service.TsbService;
import cn.m15.app.sanbailiang.taobao.TaobaoApi;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.stub.server.TsbServer;

/**
 * The start from the launcher (SplashActivity) against the server: its steps and branches, the
 * guide, the city choice, save-traffic mode and the main tabs.
 */
public class StartTest extends ServerTestBase {
    private static TsbServer own;

    /**
     * Starts a second server on a copy of the sample data with {@code from} replaced by {@code to},
     * its state kept in a temp folder, and points the app at it. Returns the state file.
     */
    static File serve(String from, String to) throws Exception {
        // A fresh temp directory per call keeps the edited data and the server's state apart from
        // other runs.
        File dir = Files.createTempDirectory("tsb").toFile();
        String data = new String(Files.readAllBytes(new File("stubs/server/sample-data.json").toPath()), StandardCharsets.UTF_8);
        // Fails fast if the sample data no longer contains the text to replace, instead of
        // silently running on unchanged data; serve("", "") passes here and writes an unmodified
        // copy.
        assertTrue(data.contains(from));
        Files.write(new File(dir, "data.json").toPath(), data.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // The port is not fixed here but read back with getPort on the next line.
        own = TsbServer.start(0, new File(dir, "data.json"), new File(dir, "state"));
        // Later launches in the same test reach this server through the property; stopServe points
        // it back at the shared server.
        System.setProperty("tsb.server", "http://127.0.0.1:" + own.getPort() + "/");
        // The server writes this file, which need not exist yet when serve returns, so callers
        // must poll for it.
        return new File(dir, "state/state.json");
    }

    @After
    public void stopOwnServer() {
        // Runs after every test and does nothing when the test never called serve.
        stopServe();
    }

    static void stopServe() {
        if (own != null) {
            own.stop();
            // Clearing own makes a second call a no-op, and resetting the property keeps the next
            // test from reaching a stopped server.
            own = null;
            System.setProperty("tsb.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Gives -1 when the cache file is absent, which no server version matches, so a waitFor on
     * version(...) == 2 keeps waiting until the download is written.
     */
    static int version(String cache) {
        ApiData data = (ApiData) FileStorage.read(app(), cache);
        return data == null ? -1 : data.getVersion();
    }

    /**
     * Collects the adapter's items in display order, so assertions compare the filtered list
     * exactly as shown, starred entries included.
     */
    static List<Object> cities(CitySelectActivity screen) {
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < screen.cityList.getAdapter().getCount(); i++) {
            names.add(screen.cityList.getAdapter().getItem(i));
        }
        return names;
    }

    @Test
    public void firstStartRegistersPushFetchesConfigAndOpensTheGuide() throws Exception {
        // An unmodified copy of the data is served only to get a state file this test can read the
        // device's record from.
        final File state = serve("", "");
        // One second of slack before launch, since a file's lastModified may be coarser than the
        // current time in milliseconds.
        long before = System.currentTimeMillis() - 1000;
        Activity splash = Host.launch(SplashActivity.class, null);
        assertTrue(Host.follow(splash) instanceof UserGuideActivity);
        // Robolectric records the started service without running it, hence the explicit build and
        // startCommand below.
        assertEquals(TsbService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // run as the system would, the service sets its alarm for the next day
        Robolectric.buildService(TsbService.class).create().startCommand(0, 1);
        waitFor(() -> shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
        assertTrue(new File("/data/data/cn.m15.app.sanbailiang/databases/location.db").lastModified() >= before);
        // The version reply is cached locally, and later branches of the start depend on it.
        assertEquals("3.2.2", AppApi.getCachedVersion(app()).getVersion());
        // the caches the version reply calls for, each at the server's version
        waitFor(() -> version("category.bin") == 2 && version("taobao_category.bin") == 3 && version("recommendApp.bin") == 1
                && FileStorage.read(app(), "share_template.bin") != null);
        // the push binding (PushMessageReceiver) and the notification switch (SplashConfigTask) reached the server
        final JSONObject[] device = new JSONObject[1];
        // Returns null until the state file exists, so the poll keeps waiting instead of throwing;
        // the device entry is keyed by TsbApp.deviceIdHash.
        waitFor(() -> {
            device[0] = !state.isFile() ? null : new JSONObject(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8))
                    .getJSONObject("devices").optJSONObject(TsbApp.deviceIdHash);
            // The entry may appear before its "device" value is filled, so an empty value also
            // counts as not yet reached.
            return device[0] != null && device[0].optString("device").length() > 0;
        });
        // The notification switch was sent as accept_push 1.
        assertEquals(1, device[0].getInt("accept_push"));
    }

    @Test
    public void secondStartWithoutCityOpensCityChoiceAndRefreshesOnlyOutdatedCaches() throws Exception {
        Activity splash = Host.launch(SplashActivity.class, null);
        Activity guide = Host.follow(splash);
        // The first run fills the caches from the shared server at versions 2, 3 and 1.
        waitFor(() -> version("category.bin") == 2 && version("taobao_category.bin") == 3 && version("recommendApp.bin") == 1);
        // Both times are kept to prove the second start leaves these files untouched.
        long taobao = app().getFileStreamPath("taobao_category.bin").lastModified();
        long apps = app().getFileStreamPath("recommendApp.bin").lastModified();
        // Going back from the guide finishes the splash, ending the first run.
        Host.back(splash, guide);
        assertTrue(splash.isFinishing());

        // Only the category version goes from 2 to 4, so the second start must rewrite
        // category.bin alone.
        serve("\"tsb_cate_version\": 2", "\"tsb_cate_version\": 4");
        Activity city = Host.follow(Host.launch(SplashActivity.class, null));
        // Having already seen the guide but with no city chosen, the start goes to city choice,
        // flagged as coming from the welcome flow.
        assertTrue(city instanceof CitySelectActivity);
        assertTrue(city.getIntent().getBooleanExtra("from_welcome", false));
        waitFor(() -> version("category.bin") == 4);
        // Unchanged times show that caches already at the server's version are not downloaded
        // again.
        assertEquals(taobao, app().getFileStreamPath("taobao_category.bin").lastModified());
        assertEquals(apps, app().getFileStreamPath("recommendApp.bin").lastModified());
    }

    @Test
    public void startRefreshesTheBoundTaobaoToken() throws Exception {
        Activity splash = Host.launch(SplashActivity.class, null);
        Activity guide = Host.follow(splash);
        OauthData taobao = new OauthData();
        // Stores an account of type 32 with refresh token rt-1 and session s-1; a null getE means
        // oauthLogin reported no error.
        taobao.setType(32);
        taobao.setUid("3000001");
        taobao.setName("淘身边测试卖家");
        taobao.setRefreshToken("rt-1");
        taobao.setTaoBaoSession("s-1");
        assertNull(AccountApi.oauthLogin(app(), taobao, "", "", "", "", "", "").getE());
        Host.back(splash, guide);

        Host.launch(SplashActivity.class, null);
        // The second start has refreshed the account once its stored refresh token is no longer
        // rt-1.
        waitFor(() -> !"rt-1".equals(AccountApi.findOauthData(app(), 32).getRefreshToken()));
        OauthData refreshed = AccountApi.findOauthData(app(), 32);
        assertEquals("3000001", refreshed.getUid());
        // The uid is kept while the session is replaced along with the token.
        assertNotEquals("s-1", refreshed.getTaoBaoSession());
        // the server knows the new token
        assertEquals(0, TaobaoApi.refreshSession(app(), refreshed.getRefreshToken()).get("return"));
    }

    @Test
    public void withoutNetworkTheStartSkipsTheServerAndGoesOn() throws Exception {
        // The start still goes on to the guide, shows the network_unavailable toast and caches no
        // version reply.
        setNetwork(0, null, null);
        Activity splash = Host.launch(SplashActivity.class, null);
        assertTrue(Host.follow(splash) instanceof UserGuideActivity);
        assertEquals(app().getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertNull(AppApi.getCachedVersion(app()));
    }

    @Test
    public void guideAndCityChoiceByNameAndPinyin() throws Exception {
        Activity splash = Host.launch(SplashActivity.class, null);
        UserGuideActivity guide = (UserGuideActivity) Host.follow(splash);
        // Before the last guide page a tap on cloudCenter starts nothing.
        guide.cloudCenter.performClick();
        assertNull(shadowOf(guide).peekNextStartedActivity());
        // Four swipes reach guideStep 4, the page where the same tap moves on.
        for (int i = 0; i < 4; i++) {
            Host.swipeLeft(guide);
        }
        assertEquals(4, guide.guideStep);
        guide.cloudCenter.performClick();

        final CitySelectActivity city = (CitySelectActivity) Host.follow(guide);
        // The adapter is set only after the city data has loaded, so the filters below must wait
        // for it.
        waitFor(() -> city.cityList.getAdapter() != null);
        // Back does not finish the city choice when it is reached from the guide.
        city.onBackPressed();
        assertFalse(city.isFinishing());
        // Typing a single character matches by name: the starred entry comes first, then the plain
        // one.
        city.searchInput.setText("杭");
        assertEquals(Arrays.asList("*杭州", "杭州"), cities(city));
        // Pinyin matches both in full ("ningbo") and by prefix ("hangz").
        city.searchInput.setText("ningbo");
        assertEquals(Arrays.asList("宁波"), cities(city));
        city.searchInput.setText("hangz");
        assertEquals(Arrays.asList("杭州"), cities(city));
        // Choosing the first row stores the city, writes the area list to area.bin and finishes
        // with RESULT_OK.
        city.cityList.performItemClick(null, 0, 0);
        waitFor(city::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("杭州", AppUtils.getCity(app()));
        assertTrue(((List<?>) FileStorage.read(app(), "area.bin")).size() > 0);

        // Each result is handed back by hand: the city finishes the guide, and the guide's result
        // takes the splash on to MainActivity.
        Host.returnResult(guide, city);
        assertTrue(guide.isFinishing());
        Host.returnResult(splash, guide);
        assertTrue(Host.follow(splash) instanceof MainActivity);
    }

    @Test
    public void onMobileDataTheStartAsksForSaveTrafficMode() throws Exception {
        // On a mobile connection the start stops at a dialog and starts nothing until it is
        // answered.
        setNetwork(ConnectivityManager.TYPE_MOBILE, "mobile", "cmnet");
        Activity splash = Host.launch(SplashActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Declining leaves save-traffic mode off and lets the start go on to the guide.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity guide = Host.follow(splash);
        assertFalse(AppUtils.isFlowMode(app()));
        Host.back(splash, guide);

        splash = Host.launch(SplashActivity.class, null);
        // The second start asks again; a dialog different from the first proves a new one was
        // shown.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        // Accepting turns save-traffic mode on; with the guide already seen, the start goes on to
        // city choice.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.follow(splash) instanceof CitySelectActivity);
        assertTrue(AppUtils.isFlowMode(app()));
    }

    @Test
    public void mainShowsFiveTabsPromptsLoginOnceCountsCategoriesAndBadgesTemplates() throws Exception {
        MainActivity main = Host.startApp("杭州");
        // peek leaves the started intent queued, so the next line can still take it and check its
        // component.
        assertEquals(7, shadowOf((Activity) main).peekNextStartedActivityForResult().requestCode);
        assertEquals(LoginEntryActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());

        TabWidget tabs = main.getTabWidget();
        assertEquals(5, tabs.getTabCount());
        // Index 2 holds 0 because that tab's label is not checked; the template tab is checked
        // through its marker further down.
        int[] labels = {R.string.tab_hot, R.string.tab_on_sale, 0, R.string.tab_nearby, R.string.tab_me};
        for (int i = 0; i < 5; i++) {
            if (labels[i] != 0) {
                assertEquals(main.getString(labels[i]), ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString());
            }
        }
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof TabPushActivity);

        // MainLoadTask: the item counts of the chosen city per category
        waitFor(() -> FileStorage.read(app(), "category_num.bin") != null);
        // Counts are keyed by category id as the server returned them for the chosen city.
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (Object num : (List<?>) ((ApiData) FileStorage.read(app(), "category_num.bin")).getData()) {
            counts.put(((TsbCategoryNum) num).getCid(), ((TsbCategoryNum) num).getNumber());
        }
        assertEquals(Integer.valueOf(1), counts.get("1512"));
        // A category with no items in the city is still listed, with count 0.
        assertEquals(Integer.valueOf(0), counts.get("50008164"));

        // the template tab's load brings the server's "new" flag, which cn.m15.refresh_notification shows
        synchronized (ReflectionHelpers.getField(server, "store")) {
            // the server answers after the tab has changed, as over a real network
            MainActivity.tabHost.setCurrentTab(2);
        }
        // Tab index 2 hosts TabTemplateActivity.
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof TabTemplateActivity);
        final View marker = tabs.getChildTabViewAt(2).findViewById(R.id.img_new_template);
        waitFor(() -> marker.getVisibility() == View.VISIBLE);
        // Leaving the template tab and coming back hides the "new" marker again.
        MainActivity.tabHost.setCurrentTab(0);
        MainActivity.tabHost.setCurrentTab(2);
        assertEquals(View.GONE, marker.getVisibility());

        // A second MainActivity must not prompt for login again; waitFor with an always-true
        // condition is used as a settle step before checking that nothing was started.
        MainActivity again = Host.launch(MainActivity.class, null);
        waitFor(() -> true);
        assertNull(shadowOf((Activity) again).peekNextStartedActivity());
    }
}
