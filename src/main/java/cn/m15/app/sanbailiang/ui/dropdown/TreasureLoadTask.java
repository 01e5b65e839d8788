/*
 * Loads a treasure's details in the background and hands the result to the fragment; on certain
 * error codes it lets the fragment remove the treasure from favorites with a dialog instead.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.util.ValueConverter;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class TreasureLoadTask extends ContextTask {

	/**
	 * Copied from params in doInBackground so onPostExecute can pass them to unfavoriteWithDialog.
	 */
	String userId;
	String tsbId;

	final TreasureDetailFragment2 owner;

	private TreasureLoadTask(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	TreasureLoadTask(TreasureDetailFragment2 treasureDetailFragment2, byte unused) {
		this(treasureDetailFragment2);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] threePrimes = ((String[]) params);
		userId = threePrimes[1];
		tsbId = threePrimes[2];
		// params[3] is parsed with ValueConverter.parseInt, with 0 given as the fallback value.
		int postCount = ValueConverter.parseInt(threePrimes[3], 0);
		return TreasureApi2.getTreasureDetail(context, threePrimes[0],
				threePrimes[1], threePrimes[2], postCount);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);

		if (apiData != null) {
			if (apiData.getE() == null) {
				Treasure t = (Treasure) apiData.getData();
				owner.onTreasureLoaded(t);
			} else if (apiData.getE() instanceof ErrorCodeException) {
				int errorCode = ((ErrorCodeException) apiData.getE()).getErrorCode();
				// Only codes 1703 and -1 lead here; any other error or a null result does nothing.
				if (errorCode == 1703
						|| errorCode == -1) {
					owner.unfavoriteWithDialog(userId, tsbId);
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
