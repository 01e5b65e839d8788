/*
 * Fetches search suggestions for one keyword in the background and passes them to the activity's
 * autocomplete only when the call returns data without an error.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.taobao.TaobaoApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

import java.util.ArrayList;

final class TabPushSearchTask extends ContextTask {
	final TabPushActivity activity;
	String keyword;

	@Override
	protected final Object doInBackground(Object[] params) {
		return TaobaoApi.searchSuggestions(keyword);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// Null and error results are dropped, so showAutocomplete is not called and the current
		// suggestions stay as they are.
		if (apidata != null && apidata.getE() == null) {
			activity.showAutocomplete((ArrayList) apidata.getData());
		}
	}

	public TabPushSearchTask(TabPushActivity tabpushactivity, String s) {
		super();
		activity = tabpushactivity;
		keyword = s;
	}
}
