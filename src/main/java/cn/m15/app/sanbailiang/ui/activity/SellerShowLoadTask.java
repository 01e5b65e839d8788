/*
 * Loads a page of seller shows from HomeApi with three strings passed to execute, then updates
 * SellerShowActivity. A progress dialog appears only if activity.loading is true when the task
 * starts. Afterwards the dialog, the pull-to-refresh spinner and the loading flag are reset
 * whatever the outcome; an error goes to handleError and data goes to onSellersLoaded.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * 商家展示加载信息
 * 
 * 
 */
final class SellerShowLoadTask extends ContextTask {
	final SellerShowActivity activity;

	SellerShowLoadTask(SellerShowActivity sellerShowActivity) {
		this.activity = sellerShowActivity;
	}

	SellerShowLoadTask(SellerShowActivity sellerShowActivity, byte unused) {
		this(sellerShowActivity);
	}

	protected final Object doInBackground(Object[] params) {
		String[] queryArgs = (String[]) params;
		// execute needs at least three strings; with fewer, indexing throws
		// ArrayIndexOutOfBoundsException in the background.
		return HomeApi.fetchSellerShows(context, queryArgs[0],
				queryArgs[1], queryArgs[2]);
	}

	protected final void onPostExecute(Object taskResult) {
		ApiData apiData = (ApiData) taskResult;
		super.onPostExecute(apiData);
		activity.dismissProgressDialog(1);
		activity.refreshList.onRefreshComplete();
		activity.loading = false;
		if (apiData != null) {
			if (apiData.getE() != null)
				activity.handleError(apiData.getE());
			else
				activity.onSellersLoaded((PagableData) apiData.getData());
		}
		// A failed refresh is over too, so the next page is added to the rows shown.
		activity.refreshing = false;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (activity.loading)
			activity.showProgressDialog(1,
					activity.getString(R.string.loading_wait));
	}
}
