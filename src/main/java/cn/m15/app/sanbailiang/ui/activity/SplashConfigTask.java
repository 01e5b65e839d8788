package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.util.ValueConverter;

final class SplashConfigTask extends AsyncTask {
	final SplashActivity activity;

	SplashConfigTask(SplashActivity paramSplashActivity) {
		this.activity = paramSplashActivity;
	}

	/**
	 * Expects two strings; the second becomes an int, with 1 as the default. There is no
	 * onPostExecute, so the upload result is discarded.
	 */
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		String[] str_array = (String[]) paramArrayOfObject;
		String str1 = str_array[0];
		String str2 = str_array[1];
		Context localContext = activity.getApplicationContext();
		int i = ValueConverter.parseInt(str2, 1);
		return AppApi.uploadApns(localContext, str1, i);
	}
}
