/*
 * Shows the user's favorites in a pull-to-refresh list, with two tabs: treasures and jobs. Pulling
 * from the end of the list asks for the next page. pageOffset is shared by both tabs and is passed
 * to one of two tasks: FavoriteRemoteLoadTask for treasures and FavoriteJobPageTask for jobs, each
 * asking for 10 items per page. Results come back through showTreasures or showJobs, which append
 * the items and switch between the list and the empty view.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.JobAdapter;
import cn.m15.app.sanbailiang.ui.adapter.TreasureListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class FavoriteTreasureListActivity extends BaseActivity {
	ListView listView;
	PullToRefreshListView pullListView;
	TreasureListAdapter treasureAdapter;
	JobAdapter jobAdapter;
	View emptyView;

	RadioButton jobTab;
	RadioButton treasureTab;
	private RadioGroup tabGroup;
	/**
	 * Shared page index for both loaders. It starts at 0, and the load methods increment it before
	 * requesting, so the first "next" request asks for page 1.
	 */
	int pageOffset = 0;
	int startOffset;
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mine_favorite_treasure_list);
		setupNavigationBar(R.id.navbar);
		setTitle(R.string.mine_favorite_treasure);

		startOffset = 0;

		tabGroup = (RadioGroup) findViewById(R.id.favorite_tab);
		jobTab = (RadioButton) findViewById(R.id.tab_job);
		treasureTab = (RadioButton) findViewById(R.id.tab_treasure);
		tabGroup.setOnCheckedChangeListener(new FavoriteTabCheckedListener(this));

		loading = true;
		emptyView = findViewById(R.id.empty_message_view);

		pullListView = (PullToRefreshListView) findViewById(R.id.treasure_list);
		// PULL_FROM_END means only a pull at the bottom of the list triggers the refresh listener,
		// which loads more items.
		pullListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);

		pullListView.setOnRefreshListener(new FavoriteRefreshListener(this));

		jobAdapter = new JobAdapter(activity);
		listView = pullListView.getRefreshableView();
		treasureAdapter = new TreasureListAdapter(activity);

		listView.setAdapter(treasureAdapter);
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));

		// Initial load of the treasure page at offset 0; the treasure adapter is the one attached
		// to the list here.
		loadPage();
	}

	final void openJob(Job job) {
		// The job is marked as scanned before it is put in the intent, so the copy passed to the
		// web view already carries the flag.
		job.setScaned(true);
		Intent intent = new Intent(this, CommonWebviewActivity.class);
		// The job view URL is built by putting the job id into the query string.
		intent.setData(Uri.parse(String.format("http://cn.indeed.com/m/viewjob?jk=%s&indpubnum=INDEED_PUBLISHER_ID", job.getId())));
		intent.putExtra("allow_override", true);
		intent.putExtra("WebViewType", "job");
		intent.putExtra("job", job);
		startActivityForResult(intent, 1);
	}

	final void showTreasures(PagableData data) {
		ArrayList items = data.getData();
		// An empty result on page 0 just shows the empty view. On a later page it shows a "no more
		// data" toast, and the items already loaded stay visible.
		if (items != null && items.size() > 0) {
			treasureAdapter.addTreasures(items);
		} else if (pageOffset > 0) {
			showToast(getString(R.string.no_more_data));
		}
		// Visibility depends on the adapter's total count, not on this page. For example, 5
		// earlier items plus an empty page keep the list shown.
		if (treasureAdapter.getCount() > 0) {
			pullListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
		}
	}

	final void openTreasure(Treasure treasure) {
		Intent intent = new Intent(this, TreasureDetailContainerActivity.class);
		intent.putExtra("get_taobao_details", treasure);
		intent.putExtra("page_id", "MyPublishView");
		startActivity(intent);
	}

	/**
	 * Same append-and-visibility rules as showTreasures, applied to the job adapter.
	 */
	final void showJobs(ArrayList list) {
		if (list != null && list.size() > 0) {
			jobAdapter.addJobs(list);
		} else if (pageOffset > 0) {
			showToast(getString(R.string.no_more_data));
		}
		if (jobAdapter.getCount() > 0) {
			pullListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
		}
	}

	final void loadNextPage() {
		pageOffset++;
		loadPage();
	}

	final void loadNextMorePages() {
		pageOffset++;
		loadMorePages();
	}

	final void loadPage() {
		FavoriteRemoteLoadTask task = new FavoriteRemoteLoadTask(this);
		// The treasure task takes its offset and page size as strings; the job task below takes
		// them as Integers.
		task.execute(new String[] {"" + pageOffset, "10"});
	}

	final void loadMorePages() {
		FavoriteJobPageTask task = new FavoriteJobPageTask(this);
		task.execute(new Integer[] {pageOffset, 10});
	}
}
