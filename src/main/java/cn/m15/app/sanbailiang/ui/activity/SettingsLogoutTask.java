/*
 * Logs the user out through AccountApi on a background thread, with progress dialog 1 shown from
 * onPreExecute until onPostExecute closes it. On success it deletes the saved user info file,
 * clears the sina_pref preferences, blanks sina_uid, sets the timeline and message totals to 0,
 * shows a toast and finishes SettingsActivity. An error goes to handleError, and a null result
 * changes nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.FileStorage;

final class SettingsLogoutTask extends AsyncTask {
	final SettingsActivity activity;

	private SettingsLogoutTask(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	SettingsLogoutTask(SettingsActivity settingsActivity, byte unused) {
		this(settingsActivity);
	}

	protected final Object doInBackground(Object[] params) {
		return AccountApi.logout(activity.activity);
	}

	protected final void onPostExecute(Object taskResult) {
		ApiData response = (ApiData) taskResult;
		super.onPostExecute(response);
		activity.dismissProgressDialog(1);
		if (response != null) {
			if (response.getE() != null) {
				activity.handleError(response.getE());
			} else {
				Context context = activity.activity;
				FileStorage.deleteFile(context, "MyUserInfo.bin");
				SharedPreferences sinaPrefs = context
						.getSharedPreferences("sina_pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sinaPrefs
						.edit();
				editor.clear();
				// commit writes the emptied preferences synchronously, so they are cleared before
				// the activity finishes.
				editor.commit();
				activity.putStringPref("sina_uid", "");
				AppUtils.setTimelineTotal(activity.activity, "0");
				AppUtils.setMessageTotal(activity.activity, "0");
				Toast.makeText(activity.activity,
						R.string.logged_out, Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}
		// Called on every path, including after finish on success and after an error.
		activity.refreshLogoutButton();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}
}
