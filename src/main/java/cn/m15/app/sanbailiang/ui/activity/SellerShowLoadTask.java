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

	SellerShowLoadTask(SellerShowActivity paramSellerShowActivity) {
		this.activity = paramSellerShowActivity;
	}

	SellerShowLoadTask(SellerShowActivity paramSellerShowActivity, byte paramByte) {
		this(paramSellerShowActivity);
	}

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		String[] arrayOfString = (String[]) paramArrayOfObject;
		// Expects three strings, passed in order to fetchSellerShows.
		return HomeApi.fetchSellerShows(context, arrayOfString[0],
				arrayOfString[1], arrayOfString[2]);
	}

	protected final void onPostExecute(Object paramObject) {
		ApiData localApiData = (ApiData) paramObject;
		super.onPostExecute(localApiData);
		// The dialog and loading state are cleared first, even when the result is null or carries
		// an error.
		activity.dismissProgressDialog(1);
		activity.refreshList.onRefreshComplete();
		activity.loading = false;
		if (localApiData != null) {
			// An error goes to handleError; otherwise the data must be PagableData.
			if (localApiData.getE() != null)
				activity.handleError(localApiData.getE());
			else
				activity.onSellersLoaded((PagableData) localApiData.getData());
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// The progress dialog appears only if loading is already set when the task starts.
		if (activity.loading)
			activity.showProgressDialog(1,
					activity.getString(R.string.loading_wait));
	}
}
