package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class EditTreasureTask extends ContextTask {
	final PublishActivity activity;

	private EditTreasureTask(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	/**
	 * The byte argument is unused; it only selects this constructor.
	 */
	EditTreasureTask(PublishActivity paramPublishActivity, byte paramByte) {
		this(paramPublishActivity);
	}

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		String[] arrayOfString = (String[]) paramArrayOfObject;
		// Expects at least six strings, passed in order after the activity's oauthData.
		return AccountApi.oauthUpdate(activity.activity, activity.oauthData, arrayOfString[0],
				arrayOfString[1], arrayOfString[2], arrayOfString[3],
				arrayOfString[4], arrayOfString[5]);
	}

	protected final void onPostExecute(Object paramObject) {
		ApiData localApiData = (ApiData) paramObject;
		super.onPostExecute(localApiData);
		// A null result or an error does nothing here. On success, message 7 is posted if apiDone,
		// otherwise message 3 with arg1 1. apiDone is cleared in both cases, as onActivityResult
		// request 3 does.
		if (localApiData != null) {
			if (localApiData.getE() == null) {
				if (activity.apiDone)
					activity.handler.sendEmptyMessage(7);
				else
					activity.handler.obtainMessage(3, 1, 0)
							.sendToTarget();
				activity.apiDone = false;
			}
		}
	}
}
