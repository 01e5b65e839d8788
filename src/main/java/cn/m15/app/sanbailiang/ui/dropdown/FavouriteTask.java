/*
 * Sends an add-favourite request off the UI thread, passing the four string arguments in order.
 * When the response code is 0, it marks the fragment as favourited.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

public final class FavouriteTask extends ContextTask {
	final TreasureDetailFragment owner;
	
	protected FavouriteTask(TreasureDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String[] data = (String[]) params;
		return TreasureApi.addFavorite(context, data[0], data[1], data[2], data[3]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);
		if (apiData == null || apiData.getE() != null) {
			return;
		}
		// The cast expects a successful response to carry an Integer code; any nonzero code leaves
		// the button as it was.
		int code = (Integer) apiData.getData();
		if (code == 0) {
			owner.updateFavouriteState(1);
		}
	}
}
