/*
 * Plain AsyncTask for SplashActivity that loads the recommended app list through AppApi, passing
 * the application context rather than the activity, and returns the result unhandled.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;

final class PrefetchTask extends AsyncTask {

    final SplashActivity activity;

    private PrefetchTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    PrefetchTask(SplashActivity splashActivity, byte unused)
    {
        this(splashActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        return AppApi.getRecommendApps(activity.getApplicationContext());
    }
}
