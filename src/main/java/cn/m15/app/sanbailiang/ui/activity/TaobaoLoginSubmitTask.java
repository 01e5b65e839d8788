/*
 * Sends the OAuth data from the login web view to AccountApi in the background while progress
 * dialog 0 is shown. useAccountLogin picks oauthLogin when true and oauthUpdate when false, each
 * with six empty strings. A null or error result shows dialog 3; on success it records tracking
 * events, uploads push settings and finishes the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

final class TaobaoLoginSubmitTask extends ContextTask {
	final TaobaoLoginWebviewActivity activity;
	final boolean useAccountLogin;

	TaobaoLoginSubmitTask(TaobaoLoginWebviewActivity taobaologinwebviewactivity,
			boolean flag) {
		super();
		activity = taobaologinwebviewactivity;
		useAccountLogin = flag;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		if (useAccountLogin) {
			return AccountApi.oauthLogin(activity.context, activity.oauthData, "", "", "", "", "", "");
		} else {
			return AccountApi.oauthUpdate(activity.context, activity.oauthData, "", "", "", "", "", "");
		}
	}

	@Override
	protected final void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		activity.dismissProgressDialog(0);
		// Null and error results both show dialog 3 and leave the activity open; nothing is
		// tracked or set as a result.
		if (apidata == null) {
			activity.showDialog(3);
		} else if (apidata.getE() != null) {
			activity.showDialog(3);
		} else {
			// The user id for both tracking events is read from AccountApi only after a successful
			// call.
			UbRecorder.getInstance().createEvent("LoginSelection", "TaobaoLoginSuccess").setUserId(AccountApi.getTsbUid(activity.context)).send();
			EventBuilderFactory.createEventBuilder(activity.context, "LoginSelection").put("LabelName", "TaobaoLoginSuccess").put("淘身边用户id", AccountApi.getTsbUid(activity.context)).send();
			TaobaoLoginWebviewActivity.uploadPushSetting(activity);
			// RESULT_OK tells the caller the login succeeded.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(0, activity.getString(R.string.wait_moment));
	}
}
