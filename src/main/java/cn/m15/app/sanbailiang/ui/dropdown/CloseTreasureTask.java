/*
 * Deletes an item by id through ItemApi and then always finishes the host activity, showing a
 * failure toast first when the call returned null or an error.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class CloseTreasureTask extends ContextTask {

	final TreasureDetailFragment2 owner;
	CloseTreasureTask(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] ids = (String[]) params;
		// Only params[0] is read; context comes from ContextTask.
		return ItemApi.deleteWeibo(context, ids[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);

		if (apiData == null || apiData.getE() != null) {
			owner.showShortToast(owner.getString(R.string.toast_treasure_delete_failed));
		}
		// Runs whether or not the delete succeeded.
		owner.getActivity().finish();
	}
}
