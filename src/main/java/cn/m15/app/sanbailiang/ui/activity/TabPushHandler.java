/*
 * Sends each UI message to TabPushActivity.handleUiMessage through a weak reference, so pending
 * messages don't pin the activity; after it is collected, messages are dropped.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class TabPushHandler extends Handler {
	private final WeakReference activityRef;

	TabPushHandler(TabPushActivity tabpushactivity) {
		activityRef = new WeakReference(tabpushactivity);
	}

	@Override
	public final void handleMessage(Message message) {
		TabPushActivity tabpushactivity = (TabPushActivity) activityRef.get();
		if (tabpushactivity != null) {
			tabpushactivity.handleUiMessage(message);
		}
	}
}
