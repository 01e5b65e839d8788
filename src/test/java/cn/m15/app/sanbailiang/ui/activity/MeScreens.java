package cn.m15.app.sanbailiang.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;

/** Drives the app from its launcher to the Me tab and the account screens. */
abstract class MeScreens extends ServerTestBase {

    @After
    public void signOutOfStandIns() {
        System.clearProperty("tsb.signin.account");
    }

    /** The first run's login entry, signed in with Sina Weibo as the stand-in's account. */
    static MainActivity startSignedIn(String account) throws Exception {
        MainActivity main = Host.startApp(null);
        System.setProperty("tsb.signin.account", account);
        final LoginEntryActivity login = (LoginEntryActivity) Host.follow(main);
        login.findViewById(R.id.btn_sina_login).performClick();
        waitFor(() -> login.isFinishing());
        Host.returnResult(main, login);
        return main;
    }

    /** The host's part of the Taobao login page: the WebView shows its form, the user sends a Taobao name and taps the link. */
    static void signInOnTaobaoPage(final TaobaoLoginWebviewActivity web, String name) throws Exception {
        String page = shadowOf(web.webView).getLastLoadedUrl();
        String field = read(page).replaceAll("(?s).*<input name=\"([^\"]*)\".*", "$1");
        String html = read(page.replaceAll("\\?.*", "") + "?" + field + "=" + URLEncoder.encode(name, "UTF-8"));
        String link = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
        web.webView.loadUrl(link);
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, link);
        waitFor(() -> web.isFinishing());
    }

    private static String read(String url) throws Exception {
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static TabMeActivity meTab(MainActivity main) throws Exception {
        MainActivity.tabHost.setCurrentTab(4);
        waitFor(() -> true);
        return (TabMeActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    /** Clicks a view of the screen and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return (T) Host.follow(from);
    }

    /** The class of the next screen the app started (the host does not start it). */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Presses the positive button of the dialog on top. */
    static void pressOk() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** Resumes a tab's screen, as Android does when the screen over it closes. */
    static void resume(Activity tab) throws Exception {
        new Instrumentation().callActivityOnResume(tab);
        waitFor(() -> true);
    }
}
