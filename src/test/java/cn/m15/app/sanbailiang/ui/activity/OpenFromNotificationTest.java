package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.manager.AccountManager;

public class OpenFromNotificationTest extends ServerTestBase {

    /** A click on a pushed notification of type 4 opens the Taobao item it names. */
    @Test
    public void aNotificationClickOpensTheItem() throws Exception {
        // MainActivity passes the request on; Host.follow returns the activity it started.
        final Activity detail = Host.follow(clickNotification("4", "item_id", "40000000001"));
        assertEquals(TreasureDetailContainerActivity.class, detail.getClass());
        // The title arrives asynchronously, so it is polled rather than read once.
        waitFor(() -> "小米手机 移动版 全新未拆封".contentEquals(((TextView) detail.findViewById(R.id.text_title)).getText()));
    }

    /** Type 6 opens its web page. */
    @Test
    public void aNotificationClickOpensThePage() throws Exception {
        // The page sits on the test server named by the tsb.server property.
        String page = System.getProperty("tsb.server") + "media/bn_digital";
        Intent web = shadowOf((Activity) clickNotification("6", "url", page)).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives the URL unchanged as its intent data.
        assertEquals(page, web.getDataString());
    }

    /** A sanbailiang://<item id>/<flag> link resolves to the detail screen, which loads that item. */
    @Test
    public void aViewLinkOpensTheItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sanbailiang://20000000001/0")).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity finds the activity that declares the scheme, and naming it makes the
        // intent explicit for the launch below.
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        final Activity detail = Host.launch(TreasureDetailContainerActivity.class, link);
        waitFor(() -> "iPhone 6 16G 金色 国行".contentEquals(((TextView) detail.findViewById(R.id.title_text)).getText()));
    }

    /** The push service's click broadcast; returns MainActivity started as the receiver asks. */
    private static MainActivity clickNotification(String type, String key, String value) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(AccountManager.login(app, "小雨", "xiaoyu2014").getE());
        // setPackage restricts the broadcast to this app's receivers; the extra's key depends on
        // the type.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app.getPackageName())
                .putExtra("type", type).putExtra(key, value));
        // Gives the receiver a turn, so its startActivity is recorded before it is read.
        waitFor(() -> true);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Host.launch(MainActivity.class, main);
    }
}
