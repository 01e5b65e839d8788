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

	PublishSubmitTask(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	/**
	 * Must be started with a PublishForm array; only the first form is published.
	 */
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		PublishForm[] arrayOfForm = (PublishForm[]) paramArrayOfObject;
		return ItemApi.publishItem(activity.activity, arrayOfForm[0]);
	}

	/**
	 * The result goes to onPublishResult even when it is null, after the base class's post-execute
	 * step.
	 */
	protected final void onPostExecute(Object paramObject) {
		ApiData localApiData = (ApiData) paramObject;
	    super.onPostExecute(localApiData);
	    activity.onPublishResult(localApiData);
	}
}
