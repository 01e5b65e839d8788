/*
 * Goes through the app's start against the test server and checks the home tab and the deals tab.
 * It covers the icon grids and banner pagers, the screens their taps open, the city switch prompt,
 * the school prompt, the scene screen, the order of the more icons, and the seller show screen.
 * The helpers chain together: startApp runs the start and backs out of the login prompt, and home
 * waits for the home tab's icons. tapIcon and openedBanners take the next started intent, and
 * summary reduces an intent to its short class name plus the search action and id it carries, so
 * assertions compare plain strings. Most started intents are only inspected; a few are launched to
 * check the screens they open.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.entity.Search;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.SellerShow;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.PushIconAdapter;
import cn.m15.app.sanbailiang.ui.adapter.SellerShowAdapter;
import cn.m15.app.sanbailiang.util.AppUtils;

/** Tabs 0 and 1 and the screens their banners and icons open, from the app's start in Hangzhou. */
public class HomeTabsTest extends ServerTestBase {

    /** The start as a user goes through it: guide, city Hangzhou, the first-run login prompt declined. */
    static MainActivity startApp() throws Exception {
        // The first activity MainActivity starts after the start is the login prompt. It is
        // followed and then backed out of.
        MainActivity main = Host.startApp("*杭州");
        Host.back(main, Host.follow(main));
        return main;
    }

    static TabPushActivity home(MainActivity main) throws Exception {
        // The tab is looked up by the current tab tag, so the tab host must still be on the home
        // tab. The wait covers the icons, which load after the tab appears.
        final TabPushActivity push = (TabPushActivity) main.getLocalActivityManager().getActivity(MainActivity.tabHost.getCurrentTabTag());
        waitFor(() -> push.iconAdapter.getCount() > 0);
        return push;
    }

    /** Tab 1 after the start, once the home tab has loaded. */
    static TabOnSaleActivity deals() throws Exception {
        MainActivity main = startApp();
        home(main);
        // Tab 1 is read from the local activity manager only after the switch, once it has become
        // the current activity.
        MainActivity.tabHost.setCurrentTab(1);
        waitFor(() -> true);
        return (TabOnSaleActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    static List<String> titles(PushIconAdapter icons) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < icons.getCount(); i++) {
            titles.add(((PushIcon) icons.getItem(i)).getTitle());
        }
        return titles;
    }

    /** Taps the home icon of that title and returns the intent it starts, if any. */
    static Intent tapIcon(TabPushActivity push, String title) throws Exception {
        // indexOf gives -1 for an unknown title, and that is passed on as the click position.
        int at = titles(push.iconAdapter).indexOf(title);
        ((GridView) push.findViewById(R.id.grid_photo_icon)).performItemClick(null, at, at);
        waitFor(() -> true);
        // getNextStartedActivity consumes the intent, so every tap reads only its own. It is null
        // when the tap started nothing, as with the prompts and tab switches below.
        return shadowOf(push).getNextStartedActivity();
    }

    static List<String> shownTitles(final ItemListContainerActivity list) throws Exception {
        // The adapter is read only after the refresh ends, so the titles come from the loaded
        // page.
        waitFor(() -> !list.listView.isRefreshing());
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.treasureAdapter.getCount(); i++) {
            titles.add(((Treasure) list.treasureAdapter.getItem(i)).getTitle());
        }
        return titles;
    }

    static String summary(Intent intent) {
        String s = intent.getComponent().getShortClassName();
        // An extra that is both a Search and a SearchTreasure gets both parts appended. For
        // example, a push-item list yields '.ui.activity.ItemListContainerActivity get_push_items
        // 12'.
        if (intent.getSerializableExtra("search") instanceof Search) {
            s += " " + ((Search) intent.getSerializableExtra("search")).getAction();
        }
        if (intent.getSerializableExtra("search") instanceof SearchTreasure) {
            s += " " + ((SearchTreasure) intent.getSerializableExtra("search")).getPid();
        }
        return s;
    }

    @Test
    public void homeBannersAndIconsOpenWhatTheySayAndTheLocatedCityCanBeTaken() throws Exception {
        MainActivity main = startApp();
        TabPushActivity push = home(main);
        // The icon titles and their order come from the server's data and are checked as a whole
        // list.
        assertEquals(Arrays.asList("二手单车", "数码", "兼职招聘", "租房", "找室友", "卖家秀", "旧手机回收", "我的校园", "更多", "淘宝特卖"),
                titles(push.iconAdapter));
        assertEquals(2, push.bannerPager.getAdapter().getCount());
        // items of this site are searched until the user picks Taobao; the history waits for the search box
        assertTrue(((RadioButton) push.findViewById(R.id.rb_search_flea)).isChecked());
        assertFalse(push.findViewById(R.id.history_list).isShown());
        // Idling the main looper for five seconds must move the banner pager to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, push.bannerPager.getCurrentItem());

        // The two banner pages must open one item list and one scene.
        assertEquals(new HashSet<String>(Arrays.asList(".ui.activity.ItemListContainerActivity get_push_items 1",
                ".ui.activity.SceneActivity")), openedBanners(push));
        assertEquals(".ui.activity.ItemListContainerActivity get_push_items 12", summary(tapIcon(push, "数码")));
        Intent job = tapIcon(push, "兼职招聘");
        assertEquals(".ui.activity.SearchJobActivity", summary(job));
        // The job search screen receives data_model as an int extra; -1 would mean it was missing.
        assertEquals(1, job.getIntExtra("data_model", -1));
        assertEquals(".ui.activity.AreaSelectForHouseActivity search_rooms", summary(tapIcon(push, "租房")));
        assertEquals(".ui.activity.ItemListContainerActivity search_roommates", summary(tapIcon(push, "找室友")));
        // The Taobao icon starts no activity and instead switches the tab host to tab 1.
        assertEquals(null, tapIcon(push, "淘宝特卖"));
        assertEquals(1, MainActivity.tabHost.getCurrentTab());

        // The located city (the location stand-in says Beijing) differs from the chosen one.
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's message names the located city. After its negative button is clicked, the
        // chosen city reads 北京, both in the saved setting and in the city label.
        assertEquals("您当前在北京，是否切换城市？", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals("北京", AppUtils.getCity(push));
        assertEquals("北京", push.cityText.getText().toString());
        // Beijing's own banner comes first: the pager shows and opens the new city's pages
        waitFor(() -> push.bannerPager.getAdapter().getCount() == 3);
        assertTrue(openedBanners(push).contains(".ui.activity.ItemListContainerActivity get_push_items 3"));
    }

    /** Taps each banner page the pager holds; what they open. */
    static Set<String> openedBanners(TabPushActivity push) {
        // Only pages the pager currently holds as children are tapped. Each tap's intent is
        // consumed in turn, and the set merges pages that open the same summary.
        Set<String> opened = new HashSet<String>();
        for (int i = 0; i < push.bannerPager.getChildCount(); i++) {
            push.bannerPager.getChildAt(i).performClick();
            opened.add(summary(shadowOf(push).getNextStartedActivity()));
        }
        return opened;
    }

    @Test
    public void campusItemsAfterTheSchoolIsChosenFromThePrompt() throws Exception {
        MainActivity main = startApp();
        TabPushActivity push = home(main);
        // Before a school is chosen, the campus icon starts nothing and shows a prompt. The
        // prompt's positive button opens the zone picker.
        assertEquals(null, tapIcon(push, "我的校园"));
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先选择您的学校", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        final MyZoneSelectActivity zones = (MyZoneSelectActivity) Host.follow(push);
        // A province is picked first and then a school within it. The second pick finishes the
        // picker.
        pick(zones, "浙江");
        pick(zones, "浙江大学");
        assertTrue(zones.isFinishing());

        Intent intent = tapIcon(push, "我的校园");
        // The next tap carries the chosen school's zone id in its search extra, and the list
        // launched with that intent must show three items.
        assertEquals(10335, ((SearchTreasure) intent.getSerializableExtra("search")).getZoneId());
        ItemListContainerActivity list = Host.launch(ItemListContainerActivity.class, intent);
        assertEquals(Arrays.asList("考研英语 政治 二手书一套", "联想ThinkPad X220 笔记本电脑", "九成新捷安特山地车 送车锁"), shownTitles(list));
    }

    private static void pick(final MyZoneSelectActivity zones, final String name) throws Exception {
        // The index is kept in a one-element array so the lambda can set it and the click after
        // the wait can read it.
        final int[] at = new int[1];
        waitFor(() -> {
            // The index restarts at 0 on every check, so when the wait ends it points at the
            // match. A null adapter, while the picker is still loading, just makes that check
            // fail.
            for (at[0] = 0; zones.resultList.getAdapter() != null && at[0] < zones.resultList.getAdapter().getCount(); at[0]++) {
                // Names are compared with every '*' removed from the adapter's text.
                if (name.equals(((String) zones.resultList.getAdapter().getItem(at[0])).replace("*", ""))) {
                    return true;
                }
            }
            return false;
        });
        zones.resultList.performItemClick(null, at[0], at[0]);
    }

    @Test
    public void dealsTabShowsItsIconsScenesAndCategories() throws Exception {
        TabOnSaleActivity sale = deals();
        // The deals tab has a single icon, and the screen it opens takes that icon's title.
        assertEquals(Arrays.asList("宿舍好物"), titles(sale.iconAdapter));
        assertEquals(2, sale.bannerPager.getAdapter().getCount());

        ((GridView) sale.findViewById(R.id.icon_grid)).performItemClick(null, 0, 0);
        assertEquals("宿舍好物", Host.follow(sale).getTitle().toString());
        for (int i = 0; i < sale.bannerPager.getChildCount(); i++) {
            sale.bannerPager.getChildAt(i).performClick();
            Intent intent = shadowOf(sale).getNextStartedActivity();
            // Only the banner that opens a scene is launched; the intents from the other pages are
            // consumed and ignored.
            if (intent.getComponent().getClassName().equals(SceneActivity.class.getName())) {
                assertEquals("毕业季跳蚤市场", Host.launch(SceneActivity.class, intent).getTitle().toString());
            }
        }

        // Tapping the hint must open the drawer, and the grid item at position 1 in it opens an
        // item list with two titles.
        sale.hintView.performClick();
        assertTrue(sale.drawer.isOpened());
        ((GridView) sale.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        ItemListContainerActivity list = (ItemListContainerActivity) Host.follow(sale);
        assertEquals(Arrays.asList("手机保护壳 磨砂 多色可选", "小米手机 移动版 全新未拆封"), shownTitles(list));
    }

    @Test
    public void sceneOpensTheItemsOfItsTopic() throws Exception {
        TabPushActivity push = home(startApp());
        Intent intent = null;
        // Banner pages are tapped in child order until one starts the scene screen.
        for (int i = 0; intent == null || !intent.getComponent().getClassName().equals(SceneActivity.class.getName()); i++) {
            push.bannerPager.getChildAt(i).performClick();
            intent = shadowOf(push).getNextStartedActivity();
        }
        SceneActivity scene = Host.launch(SceneActivity.class, intent);
        // The scene has one page, and its first sub-scene must open a list whose search action is
        // get_topic_items.
        assertEquals(1, ((ViewPager) scene.findViewById(R.id.scene_viewpager)).getAdapter().getCount());
        scene.findViewById(R.id.sub_scene_1).performClick();
        ItemListContainerActivity list = (ItemListContainerActivity) Host.follow(scene);
        assertEquals("get_topic_items", list.search.getAction());
        assertEquals(Arrays.asList("九成新捷安特山地车 送车锁"), shownTitles(list));
    }

    @Test
    public void moreIconsOpenTheirListsAndKeepTheOrderOfUse() throws Exception {
        TabPushActivity push = home(startApp());
        // The more screen lists three icons. Tapping the one at position 2 opens its item list.
        MoreFleaIconActivity more = Host.launch(MoreFleaIconActivity.class, tapIcon(push, "更多"));
        assertEquals(Arrays.asList("二手单车", "数码", "二手书"), titles(more.adapter));
        ((GridView) more.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
        assertEquals(".ui.activity.ItemListContainerActivity get_push_items 18", summary(shadowOf(more).getNextStartedActivity()));
        // After going back, the stored icons are awaited until the tapped one comes first, and the
        // next opening must show it at the front, ahead of the others in their old order.
        more.onBackPressed();
        waitFor(() -> ((PushIcon) HomeApi.getFlag0Icons(push).get(0)).getTitle().equals("二手书"));
        more = Host.launch(MoreFleaIconActivity.class, tapIcon(push, "更多"));
        assertEquals(Arrays.asList("二手书", "二手单车", "数码"), titles(more.adapter));
    }

    @Test
    public void sellerShowTabsListSellersThatOpenTheirPages() throws Exception {
        TabPushActivity push = home(startApp());
        final SellerShowActivity show = Host.launch(SellerShowActivity.class, tapIcon(push, "卖家秀"));
        waitFor(() -> show.sellerAdapter.getCount() > 0);
        ((RadioButton) show.findViewById(R.id.tab_third)).setChecked(true);
        waitFor(() -> !show.refreshing);
        ListView sellers = (ListView) show.refreshList.getRefreshableView();
        // The first image of the first row past the headers opens that seller's page, with the
        // user id passed as a string extra.
        sellers.getChildAt(sellers.getHeaderViewsCount()).findViewById(R.id.first_image).performClick();
        Intent seller = shadowOf(show).getNextStartedActivity();
        assertEquals(TsbUserActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("1001", seller.getStringExtra("user_id"));
        assertNotNull(Host.launch(TsbUserActivity.class, seller));
    }

    /** A pull-down refresh that fails leaves the sellers shown, and the next page is added to them. */
    @Test
    public void aFailedRefreshKeepsTheSellers() throws Exception {
        final SellerShowActivity show = Host.launch(SellerShowActivity.class, tapIcon(home(startApp()), "卖家秀"));
        waitFor(() -> show.sellerAdapter.getCount() > 0);
        // The server property is pointed at port 1 on loopback so the refresh fails. It is
        // restored in finally, even if the wait throws, because the next page needs the real
        // server.
        String server = System.getProperty("tsb.server");
        System.setProperty("tsb.server", "http://127.0.0.1:1/");
        try {
            // loading is set by hand before each request, and its return to false is what the
            // waits treat as the request having ended.
            show.loading = true;
            new SellerShowRefreshListener(show).onPullDownToRefresh(show.refreshList);
            waitFor(() -> !show.loading);
        } finally {
            System.setProperty("tsb.server", server);
        }
        show.loading = true;
        show.loadNextPage();
        waitFor(() -> !show.loading);
        // After the failed refresh and the next page, the adapter must hold exactly one row.
        assertEquals(1, show.sellerAdapter.getCount());
    }

    /** A page of 14 sellers fills five rows, the split row with two, and each seller shows once. */
    @Test
    public void everySellerOfAPageShows() {
        SellerShowAdapter adapter = new SellerShowAdapter(RuntimeEnvironment.getApplication(), 480);
        ArrayList<SellerShow> sellers = new ArrayList<SellerShow>();
        for (int i = 0; i < 14; i++) {
            sellers.add(new SellerShow());
            // Each seller gets its own picture path. The image views' tags are then collected as
            // the proof that each seller was shown.
            sellers.get(i).setPicUrl("/media/ss_" + i);
        }
        adapter.addSellers(sellers);
        assertEquals(5, adapter.getCount());
        Set<Object> shown = new HashSet<Object>();
        for (int row = 0; row < adapter.getCount(); row++) {
            // Each row is built with no convert view and no parent. Only visible ImageView
            // children are counted, so hidden slots in the split row do not add tags, and 14
            // distinct tags means no seller is repeated or missing.
            ViewGroup images = (ViewGroup) adapter.getView(row, null, null);
            for (int i = 0; i < images.getChildCount(); i++) {
                View image = images.getChildAt(i);
                if (image instanceof ImageView && image.getVisibility() == View.VISIBLE) {
                    shown.add(image.getTag());
                }
            }
        }
        assertEquals(14, shown.size());
    }
}
