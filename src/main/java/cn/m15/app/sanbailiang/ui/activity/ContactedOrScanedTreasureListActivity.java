/*
 * Lists treasures the user contacted or viewed, chosen by the "isContactOrScan" extra. A value of
 * 1 lists contacted treasures filtered from the "track_scan.bin" store, and any other value lists
 * TreasureApi.getTrackScans. Loaded items go into the shared items list and a TreasureListAdapter,
 * and refreshEmptyState switches between the list with its nav button and an empty image. In
 * listType 0 a JobAdapter also exists, and loadScannedJobs fills it from "scan_job.bin" with the
 * same visibility switch. Static helpers take the activity so the listener classes can open a job
 * page or a treasure's detail.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.adapter.JobAdapter;
import cn.m15.app.sanbailiang.ui.adapter.TreasureListAdapter;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.FileStorage;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ContactedOrScanedTreasureListActivity extends BaseActivity{
	PullToRefreshListView pullListView;
	ListView listView;
	ImageView emptyImage;
	/**
	 * jobAdapter is the TreasureListAdapter set on the ListView; treasureAdapter is a JobAdapter
	 * created only when listType is exactly 0.
	 */
	TreasureListAdapter jobAdapter;
	JobAdapter treasureAdapter;
	Button navButton;
	/**
	 * Holds every treasure loaded into jobAdapter, and refreshEmptyState reads its size.
	 */
	ArrayList items = new ArrayList();
	int position;
	/**
	 * 1 means contacted treasures; any other value means scanned ones.
	 */
	int listType = 0;
	private NavigationBarEx navigationBar2; // 导航条
	
	//用于筛选
	private LinearLayout filterLayout;
    private RadioGroup filterGroup;
    RadioButton contactedRadio;
    RadioButton scanedRadio;

	// 打开职位网页
	static void openJob(ContactedOrScanedTreasureListActivity listActivity, Job job) {
		// The scanned flag is set before the Job is put into the intent, so the web page receives
		// the flagged copy.
		job.setScaned(true);
		Intent intent = new Intent(listActivity, CommonWebviewActivity.class);
		intent.setData(Uri.parse(String.format("http://cn.indeed.com/m/viewjob?jk=%s&indpubnum=INDEED_PUBLISHER_ID",
				job.getId())));
		// allow_override and the "job" type make the web view install its own client and show the
		// job toolbar; request code 1 marks the result.
		intent.putExtra("allow_override", true);
		intent.putExtra("WebViewType", "job");
		intent.putExtra("job", job);
		listActivity.startActivityForResult(intent, 1);
	}

	// 打开宝贝详情
	static void openTreasureDetail(ContactedOrScanedTreasureListActivity listActivity, Treasure treasure) {
		Intent intent = new Intent(listActivity, TreasureDetailContainerActivity.class);
		intent.putExtra("get_taobao_details", treasure);
		// page_id tells the detail screen which list it was opened from.
		intent.putExtra("page_id", "MyViewedView");
		listActivity.startActivity(intent);
	}

	// 读取浏览过的职位并刷新空状态
	static void loadScannedJobs(ContactedOrScanedTreasureListActivity listActivity) {
		// readObject may return null, which leaves the adapter empty. Clearing first keeps
		// repeated calls from stacking jobs. treasureAdapter must exist, so this needs listType 0.
		ArrayList jobs = (ArrayList) FileStorage.readObject(listActivity.activity, "scan_job.bin");
		listActivity.treasureAdapter.clearJobs();
		if (jobs != null && jobs.size() > 0) {
			listActivity.treasureAdapter.addJobs(jobs);
		}
		// Visibility here follows the JobAdapter's count, not the items list.
		if (listActivity.treasureAdapter.getCount() > 0) {
			listActivity.pullListView.setVisibility(View.VISIBLE);
			listActivity.navButton.setVisibility(View.VISIBLE);
			listActivity.emptyImage.setVisibility(View.GONE);
		} else {
			listActivity.pullListView.setVisibility(View.GONE);
			listActivity.emptyImage.setVisibility(View.VISIBLE);
			listActivity.navButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_list);
		setupNavigationBar(R.id.headbar);
		position = 0;
		// A missing extra gives 0, the scanned mode.
		listType = getIntent().getIntExtra("isContactOrScan", 0);
		// 筛选栏
		filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        filterGroup = (RadioGroup) findViewById(R.id.filter_group);
        contactedRadio = (RadioButton) findViewById(R.id.contacted_radio);
        scanedRadio = (RadioButton) findViewById(R.id.scaned_radio);
        
        // The listener is attached in both modes, even though mode 1 hides the filter bar.
        filterGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(ContactedOrScanedTreasureListActivity.this));
		
		if (listType == 1) {
			setTitle(R.string.title_activity_my_contacted_treasures);
			filterLayout.setVisibility(View.GONE);
		} else {
			setTitle(R.string.title_activity_my_scaned_treasures);
			findViewById(R.id.filter_group);
			findViewById(R.id.contacted_radio);
			findViewById(R.id.scaned_radio);
			filterLayout.setVisibility(View.VISIBLE);
		}
		navigationBar2 = getNavigationBar();
		
		emptyImage = (ImageView) findViewById(R.id.list_empty_image);
		pullListView = (PullToRefreshListView) findViewById(R.id.task_list);
		// Pull-to-refresh is disabled; the view only serves as a plain list.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		if (listType == 1) {
			emptyImage.setImageResource(R.drawable.task_empty_isback);
		} else {
			emptyImage.setImageResource(R.drawable.task_empty_isscan);
		}

		// 导航条右按钮
		navButton = (Button) activity.getLayoutInflater().inflate(R.layout.headbar_button, null);
		navButton.setText(R.string.title_activity_return_to_scan);
		navButton.setOnClickListener(new ExitConfirmClickListener(this));
		navigationBar2.setRightPanelView(navButton);

		// Only exactly 0 creates the JobAdapter; other non-1 values get the scanned title and
		// filter bar without it.
		if (listType == 0) {
			treasureAdapter = new JobAdapter(activity);
		}

		listView = pullListView.getRefreshableView();
		jobAdapter = new TreasureListAdapter(activity);
		listView.setAdapter(jobAdapter);

		listView.setOnItemClickListener(new TreasureItemClickListener(this));

		// Must run after navButton, emptyImage and the adapter exist, because loadItems and
		// refreshEmptyState touch all three.
		loadItems();
	}

	final void loadItems() {
		ArrayList treasures = null;
		if (listType == 1) {
			// Only contacted entries survive: a file of 3 treasures with 1 contacted yields a list
			// of 1. A missing file leaves treasures null, which ends in the empty state.
			ArrayList scannedList = (ArrayList) FileStorage.readObject(activity, "track_scan.bin");
			ArrayList sList = new ArrayList();
			if (scannedList != null) {
				for (Treasure tr : (ArrayList<Treasure>) scannedList) {
					if (tr.isContacted()) {
						sList.add(tr);
					}
				}
				treasures = sList;
			}
			
		} else {
			treasures = TreasureApi.getTrackScans(activity);
		}
		if (treasures != null && treasures.size() > 0) {
			// New treasures are appended to items, and then the whole items list is handed to the
			// adapter.
			items.addAll(treasures);
			jobAdapter.addTreasures(items);
		}

		refreshEmptyState();
	}

	final void refreshEmptyState() {
		// An empty list hides both the list and the nav button and shows the image for the current
		// mode.
		if (items == null || items.size() == 0) {
			emptyImage.setVisibility(View.VISIBLE);
			navButton.setVisibility(View.GONE);
			pullListView.setVisibility(View.GONE);
		} else {
			pullListView.setVisibility(View.VISIBLE);
			navButton.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		}
	}

}
