package cn.m15.app.sanbailiang.ui.activity;

import com.handmark.pulltorefresh.library.l;

/**
 * 商家展示刷新列表监听
 * 
 */
final class SellerShowRefreshListener implements l {
	final SellerShowActivity activity;

	SellerShowRefreshListener(SellerShowActivity paramSellerShowActivity) {
		this.activity = paramSellerShowActivity;
	}

	/**
	 * Resets page state and clears the list before loadSellers, so loading starts again from
	 * empty.
	 */
	public final void a() {
		SellerShowActivity.resetSellerPage(activity);
		SellerShowActivity.clearSellerList(activity);
		activity.loadSellers();
	}

	public final void b() {
		SellerShowActivity.loadMoreSellers(activity);
	}
}
