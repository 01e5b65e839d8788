/*
 * Shows a paged timeline that can be reloaded and extended from the list, and opens treasure
 * details for tapped entries. loadTimeline starts TimelineLoadTask for the current page with a
 * page size of 10. The static showTimeline merges each result into items, replacing them on page 0
 * and appending otherwise, and switches between the list and an empty image. onNewIntent reloads
 * page 0 from the top, and both onCreate and onNewIntent reset the stored timeline total to "0".
 * Back starts MainActivity first when the application reports that it is not the base activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.entity.Timeline;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.TimelineAdapter;
import cn.m15.app.sanbailiang.util.AppUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class TimelineActivity extends BaseActivity {
    /**
     * Entries accumulated across pages, shared with the adapter through setItems.
     */
    ArrayList items;
    /**
     * Set on each load; only the first load from onCreate passes true.
     */
    boolean refreshing;
    int page;

    ListView listView;
    ImageView emptyView;
    TimelineAdapter timelineAdapter;
    PullToRefreshListView refreshListView;

    public TimelineActivity() {
        this.items = new ArrayList();
    }

    // Opens the detail page of the treasure behind a timeline entry.
    static void openTreasure(TimelineActivity instance, Timeline timeline) {
        // Copies the entry's ids, seller, picture and flag into a new Treasure; the flag later
        // picks the detail fragment. No page_id is sent.
        Treasure treasure = new Treasure();
        treasure.setTbId(timeline.getItem_id());
        treasure.setTsbId(timeline.getTsbId());
        treasure.setSellerId(timeline.getSellerId());
        treasure.setPictureUrl(timeline.getPic_url());
        treasure.setFlag(timeline.getFlag());
        Intent intent = new Intent(instance, TreasureDetailContainerActivity.class);
        intent.putExtra("get_taobao_details", treasure);
        instance.startActivity(intent);
    }

    static void showTimeline(TimelineActivity instance, ArrayList list) {
        if (list != null && list.size() > 0) {
            // A page 0 result replaces the list. For example, 10 fresh items after 30 loaded ones
            // leave 10.
            if (instance.page == 0) {
                instance.items.clear();
            }
            instance.items.addAll(list);
            instance.timelineAdapter.setItems(instance.items);
        } else if (instance.page > 0) {
            instance.showToast(instance.getString(R.string.message_no_more_data));
        }
        // Visibility follows the adapter count, not the size of this result.
        if (instance.timelineAdapter.getCount() > 0) {
            instance.emptyView.setVisibility(View.GONE);
            instance.listView.setVisibility(View.VISIBLE);
        } else {
            instance.listView.setVisibility(View.GONE);
            instance.emptyView.setVisibility(View.VISIBLE);
        }
    }

    static void loadNextPage(TimelineActivity instance) {
        // Incremented before loading, so the first "load more" fetches page 1.
        instance.page++;
        instance.loadTimeline(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_timeline);
        setupNavigationBar(R.id.ui_navigation_bar);
        setTitle(R.string.title_timeline);

        // Resets the stored timeline total when the screen opens.
        AppUtils.setTimelineTotal(activity, "0");

        this.refreshListView = (PullToRefreshListView) findViewById(R.id.ui_find_treasure_refresh_view);
        this.emptyView = (ImageView) findViewById(R.id.ui_tab_star_empty_view);

        // Both pull directions are enabled; their handling lives in TimelineRefreshListener.
        refreshListView.setMode(Mode.BOTH);
        refreshListView.setOnRefreshListener(new TimelineRefreshListener(this));

        this.listView = refreshListView.getRefreshableView();
        this.timelineAdapter = new TimelineAdapter(this.activity);
        this.listView.setOnItemClickListener(new TimelineItemClickListener(this));
        this.listView.setAdapter(this.timelineAdapter);

        this.loadTimeline(true);

    }

    private void loadTimeline(boolean refreshing) {
        this.refreshing = refreshing;
        TimelineLoadTask timelineLoadTask = new TimelineLoadTask(this);
        // Arguments are an empty first value, the page as text, and page size 10.
        timelineLoadTask.execute(new String[] {"", "" + page, "10"});
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent narrows pulling to the start, shows the refresh indicator and jumps to the
        // top before reloading page 0.
        refreshListView.setMode(Mode.PULL_FROM_START);
        refreshListView.setRefreshing();
        this.listView.setSelection(0);

        this.refreshTimeline();
        AppUtils.setTimelineTotal(activity, "0");
    }

    final void refreshTimeline() {
        // Page 0 makes showTimeline replace the items.
        this.page = 0;
        this.loadTimeline(false);
    }

    @Override
    public void onBackPressed() {
        TsbApp application = (TsbApp) this.getApplication();
        // When the application reports that the main activity is not the base, MainActivity is
        // started before this one finishes, so back lands on it.
        if (!application.isMainActivityBase()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        super.onBackPressed();
    }
}
