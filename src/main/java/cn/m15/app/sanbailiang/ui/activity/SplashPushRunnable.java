package cn.m15.app.sanbailiang.ui.activity;

import com.baidu.android.pushservice.c_2;

final class SplashPushRunnable implements Runnable {
	final SplashActivity activity;

	SplashPushRunnable(SplashActivity paramSplashActivity) {
		this.activity = paramSplashActivity;
	}

	public final void run() {
		// Passes the application context, which outlives this activity, together with its API key.
		c_2.a(activity.getApplicationContext(), activity.getApiKey());
	}
}
