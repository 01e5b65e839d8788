/*
 * Uploads the given OauthData through AccountApi.oauthUpdate while progress dialog 1 is shown. Any
 * error goes to handleError. Unlike CreditLevelQueryTask, refreshBindState runs after every
 * result, including null and errors.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.OauthData;

/**
 * 上传授权信息异步任务
 * 
 */
final class OauthDataUploadTask extends AsyncTask {
    final CreditLevelActivity activity;
    final  OauthData oauthData;

    OauthDataUploadTask(CreditLevelActivity creditLevelActivity, OauthData oauth) {
        activity = creditLevelActivity;
        oauthData = oauth;
    }

	@Override
	protected final Object doInBackground(Object... params) {
		// The six string arguments are always passed as empty strings.
		return AccountApi.oauthUpdate(activity.getApplicationContext(),oauthData, 
				"", "", "", "", "", "");
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData)result;
		super.onPostExecute(apiData);
		activity.dismissProgressDialog(1);
        if(null != apiData) {
            Exception e = apiData.getE();
            if(null != e) {
                activity.handleError(e);
            }
        }
        activity.refreshBindState();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
        activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

  
    
}
