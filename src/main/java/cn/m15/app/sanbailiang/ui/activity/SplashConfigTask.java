/*
 * Sends a push token and its state to AppApi.uploadApns on a background thread, using the
 * application context rather than the activity. The first execute argument is the token and the
 * second is the state as text.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.util.ValueConverter;

final class SplashConfigTask extends AsyncTask {
	final SplashActivity activity;

	SplashConfigTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	protected final Object doInBackground(Object[] params) {
		String[] apnsArgs = (String[]) params;
		String token = apnsArgs[0];
		String stateText = apnsArgs[1];
		Context appContext = activity.getApplicationContext();
		// The state text is converted to an int, with 1 passed as the fallback argument.
		int state = ValueConverter.parseInt(stateText, 1);
		return AppApi.uploadApns(appContext, token, state);
	}
}
