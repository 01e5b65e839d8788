package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.ui.dropdown.TreasureSearchFragment;
import cn.m15.app.sanbailiang.ui.widget.CustomScrollView;
import cn.m15.app.sanbailiang.ui.widget.MultiDirectionSlidingDrawer;
import cn.m15.app.sanbailiang.ui.widget.MyGridView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.viewpagerindicator.CirclePageIndicator;

public class ScreenWidgetsTest extends ServerTestBase {

    @Test
    public void aScreenInflatesTheWidgetsItsCodeCastsTo() {
        TabOnSaleActivity activity = Host.launch(TabOnSaleActivity.class, null);
        assertTrue(activity.findViewById(R.id.home_scrollview) instanceof CustomScrollView);
        assertTrue(activity.findViewById(R.id.icon_grid) instanceof MyGridView);
        assertTrue(activity.findViewById(R.id.page_indicator) instanceof CirclePageIndicator);
        MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) activity.findViewById(R.id.drawer);
        activity.toggleDrawer();
        assertTrue(drawer.isOpened());
    }

    @Test
    public void aFragmentIsCreatedAndShownInsideItsContainer() {
        SearchTreasure search = new SearchTreasure();
        search.setAction("search");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemListContainerActivity.class);
        intent.putExtra("search", search);
        ItemListContainerActivity activity = Host.launch(ItemListContainerActivity.class, intent);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("my_fragment");
        assertTrue(fragment instanceof TreasureSearchFragment);
        assertTrue(fragment.isResumed());
        assertSame(activity.findViewById(R.id.search_container), fragment.getView().getParent());
        assertTrue(activity.findViewById(R.id.listview) instanceof PullToRefreshListView);
    }
}
