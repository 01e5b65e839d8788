/*
 * Sets the city to 杭州 and opens the category tab against the server. One test walks from a
 * top-level category through its sub-categories to the item list. The other types a keyword and
 * checks the hot words offered.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.util.AppUtils;

public class TabCategoryTest extends ServerTestBase {

    /** AppUtils keeps its preferences in a static, which outlives this test's app: forget the city. */
    @After
    public void forgetCity() {
        AppUtils.setCity(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void subCategoryOpensItsItems() throws Exception {
        // the city chosen at the app's first start
        AppUtils.setCity(RuntimeEnvironment.getApplication(), "杭州");
        TabCategoryActivity tab = Host.launch(TabCategoryActivity.class, null);
        final ListView categories = (ListView) tab.findViewById(R.id.category_list);
        // The sample data gives two top-level categories for the city.
        waitFor(() -> categories.getAdapter().getCount() == 2);
        // Row 1 is the category titled 生活, whose screen lists three sub-categories.
        categories.performItemClick(null, 1, 1);

        TsbSubCategoryActivity sub = (TsbSubCategoryActivity) Host.follow(tab);
        assertEquals("生活", sub.getTitle().toString());
        ListView subs = (ListView) sub.findViewById(R.id.listview);
        assertEquals(3, subs.getAdapter().getCount());
        // The third sub-category is 书籍; its items are matched by category, not by title.
        subs.performItemClick(subs.getChildAt(2), 2, 2);

        // the items of 书籍 in Hangzhou, whose titles don't say 书籍
        ItemListContainerActivity items = (ItemListContainerActivity) Host.follow(sub);
        assertEquals(Arrays.asList("考研英语 政治 二手书一套"), HomeTabsTest.shownTitles(items));
    }

    @Test
    public void typedKeywordShowsHotWords() throws Exception {
        AppUtils.setCity(RuntimeEnvironment.getApplication(), "杭州");
        final TabCategoryActivity tab = Host.launch(TabCategoryActivity.class, null);
        tab.searchInput.setText("手机");
        waitFor(() -> tab.historyAdapter.getCount() > 0);
        // The hot words arrive in the server's order and fill tab.history.
        assertEquals(Arrays.asList("小米手机", "手机保护壳"), tab.history);
    }
}
