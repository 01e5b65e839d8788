/*
 * Loads templates for the current city in the background while progress dialog 1 is shown. On
 * error it reports the error through the activity; on success it shows the templates and
 * broadcasts cn.m15.refresh_notification.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.AppUtils;

final class TabTemplateLoadTask extends ContextTask {
	final TabTemplateActivity activity;

	TabTemplateLoadTask(TabTemplateActivity tabtemplateactivity) {
		super();
		activity = tabtemplateactivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the one-argument one.
	 */
	TabTemplateLoadTask(TabTemplateActivity tabtemplateactivity, byte byte0) {
		this(tabtemplateactivity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return ItemApi
				.fetchTemplates(activity.activity, AppUtils.getCity(activity.activity));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// The dialog is dismissed before the null check, so a null result still closes it but
		// changes nothing else.
		activity.dismissProgressDialog(1);
		if (apidata != null) {
			if (apidata.getE() != null) {
				activity.handleError(apidata.getE());
				// On error the publish button is made visible again; on success the loaded city is
				// cached after the broadcast.
				activity.publishButton.setVisibility(View.VISIBLE);
			} else {
				activity.showTemplates();
				activity.sendBroadcast(new Intent("cn.m15.refresh_notification"));
				activity.setCachedCity(AppUtils.getCity(activity.activity));
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.wait_moment));
	}
}
