package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class EditTreasureTask extends ContextTask {
	final PublishActivity activity;

	private EditTreasureTask(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	/**
	 * The byte argument is unused; it only selects this constructor.
	 */
	EditTreasureTask(PublishActivity publishActivity, byte unusedByte) {
		this(publishActivity);
	}

	protected final Object doInBackground(Object[] params) {
		String[] fieldValues = (String[]) params;
		// Expects at least six strings, passed in order after the activity's oauthData.
		return AccountApi.oauthUpdate(activity.activity, activity.oauthData, fieldValues[0],
				fieldValues[1], fieldValues[2], fieldValues[3],
				fieldValues[4], fieldValues[5]);
	}

	protected final void onPostExecute(Object taskResult) {
		ApiData response = (ApiData) taskResult;
		super.onPostExecute(response);
		// A null result or an error does nothing here. On success, message 7 is posted if apiDone,
		// otherwise message 3 with arg1 1. apiDone is cleared in both cases, as onActivityResult
		// request 3 does.
		if (response != null) {
			if (response.getE() == null) {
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
