package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TreasureFetchTask extends ContextTask {
	TreasureFetchTask(MyTreasureListActivity mytreasurelistactivity) {
		super();
		activity = mytreasurelistactivity;
	}

	protected final Object doInBackground(Object aobj[]) {
		// Expects four String params, passed in order to getUserItems. Fewer throws
		// ArrayIndexOutOfBoundsException.
		String as[] = (String[]) aobj;
		return TreasureApi2.getUserItems(context, as[0], as[1], as[2], as[3]);
	}

	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// The dialog, the refresh completion and clearing needReload run before the result is
		// checked, so they also run on failure.
		activity.dismissProgressDialog(1);
		activity.listView.onRefreshComplete();
		activity.needReload = false;
		// A null result shows nothing, and an error goes to handleError.
		if (apidata != null)
			if (apidata.getE() != null)
				activity.handleError(apidata.getE());
			else
				activity.onTreasuresLoaded(apidata);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// Progress dialog 1 is shown only when needReload is set.
		if (activity.needReload)
			activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

	TreasureFetchTask(MyTreasureListActivity mytreasurelistactivity, byte byte0) {
		this(mytreasurelistactivity);
	}

	final MyTreasureListActivity activity;
}
