/*
 * Sends a remove-favourite request for the tsbId and tbId pair off the UI thread. When the
 * response code is 0, it resets the fragment's favourite state and button label to not-favourited.
 * A null result, an error or a nonzero code changes nothing.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

public final class UnfavouriteTask extends ContextTask {
	final TreasureDetailFragment owner;
	
	protected UnfavouriteTask(TreasureDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] data = (String[]) params;
		return TreasureApi.removeFavorite(context, data[0], data[1]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);
		if (apiData == null || apiData.getE() != null) {
			return;
		}
		int code = (Integer) apiData.getData();
		if (code == 0) {
			owner.updateFavouriteState(0);
		}
	}
}
