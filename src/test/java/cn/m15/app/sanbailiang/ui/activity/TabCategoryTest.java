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
import cn.m15.app.sanbailiang.entity.Treasure;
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
        waitFor(() -> categories.getAdapter().getCount() == 2);
        categories.performItemClick(null, 0, 0);

        TsbSubCategoryActivity sub = (TsbSubCategoryActivity) Host.follow(tab);
        assertEquals("数码", sub.getTitle().toString());
        ListView subs = (ListView) sub.findViewById(R.id.listview);
        assertEquals(2, subs.getAdapter().getCount());
        subs.performItemClick(null, 1, 1);

        final ItemListContainerActivity items = (ItemListContainerActivity) Host.follow(sub);
        waitFor(() -> items.treasureAdapter.getCount() > 0);
        assertEquals(1, items.treasureAdapter.getCount());
        assertEquals("联想ThinkPad X220 笔记本电脑", ((Treasure) items.treasureAdapter.getItem(0)).getTitle());
    }

    @Test
    public void typedKeywordShowsHotWords() throws Exception {
        AppUtils.setCity(RuntimeEnvironment.getApplication(), "杭州");
        final TabCategoryActivity tab = Host.launch(TabCategoryActivity.class, null);
        tab.searchInput.setText("手机");
        waitFor(() -> tab.historyAdapter.getCount() > 0);
        assertEquals(Arrays.asList("小米手机", "手机保护壳"), tab.history);
    }
}
