package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AreaApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class AreaSelectLoadTask extends AsyncTask {
	final AreaSelectForHouseActivity activity;

	AreaSelectLoadTask(AreaSelectForHouseActivity areaselectforhouseactivity) {
		super();
		activity = areaselectforhouseactivity;
	}

	/**
	 * The byte argument is unused; it only separates this constructor from the one-argument one.
	 */
	AreaSelectLoadTask(AreaSelectForHouseActivity areaselectforhouseactivity, byte byte0) {
		this(areaselectforhouseactivity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return AreaApi.isNetworkAvailable(activity.getApplicationContext());
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// Dialog 100 from onPreExecute is dismissed first; onAreasLoaded gets the result even when
		// it is null.
		activity.dismissProgressDialog(100);
		AreaSelectForHouseActivity.onAreasLoaded(activity, apidata);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(100, activity.getString(R.string.wait_moment));
	}
}
