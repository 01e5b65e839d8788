/*
 * Passes every message to handleBannerMessage, holding the activity only through a weak reference
 * so queued messages don't keep it alive; once it is collected, messages are dropped.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TabOnSaleHandler extends Handler {
	private final WeakReference activityRef;

	public TabOnSaleHandler(TabOnSaleActivity tabonsaleactivity) {
		activityRef = new WeakReference(tabonsaleactivity);
	}

	@Override
	public final void handleMessage(Message message) {
		TabOnSaleActivity tabonsaleactivity = (TabOnSaleActivity) activityRef.get();
		if (tabonsaleactivity != null) {
			tabonsaleactivity.handleBannerMessage(message);
		}
	}
}
