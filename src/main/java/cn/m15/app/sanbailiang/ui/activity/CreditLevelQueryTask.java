/*
 * Calls AccountApi.unbindOauth off the main thread while progress dialog 10 is shown. On an error
 * it calls handleError; on success it calls refreshBindState. A null result only closes the
 * dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class CreditLevelQueryTask extends AsyncTask {
    final CreditLevelActivity activity;

    CreditLevelQueryTask(CreditLevelActivity creditLevelActivity) {
        activity = creditLevelActivity;
    }

	@Override
	protected final Object doInBackground(Object... values) {
		// The cast needs the argument array to be an Integer[]; only its first element is used.
		Integer[] params = (Integer[]) values;
		return AccountApi.unbindOauth(activity.getApplicationContext(),params[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ApiData apiData = (ApiData)result;
        super.onPostExecute(apiData);
        activity.dismissProgressDialog(10);
        if(apiData != null) {
            if(null != apiData.getE()) {
                activity.handleError(apiData.getE());
            } else {
                activity.refreshBindState();
            }
            
        }
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
        activity.showProgressDialog(10, activity.getString(R.string.loading_wait));
	}

    
}
