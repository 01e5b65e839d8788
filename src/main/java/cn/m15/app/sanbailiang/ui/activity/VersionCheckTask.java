package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.ServerVersion;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

/**
 * Fetches the server version. From it, decides which start-up fetches to run and whether to open
 * the update screen.
 */
final class VersionCheckTask extends ContextTask {

    final SplashActivity activity;

    VersionCheckTask(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    VersionCheckTask(SplashActivity splashactivity, byte byte0)
    {
        this(splashactivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        return AppApi.isNetworkAvailable(context);
    }

    /**
     * Message 5 is posted on null data, on an error, and when no update is needed. When the update
     * screen opens, message 5 is not posted here.
     */
    protected final void onPostExecute(Object obj)
    {
        ApiData apidata = (ApiData)obj;
        super.onPostExecute(apidata);
        if(apidata == null)
        {
            activity.handler.sendEmptyMessage(5);
        } else
        if(apidata.getE() != null)
        {
            activity.handleError(apidata.getE());
            activity.handler.sendEmptyMessage(5);
        } else
        {
            ServerVersion serverversion = (ServerVersion)apidata.getData();
            if(activity.isShareTemplateOutdated(serverversion))
                (new UserInfoTask(activity, (byte)0)).execute(new Void[0]);
            if(activity.isCategoryOutdated(serverversion))
                (new ConfigFetchTask(activity, (byte)0)).execute(new String[0]);
            // Arguments are strings: "30" then "0", read as as[0] and as[1] by the task.
            if(activity.isTaobaoCategoryOutdated(serverversion))
                (new PagedCategoryTask(activity, (byte)0)).execute(new String[] {
                    "30", "0"
                });
            if(activity.isRecommendAppOutdated(serverversion))
                (new PrefetchTask(activity, (byte)0)).execute(new Void[0]);
            String s = serverversion.getVersion();
            if(SplashActivity.isNewerVersion(s))
            {
                String s1 = serverversion.getUrl();
                String s2 = (new StringBuilder()).append(serverversion.getUpgrade()).toString();
                String s3 = serverversion.getLog();
                // An update with an empty URL opens nothing and posts no message.
                if(!TextUtils.isEmpty(s1))
                {
                    Intent intent = new Intent(activity.activity, UpdateVersionActivity.class);
                    intent.putExtra("version", s);
                    intent.putExtra("url", s1);
                    intent.putExtra("upgrade", s2);
                    intent.putExtra("log", s3);
                    // Request code 0; the result comes back through the activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 0);
                }
            } else
            {
                activity.handler.sendEmptyMessage(5);
            }
        }
    }
}
