package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 商家展示刷新列表监听
 * 
 */
final class SellerShowRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SellerShowActivity activity;

	SellerShowRefreshListener(SellerShowActivity sellerShowActivity) {
		this.activity = sellerShowActivity;
	}

	/**
	 * Resets the page and marks a refresh before loadSellers, so the result replaces the list.
	 */
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.page = 0;
		activity.refreshing = true;
		activity.loadSellers();
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadNextPage();
	}
}
