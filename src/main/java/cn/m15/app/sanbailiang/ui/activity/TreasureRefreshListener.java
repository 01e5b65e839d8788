/*
 * Each pull-to-refresh event calls loadTreasures on the MyTreasureListActivity this listener
 * holds.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class TreasureRefreshListener implements OnRefreshListener {
	public void onRefresh(PullToRefreshBase recyclerview) {
		activity.loadTreasures();
	}

	TreasureRefreshListener(MyTreasureListActivity myTreasurelistactivity) {
		activity = myTreasurelistactivity;
	}

	final MyTreasureListActivity activity;
}
