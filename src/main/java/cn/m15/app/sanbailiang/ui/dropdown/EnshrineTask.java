/*
 * Adds the treasure to favorites in the background and marks the fragment's favorite state as 1
 * when the server reports success.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

public final class EnshrineTask extends ContextTask {

	final TreasureDetailFragment2 owner;

	protected EnshrineTask(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params needs four strings, passed in order to addFavorite.
		String[] treasureIds = (String[]) params;
		return TreasureApi.addFavorite(owner.getActivity().getApplicationContext(),
				treasureIds[0], treasureIds[1], treasureIds[2], treasureIds[3]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData data = (ApiData) result;
		super.onPostExecute(data);

		// Same success test as CancelEnshrineTask: no error and an Integer result of exactly 0.
		if (data != null && data.getE() == null && ((Integer) data.getData()) == 0) {
			owner.setFavorited(1);
		}
	}

}
