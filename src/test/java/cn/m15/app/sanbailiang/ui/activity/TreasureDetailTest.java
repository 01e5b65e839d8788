/*
 * Opens items from a search result list and checks what each item's page offers: pictures, links,
 * favourites, contact, buying, reporting, and the owner's own buttons. The static helpers are
 * shared by other tests. open taps an item in a search list, loaded waits until the page holds the
 * server's copy, and login stores an account as the app does after oauth_login. favourite and text
 * read the page, and next takes the next started activity. Peer acts as a second device on the
 * same server, for example deleting an item.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.Peer;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.SearchJob;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;

/**
 * An item's page opened from a list, and what it offers: favourite, contact, buy, report. Sample
 * data: item 4 (a laptop of user 1003, two pictures, a link, its phone as an image), item 2 (an
 * iPhone of 1003 with a phone), items 3 and 5 (of 1001; 5 for meeting in person only), Taobao item
 * 40000000001 (two items in its shop).
 */
public class TreasureDetailTest extends ServerTestBase {
    /**
     * Account ids used both for login here and for Peer's sign-in as another device.
     */
    static final String XIAOYU = "2000000001";
    static final String AJIE = "2000000003";

    /** Opens the search result list (site items, or Taobao items for flag 1) and taps the item with this id. */
    static TreasureDetailContainerActivity open(String id, boolean taobao) throws Exception {
        SearchTreasure search = new SearchTreasure();
        // Taobao items take flag and data model 1, site items 0.
        search.setAction(taobao ? "get_taobao_items" : "search");
        search.setFlag(taobao ? 1 : 0);
        search.setDataModel(taobao ? 1 : 0);
        final ItemListContainerActivity list = Host.launch(ItemListContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItemListContainerActivity.class).putExtra("search", search));
        waitFor(() -> list.treasureAdapter.getCount() > 0);
        for (int i = 0; i < list.treasureAdapter.getCount(); i++) {
            Treasure t = (Treasure) list.treasureAdapter.getItem(i);
            // A row matches on either its site id or its Taobao id, so one helper serves both
            // kinds of list.
            if (id.equals(t.getTsbId()) || id.equals(t.getTbId())) {
                ((ListView) list.listView.getRefreshableView()).performItemClick(null, i + 1, i);
            }
        }
        // Host.follow takes the activity the tap started, and loaded waits for its data.
        return loaded((TreasureDetailContainerActivity) Host.follow(list));
    }

    static TreasureDetailContainerActivity loaded(final TreasureDetailContainerActivity page) throws Exception {
        // a Taobao item's page shows where it lives, a site item's page takes taps, once the server's copy is in
        waitFor(() -> page.findViewById(R.id.text_lives_in) != null ? text(page, R.id.text_lives_in).length() > 0
                : ReflectionHelpers.getField(page.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "treasure") != null);
        return page;
    }

    /** Signs in with Sina the way the app stores the account after oauth_login. */
    static void login(String weiboUid) {
        OauthData sina = new OauthData();
        sina.setType(1);
        sina.setUid(weiboUid);
        // The token is derived from the uid, and the expiry lies 86400000 ms, one day, ahead so
        // the account counts as valid during the test.
        sina.setToken("sina." + weiboUid);
        sina.setExpireIn(System.currentTimeMillis() + 86400000L);
        assertNull(AccountApi.oauthLogin(RuntimeEnvironment.getApplication(), sina, null, null, null, null, null, null).getE());
    }

    static Button favourite(Activity page) {
        // The button's text reflects the favourite state: 收藏, 已收藏 or 取消收藏.
        return (Button) ((NavigationBarEx) page.findViewById(R.id.navigation_bar)).getRightPanelView();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) throws Exception {
        // Settles first, then takes the next started activity; the result is null when nothing was
        // started.
        waitFor(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void viewSiteItem() throws Exception {
        TreasureDetailContainerActivity page = open("4", false);
        assertEquals("联想ThinkPad X220 笔记本电脑", text(page, R.id.title_text));
        assertEquals("\uffe51200.00", text(page, R.id.price_text));
        assertEquals("收藏", favourite(page).getText().toString());
        // getNavigationBar must return the very view in the layout.
        assertSame(page.getNavigationBar(), page.findViewById(R.id.navigation_bar));
        // The seller's medal and nick come from a later user lookup, hence the wait.
        waitFor(() -> "微博认证的达人用户".equals(text(page, R.id.detail_user_medal)));
        assertEquals("阿杰", text(page, R.id.detail_user_nick));
        // two pictures, two dots; choosing the second lights its dot; a tap shows it large
        LinearLayout dots = (LinearLayout) page.findViewById(R.id.image_indicator_layout);
        // Two pictures give two dots laid out in a row.
        assertEquals(2, dots.getChildCount());
        assertEquals(LinearLayout.HORIZONTAL, dots.getOrientation());
        Gallery gallery = (Gallery) page.findViewById(R.id.image_gallery);
        // A non-zero height shows the gallery was laid out before selection.
        assertTrue(gallery.getHeight() > 0);
        gallery.setSelection(1);
        waitFor(() -> true);
        // Selecting the second picture swaps its dot to the indicator_green drawable.
        assertEquals(R.drawable.indicator_green, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        gallery.performItemClick(null, 1, 1);
        // Tapping a picture opens a dialog showing it large.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the link in the description opens in the app's web page
        TextView description = (TextView) page.findViewById(R.id.description_text);
        // The description's link becomes a ClickableSpan, and clicking it opens
        // CommonWebviewActivity with the link as data.
        ClickableSpan[] links = ((Spanned) description.getText()).getSpans(0, description.length(), ClickableSpan.class);
        links[0].onClick(description);
        Intent web = next(page);
        assertEquals(CommonWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.example.com/x220", web.getDataString());
        // it is now among the items viewed
        ContactedOrScanedTreasureListActivity viewed = Host.launch(ContactedOrScanedTreasureListActivity.class, null);
        // The page saved item 4 as the first viewed entry.
        assertEquals("4", ((Treasure) viewed.jobAdapter.getItem(0)).getTsbId());
    }

    @Test
    public void viewTaobaoItemAndRelated() throws Exception {
        TreasureDetailContainerActivity page = open("40000000001", true);
        assertEquals("小米手机 移动版 全新未拆封", text(page, R.id.text_title));
        assertEquals("杭州数码小铺", text(page, R.id.text_seller_nickname));
        // The related items' prices load after the page itself, so price1 is waited for.
        waitFor(() -> text(page, R.id.price1).length() > 0);
        assertEquals("\uffe519.90", text(page, R.id.price1));
        page.findViewById(R.id.image1).performClick();
        // Tapping a related item opens another detail page of the same kind.
        TreasureDetailContainerActivity related = loaded((TreasureDetailContainerActivity) Host.follow(page));
        assertEquals("手机保护壳 磨砂 多色可选", text(related, R.id.text_title));
    }

    @Test
    public void favouriteAndListFavourites() throws Exception {
        login(XIAOYU);
        final TreasureDetailContainerActivity page = open("4", false);
        favourite(page).performClick();
        // A site item reads 已收藏 once favourited, while a Taobao item reads 取消收藏.
        waitFor(() -> "已收藏".equals(favourite(page).getText().toString()));
        final TreasureDetailContainerActivity taobao = open("40000000001", true);
        favourite(taobao).performClick();
        waitFor(() -> "取消收藏".equals(favourite(taobao).getText().toString()));
        final FavoriteTreasureListActivity list = Host.launch(FavoriteTreasureListActivity.class, null);
        waitFor(() -> list.treasureAdapter.getCount() == 2);
        // The Taobao favourite comes first; position 2 with id 1 then opens the site item.
        assertEquals("40000000001", ((Treasure) list.treasureAdapter.getItem(0)).getTbId());
        list.listView.performItemClick(null, 2, 1);
        TreasureDetailContainerActivity again = loaded((TreasureDetailContainerActivity) Host.follow(list));
        // Reopened from the list the item is still favourited, and a tap removes it.
        waitFor(() -> "已收藏".equals(favourite(again).getText().toString()));
        favourite(again).performClick();
        waitFor(() -> "收藏".equals(favourite(again).getText().toString()));
    }

    @Test
    public void favouriteJobsListedBesideItems() throws Exception {
        SearchJob search = new SearchJob();
        search.setAction("search_jobs");
        // Flag 3 makes the list show jobs, and a tap opens the job in the web screen, whose right
        // panel saves it.
        search.setFlag(3);
        search.setPageSize(10);
        final ItemListContainerActivity jobs = Host.launch(ItemListContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ItemListContainerActivity.class).putExtra("search", search));
        waitFor(() -> jobs.jobAdapter.getCount() > 0);
        String id = ((Job) jobs.jobAdapter.getItem(0)).getId();
        ((ListView) jobs.listView.getRefreshableView()).performItemClick(null, 1, 0);
        ((CommonWebviewActivity) Host.follow(jobs)).getNavigationBar().getRightPanelView().performClick();
        final FavoriteTreasureListActivity list = Host.launch(FavoriteTreasureListActivity.class, null);
        ((RadioButton) list.findViewById(R.id.tab_job)).setChecked(true);
        waitFor(() -> list.jobAdapter.getCount() == 1);
        list.listView.performItemClick(null, 1, 0);
        // Opening the saved job carries its id in the jk parameter.
        assertTrue(next(list).getDataString().contains("jk=" + id + "&"));
    }

    @Test
    public void contactSeller() throws Exception {
        login(XIAOYU);
        TreasureDetailContainerActivity page = open("4", false);
        waitFor(() -> "微博认证的达人用户".equals(text(page, R.id.detail_user_medal)));
        page.findViewById(R.id.contact_button).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // For this seller the contact menu has two entries, private message first.
        assertEquals(2, menu.getListView().getCount());
        assertEquals("发私信", menu.getListView().getItemAtPosition(0));
        // the phone is shown as an image: the user types it and calls
        shadowOf(menu).clickOnItem(1);
        Dialog phone = ShadowDialog.getLatestDialog();
        waitFor(() -> ((ImageView) phone.findViewById(R.id.content_image)).getDrawable() != null);
        ((EditText) phone.findViewById(R.id.input)).setText("13800000003");
        phone.findViewById(R.id.first).performClick();
        Intent call = next(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
        page.findViewById(R.id.contact_button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chat = next(page);
        assertEquals(MessageDetailListActivity.class.getName(), chat.getComponent().getClassName());
        // The private message screen is addressed to the seller's id, 1003.
        assertEquals("1003", ((cn.m15.app.sanbailiang.entity.Message) chat.getSerializableExtra("message")).getContactUId());
        // a seller with a phone: SMS and call
        TreasureDetailContainerActivity iphone = open("2", false);
        iphone.findViewById(R.id.contact_button).performClick();
        // For a seller whose phone is given as text, entry 1 sends an SMS instead.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent sms = next(iphone);
        assertEquals("smsto:13800000003", sms.getDataString());
        ContactedOrScanedTreasureListActivity contacted = Host.launch(ContactedOrScanedTreasureListActivity.class,
                new Intent().putExtra("isContactOrScan", 1));
        // Both contacted items, 4 and 2, are now listed.
        assertEquals(2, contacted.jobAdapter.getCount());
    }

    @Test
    public void buy() throws Exception {
        AppApi.isNetworkAvailable(RuntimeEnvironment.getApplication()); // the version check of the start
        TreasureDetailContainerActivity page = open("2", false);
        page.findViewById(R.id.buy_button).performClick();
        Intent buy = next(page);
        // The buy address includes the app's device key as sid, and the item number goes in the
        // post data.
        assertEquals(System.getProperty("tsb.server") + "taobao/buy?ttid=TTID_PLACEHOLDER&sid="
                + ((cn.m15.app.sanbailiang.TsbApp) page.getApplication()).getDeviceKey(), buy.getStringExtra("buy_url"));
        assertTrue(buy.getStringExtra("post_data").contains("item_num_id=20000000001"));
        PurchaseActivity purchase = Host.launch(PurchaseActivity.class, buy);
        TreasureDetailContainerActivity taobao = open("40000000001", true);
        taobao.findViewById(R.id.button_buy).performClick();
        // A Taobao item's buy button leads to the purchase screen loading the server's buy address
        // with the item number.
        purchase = Host.launch(PurchaseActivity.class, next(taobao));
        assertEquals(System.getProperty("tsb.server") + "taobao/buy?item_num_id=40000000001",
                shadowOf((android.webkit.WebView) purchase.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void reportSeller() throws Exception {
        login(XIAOYU);
        TreasureDetailContainerActivity page = open("4", false);
        // The message button's dialog sends the report, and success shows a custom toast view.
        page.findViewById(R.id.message_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("举报成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        page.findViewById(R.id.message_button).performClick();
        // Pressing it again is refused with a plain toast.
        assertEquals("您已经给卖家发过私信了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutFavouriteAsksToLogIn() throws Exception {
        TreasureDetailContainerActivity page = open("4", false);
        favourite(page).performClick();
        // When logged out, each of these buttons sends the user to LoginEntryActivity.
        assertEquals(LoginEntryActivity.class.getName(), next(page).getComponent().getClassName());
        page.findViewById(R.id.message_button).performClick();
        assertEquals(LoginEntryActivity.class.getName(), next(page).getComponent().getClassName());
        TreasureDetailContainerActivity taobao = open("40000000001", true);
        favourite(taobao).performClick();
        assertEquals(LoginEntryActivity.class.getName(), next(taobao).getComponent().getClassName());
    }

    @Test
    public void goneItemIsUnfavouritedAndClosed() throws Exception {
        login(AJIE);
        final TreasureDetailContainerActivity page = open("3", false);
        favourite(page).performClick();
        waitFor(() -> "已收藏".equals(favourite(page).getText().toString()));
        // its seller deletes it from another phone
        String session = Peer.post("oauth_login", "", "{\"oauth_type\":1,\"oauth_uid\":\"" + XIAOYU + "\"}").getString("session");
        assertEquals(0, Peer.post("delete_item2", session, "{\"tsb_id\":\"3\"}").getInt("return"));
        ContactedOrScanedTreasureListActivity viewed = Host.launch(ContactedOrScanedTreasureListActivity.class, null);
        // Reopening from the viewed list reaches the deleted item's page.
        viewed.listView.performItemClick(null, 1, 0);
        final TreasureDetailContainerActivity gone = (TreasureDetailContainerActivity) Host.follow(viewed);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "该宝贝已删除或下架".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing the notice closes the page, and the item must drop from the user's
        // favourites.
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> gone.isFinishing());
        waitFor(() -> Peer.post("favorite_item", AccountApi.getSession(gone), "{\"tsb_id\":\"3\"}").getInt("favorite") == 0);
    }

    @Test
    public void ownItemOffersEditAndDeleteOthersContactAndBuy() throws Exception {
        login(XIAOYU);
        TreasureDetailContainerActivity own = open("5", false);
        TreasureDetailContainerActivity other = open("4", false);
        for (int id : new int[] {R.id.edit_button, R.id.delete_button, R.id.contact_button, R.id.buy_button}) {
            // The owner sees edit and delete, while others see contact and buy, and no view shows
            // both sets.
            boolean owner = id == R.id.edit_button || id == R.id.delete_button;
            assertEquals(owner, own.findViewById(id).getVisibility() == View.VISIBLE);
            assertEquals(!owner, other.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void offlineOnlyItemShowsNoticeInsteadOfBuying() throws Exception {
        TreasureDetailContainerActivity page = open("5", false);
        assertEquals("见面交易", text(page, R.id.offline_status_text));
        page.findViewById(R.id.buy_button).performClick();
        assertEquals("该宝贝只支持见面交易，不能在线购买", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Nothing is started, and the page stays open after the notice.
        assertNull(next(page));
        assertFalse(page.isFinishing());
    }
}
