/*
 * Runnable that starts the Baidu push service for the application context, logging in with the
 * activity's API key each time it runs.
 */
package cn.m15.app.sanbailiang.ui.activity;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

final class SplashPushRunnable implements Runnable {
	final SplashActivity activity;

	SplashPushRunnable(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public final void run() {
		PushManager.startWork(activity.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, activity.getApiKey());
	}
}
