/*
 * Robolectric tests of the item result list, reached by keyword search from the home tab, by a
 * category icon or from the deals grid. Static helpers from HomeTabsTest start the app and read
 * the titles shown. The helpers here type a keyword and search, simulate finger drags on the
 * pull-to-refresh list, and click filter rows by their label. Host.follow starts the screen an
 * activity asked for, and Host.returnResult hands a finished screen's result back to its caller.
 * Between them they carry each step from one activity to the next.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static cn.m15.app.sanbailiang.ui.activity.HomeTabsTest.deals;
import static cn.m15.app.sanbailiang.ui.activity.HomeTabsTest.home;
import static cn.m15.app.sanbailiang.ui.activity.HomeTabsTest.shownTitles;
import static cn.m15.app.sanbailiang.ui.activity.HomeTabsTest.startApp;
import static cn.m15.app.sanbailiang.ui.activity.HomeTabsTest.tapIcon;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Keyword search from tab 0 and the result lists: sort, city toggle, filters, paging, errors. */
public class ItemListTest extends ServerTestBase {

    /**
     * The same home screen is reused across calls; each search starts a fresh list activity
     * through Host.follow, so callers hold the newest list.
     */
    static ItemListContainerActivity search(TabPushActivity push, String keyword) throws Exception {
        ((EditText) push.findViewById(R.id.seachbar_input)).setText(keyword);
        push.findViewById(R.id.seachbar_btn).performClick();
        return (ItemListContainerActivity) Host.follow(push);
    }

    /** The user's drag on the list: down at its top to refresh, up at its end for the next page. */
    static void pull(PullToRefreshListView view, boolean down) throws Exception {
        ListView list = (ListView) view.getRefreshableView();
        // Scrolls by half the view's height per drag until the first row (down) or the last row
        // (up) is visible, capped at 50 drags so a list that never moves cannot loop. Then one
        // full-height drag past that edge is the pull itself. Example: a view 800 high scrolls 400
        // per drag, then pulls 800.
        for (int i = 0; i < 50 && (down ? list.getFirstVisiblePosition() > 0 : list.getLastVisiblePosition() < list.getCount() - 1); i++) {
            drag(view, (down ? view.getHeight() : -view.getHeight()) / 2f);
        }
        drag(view, down ? view.getHeight() : -view.getHeight());
    }

    private static void drag(View view, float by) throws Exception {
        // The gesture runs straight along y from the view's centre: ten ACTION_MOVE events 10 ms
        // apart, each a tenth of `by`, then ACTION_UP at from+by at 110 ms. Example: from 400 with
        // by 400 moves through 440, 480 … 800; a positive `by` drags downward.
        float x = view.getWidth() / 2f;
        float from = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + by * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, from + by, 0));
        waitFor(() -> true);
    }

    /**
     * Only children already in the group are searched; the first whose common_text equals the text
     * exactly has its text_item_row clicked.
     */
    static void clickRow(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.common_text)).getText().toString().equals(text)) {
                row.findViewById(R.id.text_item_row).performClick();
                return;
            }
        }
        // No matching row fails the test with the missing label as the message.
        throw new AssertionError(text);
    }

    @Test
    public void keywordSearchOnTheSiteAndTaobaoWithHistoryAndSuggestions() throws Exception {
        final TabPushActivity push = home(startApp());
        EditText input = (EditText) push.findViewById(R.id.seachbar_input);
        input.performClick();
        // Tapping the empty input shows the history hint before any text is typed.
        assertEquals(View.VISIBLE, push.historyHint.getVisibility());
        input.setText("书");
        // After typing, history entries containing the text appear; the wait covers their arrival.
        waitFor(() -> !push.historyList.isEmpty());
        assertEquals(Arrays.asList("宜家书桌", "二手书一套"), push.historyList);

        ItemListContainerActivity list = search(push, "书");
        // The default radio makes the list's request action "search"; checking the Taobao radio on
        // the same home screen switches the next search to get_taobao_items, which yields 20 rows.
        assertEquals("search", list.search.getAction());
        assertEquals(Arrays.asList("考研英语 政治 二手书一套"), shownTitles(list));
        ((RadioButton) push.findViewById(R.id.rb_search_taobao)).setChecked(true);
        list = search(push, "教材");
        assertEquals("get_taobao_items", list.search.getAction());
        assertEquals(20, shownTitles(list).size());

        input.performClick();
        // The history now lists the newest search first and ends with the clear entry; clicking
        // position 2, that entry, empties the stored search hint and shows the history hint again.
        assertEquals(Arrays.asList("教材", "书", "清除搜索记录"), push.historyList);
        ListView history = (ListView) push.findViewById(R.id.history_list);
        history.performItemClick(null, 2, 2);
        assertEquals("", AppUtils.getSearchHint(push));
        assertEquals(View.VISIBLE, push.historyHint.getVisibility());
    }

    @Test
    public void resultsSortAndTakeAllCities() throws Exception {
        ItemListContainerActivity list = search(home(startApp()), "书");
        assertEquals(Arrays.asList("考研英语 政治 二手书一套"), shownTitles(list));
        ViewGroup navigation = (ViewGroup) list.findViewById(R.id.search_navigation).findViewById(R.id.right_bar);
        // The first button in the navigation's right bar widens the search to every city, which
        // adds the second item.
        navigation.getChildAt(0).performClick();
        assertEquals(Arrays.asList("考研英语 政治 二手书一套", "宜家书桌 白色 1.2米"), shownTitles(list));
        // The first tap on the sales sort keeps the order and the second reverses it, so both taps
        // are checked.
        list.findViewById(R.id.search_sales_s).performClick();
        assertEquals(Arrays.asList("考研英语 政治 二手书一套", "宜家书桌 白色 1.2米"), shownTitles(list));
        list.findViewById(R.id.search_sales_s).performClick();
        assertEquals(Arrays.asList("宜家书桌 白色 1.2米", "考研英语 政治 二手书一套"), shownTitles(list));
    }

    @Test
    public void categoryPopupAndFilterScreenNarrowTheRequest() throws Exception {
        // Host.launch starts the list with the intent that tapIcon returns for the category icon,
        // giving three items.
        ItemListContainerActivity list = Host.launch(ItemListContainerActivity.class, tapIcon(home(startApp()), "数码"));
        assertEquals(Arrays.asList("小米手机 移动版 全新未拆封", "联想ThinkPad X220 笔记本电脑", "iPhone 6 16G 金色 国行"), shownTitles(list));
        list.findViewById(R.id.search_category_button).performClick();
        // The grid is looked up again after each opening of the category popup; position 1 narrows
        // the list to one item and position 0 restores all three.
        GridView categories = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.category_list);
        categories.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("小米手机 移动版 全新未拆封"), shownTitles(list));

        list.findViewById(R.id.search_category_button).performClick();
        categories = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.category_list);
        categories.performItemClick(null, 0, 0);
        assertEquals(3, shownTitles(list).size());
        list.findViewById(R.id.text_title).performClick();
        FilterActivity filter = (FilterActivity) Host.follow(list);
        ViewGroup rows = (ViewGroup) filter.findViewById(R.id.item_lists);
        clickRow(rows, "分类");
        FilterCategoryActivity category = (FilterCategoryActivity) Host.follow(filter);
        clickRow((ViewGroup) category.findViewById(R.id.second_category), "数码");
        // Each sub-screen's result is handed back to the filter screen before the next row is
        // opened, so category and area are both applied.
        Host.returnResult(filter, category);
        clickRow((ViewGroup) filter.findViewById(R.id.item_lists), "区域");
        AreaSelectActivity areas = (AreaSelectActivity) Host.follow(filter);
        // List positions sit one past the areaNames index; if the name were absent, indexOf gives
        // -1 and at becomes 0.
        int at = Arrays.asList(areas.areaNames).indexOf("滨江区") + 1;
        ((ListView) areas.findViewById(R.id.searchListView)).performItemClick(null, at, at);
        Host.returnResult(filter, areas);
        filter.minPriceEdit.setText("1550");
        ((ViewGroup) filter.findViewById(R.id.right_bar)).getChildAt(0).performClick();
        Host.returnResult(list, filter);

        // The list's request is cast to SearchTreasure to read back the area and minimum price set
        // on the filter screen.
        SearchTreasure asked = (SearchTreasure) list.search;
        assertEquals("滨江区", asked.getArea());
        assertEquals(1550f, asked.getMinPrice(), 0);
        assertEquals(Arrays.asList("小米手机 移动版 全新未拆封"), shownTitles(list));
    }

    @Test
    public void categoryListPagesToItsEndRefreshesFromTheTopAndAnEmptyOneShowsTheEmptyImage() throws Exception {
        TabOnSaleActivity sale = deals();
        sale.hintView.performClick();
        ((GridView) sale.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
        final ItemListContainerActivity books = (ItemListContainerActivity) Host.follow(sale);
        assertEquals(20, shownTitles(books).size());
        // A page holds 20 rows: the first pull up adds the 21st, the second finds no more and
        // shows a toast, and pulling down reloads just the first 20.
        pull(books.listView, false);
        assertEquals(21, shownTitles(books).size());
        pull(books.listView, false);
        assertEquals(21, shownTitles(books).size());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        pull(books.listView, true);
        assertEquals(20, shownTitles(books).size());

        sale.hintView.performClick();
        ((GridView) sale.findViewById(R.id.gridview)).performItemClick(null, 8, 8);
        ItemListContainerActivity none = (ItemListContainerActivity) Host.follow(sale);
        assertEquals(0, shownTitles(none).size());
        assertEquals(View.VISIBLE, none.emptyImage.getVisibility());
        assertEquals(View.GONE, none.listView.getVisibility());
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndSaysTheNetworkFailed() throws Exception {
        ItemListContainerActivity list = search(home(startApp()), "书");
        assertEquals(1, shownTitles(list).size());
        String server = System.getProperty("tsb.server");
        // Points the server property at port 1 on the local host so the refresh cannot connect;
        // the finally block restores the earlier value for later tests.
        System.setProperty("tsb.server", "http://127.0.0.1:1/");
        try {
            // The rows from the earlier search stay, and the failure surfaces as a network-error
            // toast.
            pull(list.listView, true);
            assertEquals(Arrays.asList("考研英语 政治 二手书一套"), shownTitles(list));
            assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("tsb.server", server);
        }
    }
}

