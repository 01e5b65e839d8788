/*
 * Removes the treasure from favorites in the background and, on success, sets the fragment's
 * favorite state to 0.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

public final class CancelEnshrineTask extends ContextTask {

	final TreasureDetailFragment2 owner;

	protected CancelEnshrineTask(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params must hold at least two strings, passed in order to removeFavorite.
		String[] treasureIds = (String[]) params;
		return TreasureApi.removeFavorite(owner.getActivity().getApplicationContext(),
				treasureIds[0], treasureIds[1]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData data = (ApiData) result;
		super.onPostExecute(data);

		// Success needs no error and an Integer result of exactly 0; anything else leaves the
		// favorite state unchanged.
		if (data != null && data.getE() == null && ((Integer) data.getData()) == 0) {
			owner.setFavorited(0);
		}
	}

}
