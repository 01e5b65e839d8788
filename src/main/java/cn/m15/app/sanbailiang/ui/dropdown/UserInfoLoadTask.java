/*
 * Queries a user's info by id through AccountApi in the background and passes it to the fragment's
 * onUserLoaded.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class UserInfoLoadTask extends ContextTask {

	final TreasureDetailFragment2 owner;

	private UserInfoLoadTask(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	UserInfoLoadTask(TreasureDetailFragment2 treasureDetailFragment2, byte unused) {
		this(treasureDetailFragment2);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String[] uid = (String[]) params;
		// Only the first param, the user id, is read.
		return AccountApi.queryUser(context, uid[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData) result;
		super.onPostExecute(apiData);

		// Null results and errors are dropped, so onUserLoaded is called only with a successful
		// result.
		if (apiData != null && apiData.getE() == null) {
			UserInfo user = (UserInfo) apiData.getData();
			owner.onUserLoaded(user);
		}
	}

}
