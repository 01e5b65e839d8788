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

	private SettingsLogoutTask(SettingsActivity paramSettingsActivity) {
		this.activity = paramSettingsActivity;
	}

	SettingsLogoutTask(SettingsActivity paramSettingsActivity, byte paramByte) {
		this(paramSettingsActivity);
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return AccountApi.logout(activity.activity);
	}

	/**
	 * Local sign-out data is cleared only for a non-null result without an error; the logout
	 * button is refreshed in every case.
	 */
	protected final void onPostExecute(Object paramObject) {
		ApiData localApiData = (ApiData) paramObject;
		super.onPostExecute(localApiData);
		activity.dismissProgressDialog(1);
		if (localApiData != null) {
			if (localApiData.getE() != null) {
				activity.handleError(localApiData.getE());
			} else {
				Context localContext = activity.activity;
				// Deletes the stored user file, all sina_pref entries and the sina_uid pref, then
				// resets both counters to "0".
				FileStorage.deleteFile(localContext, "MyUserInfo.bin");
				SharedPreferences localSharedPreferences = localContext
						.getSharedPreferences("sina_pref", Context.MODE_PRIVATE);
				SharedPreferences.Editor localEditor = localSharedPreferences
						.edit();
				localEditor.clear();
				// commit() writes synchronously, so the prefs are empty before finish() runs.
				localEditor.commit();
				activity.putStringPref("sina_uid", "");
				AppUtils.setTimelineTotal(activity.activity, "0");
				AppUtils.setMessageTotal(activity.activity, "0");
				Toast.makeText(activity.activity,
						R.string.logged_out, Toast.LENGTH_LONG).show();
				activity.finish();
			}
		}
		activity.refreshLogoutButton();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}
}
