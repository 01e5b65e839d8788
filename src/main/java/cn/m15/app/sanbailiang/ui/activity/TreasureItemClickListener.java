/*
 * Opens the tapped row's item: when the activity's position is 1 it reads a Job from
 * treasureAdapter and opens it, otherwise a Treasure from jobAdapter and opens its detail.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.entity.Treasure;

/**
 * 宝贝项目点击监听
 */
final class TreasureItemClickListener implements AdapterView.OnItemClickListener {
	final ContactedOrScanedTreasureListActivity activity;

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		if (activity.position == 1) {
			// List position i maps to adapter index i - 1, e.g. row 1 reads item 0.
			Job job = (Job)activity.treasureAdapter.getItem(i - 1);
			ContactedOrScanedTreasureListActivity.openJob(activity, job);
		}
        else {
			Treasure treasure = (Treasure)activity.jobAdapter.getItem(i - 1);
			ContactedOrScanedTreasureListActivity.openTreasureDetail(activity, treasure);
		}
	}

	TreasureItemClickListener(ContactedOrScanedTreasureListActivity contactedorscanedtreasurelistactivity) {
		super();
		activity = contactedorscanedtreasurelistactivity;
	}
}
