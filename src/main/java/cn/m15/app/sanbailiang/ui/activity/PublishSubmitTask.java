/*
 * Background task that sends a PublishForm to ItemApi.publishItem and passes the ApiData result to
 * PublishActivity.onPublishResult once back on the UI thread.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PublishForm;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * 提交任务
 * 
 */
final class PublishSubmitTask extends ContextTask {
	final PublishActivity activity;

	PublishSubmitTask(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	protected final Object doInBackground(Object[] params) {
		PublishForm[] forms = (PublishForm[]) params;
		// Only forms[0] is sent; any further forms are ignored, and an empty array throws.
		return ItemApi.publishItem(activity.activity, forms[0]);
	}

	protected final void onPostExecute(Object taskResult) {
		ApiData apiData = (ApiData) taskResult;
	    super.onPostExecute(apiData);
	    activity.onPublishResult(apiData);
	}
}
