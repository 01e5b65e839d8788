/*
 * Keeps the banner indicator and the stored position in step with the selected page, and restarts
 * the delayed message 200 on the banner handler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.support.v4.view.ViewPager;

final class TabOnSalePageListener implements ViewPager.OnPageChangeListener {
	final TabOnSaleActivity activity;

	TabOnSalePageListener(TabOnSaleActivity tabonsaleactivity) {
		super();
		activity = tabonsaleactivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.pageIndicator.onPageSelected(position);
		activity.currentBannerPosition = position;
		// Pending 200 messages are removed first, so the new one fires a full 5000 ms after the
		// latest page change instead of stacking.
		activity.bannerHandler.removeMessages(200);
		activity.bannerHandler.sendEmptyMessageDelayed(200, 5000);
	}
}
