package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;

final class PrefetchTask extends AsyncTask {

    final SplashActivity activity;

    private PrefetchTask(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    PrefetchTask(SplashActivity splashactivity, byte byte0)
    {
        this(splashactivity);
    }

    /**
     * No onPostExecute is defined, so the returned value is not used here.
     */
    protected final Object doInBackground(Object aobj[])
    {
        return AppApi.getRecommendApps(activity.getApplicationContext());
    }
}
