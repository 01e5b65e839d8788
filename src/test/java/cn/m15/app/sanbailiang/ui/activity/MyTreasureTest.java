/*
 * Tests the my-items screen reached from tab 4. Items put up through the PublishTestBase helpers
 * appear on either the Taobao tab or the second tab, open into a detail page with owner buttons,
 * can be edited through PublishActivity, and can be deleted. openMyItems and openMyItem are shared
 * static entry points; they wait on needReload, on cached images and on the edit button, so
 * callers get settled screens. Deletion is checked twice: once for a verified Weibo account, with
 * an HTTP interceptor recording the delete_weibo call, and once for a missing Taobao binding,
 * which routes to the Taobao login web view and leaves the item in place.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.HttpApi;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

public class MyTreasureTest extends PublishTestBase {

    /** Tab 4, my items, on the Taobao tab or the second one. */
    static MyTreasureListActivity openMyItems(boolean onTaobao) throws Exception {
        TabMeActivity me = (TabMeActivity) tab(4);
        me.findViewById(R.id.activity_me_btn_my_treasure).performClick();
        final MyTreasureListActivity mine = (MyTreasureListActivity) Host.follow(me);
        // needReload turns false once a load finishes; the Taobao tab is the one shown first.
        waitFor(() -> !mine.needReload);
        if (!onTaobao) {
            // The second tab starts its own load, so needReload is awaited again.
            mine.findViewById(R.id.tab_second).performClick();
            waitFor(() -> !mine.needReload);
        }
        return mine;
    }

    /** Opens my only item's detail page and waits for its owner buttons and its pictures. */
    static Activity openMyItem(boolean onTaobao, Treasure item) throws Exception {
        MyTreasureListActivity mine = openMyItems(onTaobao);
        ((ListView) mine.listView.getRefreshableView()).performItemClick(null, 1, 1);
        final Activity detail = Host.follow(mine);
        // detail(item) fetches the item's full record from the server; its image list names the
        // pictures to wait for.
        final Treasure shown = detail(item);
        // Done when every picture has a cache file and the owner's edit button is visible; an item
        // with no pictures reduces to the button check.
        waitFor(() -> {
            for (TreasureImage image : shown.getImageList()) {
                if (!new File(ImageLoaderHelper.getCachedFilePath(image.getImageUrl())).exists()) {
                    return false;
                }
            }
            return detail.findViewById(R.id.edit_button).getVisibility() == View.VISIBLE;
        });
        return detail;
    }

    @Test
    public void seeMyItemsOnTwoTabs() throws Exception {
        logIn();
        bindTaobao();
        putUp("淘宝上的台灯", true, 1);
        putUp("只在这里的书桌", false, 1);
        MyTreasureListActivity mine = openMyItems(true);
        assertEquals(1, mine.adapter.getCount());
        assertEquals("淘宝上的台灯", ((Treasure) mine.adapter.getItem(0)).getTitle());
        mine.findViewById(R.id.tab_second).performClick();
        waitFor(() -> !mine.needReload);
        assertEquals(1, mine.adapter.getCount());
        assertEquals("只在这里的书桌", ((Treasure) mine.adapter.getItem(0)).getTitle());
    }

    @Test
    public void editMyItem() throws Exception {
        logIn();
        // false keeps the item off Taobao, and 2 gives it two pictures, which the form must show
        // again.
        Treasure item = putUp("旧书桌", false, 2);
        final Activity detail = openMyItem(false, item);
        detail.findViewById(R.id.edit_button).performClick();
        PublishActivity form = (PublishActivity) Host.follow(detail);
        assertEquals(2, form.imagePaths.size());
        form.submitButton.performClick();
        // An always-true condition just gives queued work one turn before the toast is read.
        waitFor(() -> true);
        // an unchanged edit sends nothing
        assertEquals("亲，您没有做过修改哦～", ShadowToast.getTextOfLatestToast());
        // An unchanged edit opens no dialog either.
        assertTrue(dialog() == null || !dialog().isShowing());

        type(form, "price", "45");
        // Removing the cover leaves one picture of the two, as asserted below.
        form.findViewById(R.id.remove_cover).performClick();
        form.submitButton.performClick();
        waitFor(() -> true);
        // without a Taobao binding the app offers to bind one first; the user goes on without
        ok();
        waitFor(form::isFinishing);
        // Hands the form's result to the detail activity so it reloads the edited item.
        Host.returnResult(detail, form);
        Treasure changed = detail(item);
        // Prices come back with two decimals: "45" is stored as "45.00".
        assertEquals("45.00", changed.getPrice());
        assertEquals(1, changed.getImageList().size());
        // The detail page shows the price after the fullwidth yuan sign U+FFE5.
        waitFor(() -> "\uffe545.00".equals(((TextView) detail.findViewById(R.id.price_text)).getText().toString()));
    }

    /** A verified Weibo account publishes: the item carries its Weibo id, and deleting the item deletes its Weibo post. */
    @Test
    public void deleteMyItem() throws Exception {
        System.setProperty("tsb.signin.account", "weibo-vera");
        System.setProperty("tsb.signin.verified", "true");
        final LoginEntryActivity login = Host.launch(LoginEntryActivity.class, new Intent(context, LoginEntryActivity.class));
        // With the two properties set, the Sina button signs in, and the login screen finishes
        // when sign-in completes.
        login.findViewById(R.id.btn_sina_login).performClick();
        waitFor(login::isFinishing);
        bindTaobao();
        PublishActivity form = openTemplate();
        type(form, "title", "旧书桌");
        type(form, "price", "100");
        addGalleryPhoto(form);
        form.areaText.performClick();
        ListView areas = (ListView) Host.follow(form).findViewById(R.id.searchListView);
        PublishTest.choose(form, areas, 1);
        form.submitButton.performClick();
        waitFor(form::isFinishing);
        Treasure item = myItems(true).get(0);
        // The published item carries the uid of the type 1 oauth binding as its Weibo id.
        assertEquals(AccountApi.findOauthData(context, 1).getUid(), detail(item).getWeiboId());

        final List<String> posted = new ArrayList<String>();
        // Records the URI of each request the shared client sends while the item is deleted.
        HttpRequestInterceptor record = (request, http) -> posted.add(request.getRequestLine().getUri());
        ((DefaultHttpClient) HttpApi.getHttpClient()).addRequestInterceptor(record);
        Activity detail = openMyItem(true, item);
        detail.findViewById(R.id.delete_button).performClick();
        ok();
        waitFor(detail::isFinishing);
        ((DefaultHttpClient) HttpApi.getHttpClient()).removeRequestInterceptorByClass(record.getClass());
        // the item's Weibo post went too: a failed delete_weibo would toast instead
        assertEquals(context.getString(R.string.toast_share_delete_succeed), ShadowToast.getTextOfLatestToast());
        // The last recorded request must be delete_weibo; the full list is printed if it is not.
        assertTrue(posted.toString(), posted.get(posted.size() - 1).endsWith("/delete_weibo"));
        // The item is gone from the Taobao tab's list on the server.
        assertTrue(myItems(true).isEmpty());
    }

    @Test
    public void deleteWithAStaleTaobaoTokenOpensTaobaoLogin() throws Exception {
        logIn();
        bindTaobao();
        Treasure item = putUp("淘宝上的台灯", true, 1);
        // Dropping oauth binding 32 leaves the Taobao item without a usable token before the
        // delete is tried.
        AccountApi.unbindOauth(context, 32);
        Activity detail = openMyItem(true, item);
        detail.findViewById(R.id.delete_button).performClick();
        ok();
        // The first ok confirms the delete; the app then raises the hint dialog, whose ok leads to
        // the login screen.
        waitFor(() -> context.getString(R.string.msg_hint_dialog).equals("" + shadowOf(dialog()).getMessage()));
        ok();
        TaobaoLoginWebviewActivity login = (TaobaoLoginWebviewActivity) Host.follow(detail);
        assertEquals(3, login.loginAction);
        assertTrue(shadowOf(login.webView).getLastLoadedUrl().startsWith(HttpApi.getBaseUrl() + "taobao/login"));
        // The failed delete leaves the item on the server.
        assertEquals(1, myItems(true).size());
    }
}
