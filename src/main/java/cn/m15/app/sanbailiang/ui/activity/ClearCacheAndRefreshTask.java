/*
 * Pulls messages through MessageApi on a background thread. Then, on the main thread, it dismisses
 * the list activity's loading dialog if one exists and reloads its contacts.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.MessageApi;

final class ClearCacheAndRefreshTask extends AsyncTask {

	protected final Object doInBackground(Object params[]) {
		MessageApi.pullMessages(activity);
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		MessageListActivity.loadContacts(activity);
	}

	ClearCacheAndRefreshTask(MessageListActivity listActivity) {
		super();
		activity = listActivity;
	}

	final MessageListActivity activity;

}
