/*
 * Fetches a user's treasure items from TreasureApi2 in the background, using the four string
 * arguments and the context held by ContextTask. The result goes to MyTreasureListActivity, either
 * to handleError or to onTreasuresLoaded.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TreasureFetchTask extends ContextTask {
	TreasureFetchTask(MyTreasureListActivity myTreasureListActivity) {
		super();
		activity = myTreasureListActivity;
	}

	protected final Object doInBackground(Object taskParams[]) {
		String args[] = (String[]) taskParams;
		return TreasureApi2.getUserItems(context, args[0], args[1], args[2], args[3]);
	}

	protected final void onPostExecute(Object fetchResult) {
		ApiData itemsData = (ApiData) fetchResult;
		super.onPostExecute(itemsData);
		// The dialog, the refresh completion and clearing needReload run before the result is
		// checked, so they also run on failure.
		activity.dismissProgressDialog(1);
		activity.listView.onRefreshComplete();
		activity.needReload = false;
		// A null result ends the task after the steps above, with no error handling.
		if (itemsData != null)
			if (itemsData.getE() != null)
				activity.handleError(itemsData.getE());
			else
				activity.onTreasuresLoaded(itemsData);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog appears only when needReload is set, while onPostExecute always dismisses
		// dialog 1 and clears needReload.
		if (activity.needReload)
			activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

	TreasureFetchTask(MyTreasureListActivity myTreasureListActivity, byte unused) {
		this(myTreasureListActivity);
	}

	final MyTreasureListActivity activity;
}
