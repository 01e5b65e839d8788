package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.taobao.TaobaoApi;
import cn.m15.app.sanbailiang.ui.task.ProgressTask;

import java.util.HashMap;

/**
 * Message 100, sent 800 ms after the last edit of the search box, fetches the suggestions for the
 * typed keyword (the call the home tab's autocomplete makes) and hands them to the activity's
 * hotwordCallback under "result". No suggestion, or a failed call, leaves the list as it is.
 */
final class SearchHandler extends Handler {
	final TabCategoryActivity activity;

	SearchHandler(TabCategoryActivity tabcategoryactivity) {
		super();
		activity = tabcategoryactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 100) {
			new ProgressTask(activity, activity.hotwordCallback, false) {
				@Override
				protected Object doInBackground(Object[] params) {
					ApiData data = TaobaoApi.searchSuggestions((String) params[0]);
					HashMap result = new HashMap();
					if (data.getData() != null) {
						result.put("return", 0);
						result.put("result", data.getData());
					}
					return result;
				}
			}.execute(activity.keyword);
		}
	}
}
