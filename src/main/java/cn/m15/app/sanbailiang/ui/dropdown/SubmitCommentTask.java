/*
 * Sends a report through TreasureApi2.reportCheater in the background and records in the
 * fragment's messageSent flag whether it went through.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class SubmitCommentTask extends ContextTask {

	final TreasureDetailFragment2 owner;
	private SubmitCommentTask(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	/**
	 * The byte argument is ignored; it only gives package code a constructor to call, since the
	 * one-argument one is private.
	 */
	SubmitCommentTask(TreasureDetailFragment2 treasureDetailFragment2, byte unused) {
		this(treasureDetailFragment2);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] fourPrimes = ((String[]) params);
		// Five params are read, in the order SubmitCommentListener builds them.
		return TreasureApi2.reportCheater(owner.getActivity(), fourPrimes[0], fourPrimes[1],
				fourPrimes[2], fourPrimes[3], fourPrimes[4]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);

		// A null result leaves messageSent and the screen unchanged; an error sets messageSent
		// false and shows a failure toast.
		if (apiData != null) {
			if (apiData.getE() == null) {
				owner.messageSent = true;
				owner.showIconToast(owner
						.getString(R.string.toast_report_treasure_succeed));
			} else {
				owner.messageSent = false;
				owner.showToast(owner.getString(R.string.toast_report_treasure_failed));
			}
		}
	}

}
