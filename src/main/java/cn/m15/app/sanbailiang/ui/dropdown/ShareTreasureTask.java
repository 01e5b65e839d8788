/*
 * Deletes an item through ItemApi while a "deleting" progress dialog is shown, then reports the
 * outcome on the detail fragment.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class ShareTreasureTask extends ContextTask {

	final TreasureDetailFragment2 owner;

	ShareTreasureTask(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] ids = (String[]) params;
		// params needs two ids, passed to deleteItem in order.
		return ItemApi.deleteItem(context, ids[0], ids[1]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);

		// Progress is hidden first so it closes on every outcome, including a null result.
		owner.dismissProgress();

		if (apiData != null) {
			if (apiData.getE() == null) {
				owner.showShortToast(owner.getString(R.string.toast_share_delete_succeed));
				// On success the fragment goes on to deleteWeiboOrFinish after the toast.
				owner.deleteWeiboOrFinish();
			} else if (apiData.getE() instanceof ErrorCodeException) {
				int errorCode = ((ErrorCodeException) apiData.getE()).getErrorCode();
				// Error code 1300 alone opens the hint dialog; other errors show nothing.
				if (errorCode == 1300) {
					owner.showHintDialog();
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.showProgress(owner.getString(R.string.dialog_deleting));
	}

}
