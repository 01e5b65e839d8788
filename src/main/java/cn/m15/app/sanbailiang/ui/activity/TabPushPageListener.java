/*
 * Tracks the selected banner page: it updates the indicator and bannerIndex, then re-arms message
 * 200 on the UI handler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.support.v4.view.ViewPager;

final class TabPushPageListener implements ViewPager.OnPageChangeListener {
	final TabPushActivity activity;

	TabPushPageListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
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
		activity.bannerIndicator.onPageSelected(position);
		activity.bannerIndex = position;
		// Queued 200 messages are cleared first, so the 5000 ms delay restarts from the latest
		// page change instead of stacking.
		activity.uiHandler.removeMessages(200);
		activity.uiHandler.sendEmptyMessageDelayed(200, 5000);
	}
}
