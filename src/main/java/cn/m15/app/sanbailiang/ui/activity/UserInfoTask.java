package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;

final class UserInfoTask extends AsyncTask {

    final SplashActivity activity;

    private UserInfoTask(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    UserInfoTask(SplashActivity splashactivity, byte byte0)
    {
        this(splashactivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        return TreasureApi.getShareTemplates(activity.getApplicationContext());
    }

    /**
     * Share templates are saved only when data comes back without an error. A null result or an
     * error leaves stored templates untouched.
     */
    protected final void onPostExecute(Object obj)
    {
        ApiData apidata = (ApiData)obj;
        super.onPostExecute(apidata);
        if(apidata != null)
            if(apidata.getE() != null)
            {
                apidata.getE().getMessage();
                apidata.getE();
            } else
            {
                TreasureApi.saveShareTemplates(activity.getApplicationContext(), apidata);
            }
    }
}
