/*
 * Pulls messages through MessageApi on a background thread for a MessageDetailListActivity, and
 * nothing runs after it finishes.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.MessageApi;

final class ClearCacheTask extends AsyncTask {

	ClearCacheTask(MessageDetailListActivity detailActivity) {
		super();
		activity = detailActivity;
	}

	protected final Object doInBackground(Object params[]) {
		MessageApi.pullMessages(activity);
		return null;
	}

	final MessageDetailListActivity activity;
}
