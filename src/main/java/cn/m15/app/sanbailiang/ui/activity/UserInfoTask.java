/*
 * Plain AsyncTask for SplashActivity that downloads share templates through TreasureApi using the
 * application context and, when the result carries no error, saves them back through TreasureApi.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class UserInfoTask extends AsyncTask {

    final SplashActivity activity;

    private UserInfoTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    UserInfoTask(SplashActivity splashActivity, byte unused)
    {
        this(splashActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        return TreasureApi.getShareTemplates(activity.getApplicationContext());
    }

    protected final void onPostExecute(Object loadResult)
    {
        ApiData templateData = (ApiData)loadResult;
        super.onPostExecute(templateData);
        // A null result and a result carrying an error both end without saving, so the stored
        // templates stay as they were.
        if(templateData != null)
            if(templateData.getE() != null)
            {
                templateData.getE().getMessage();
                templateData.getE();
            } else
            {
                TreasureApi.saveShareTemplates(activity.getApplicationContext(), templateData);
            }
    }
}
