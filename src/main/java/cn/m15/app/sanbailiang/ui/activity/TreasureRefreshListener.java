package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

final class TreasureRefreshListener implements k {
	/**
	 * Every call reloads the treasures; the passed view is not consulted.
	 */
	public void a(PullToRefreshBase recyclerview) {
		activity.loadTreasures();
	}

	TreasureRefreshListener(MyTreasureListActivity myTreasurelistactivity) {
		activity = myTreasurelistactivity;
	}

	final MyTreasureListActivity activity;
}
