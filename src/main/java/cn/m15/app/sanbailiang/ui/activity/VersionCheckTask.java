/*
 * Version check run from SplashActivity. Its background call returns ApiData whose data is read as
 * a ServerVersion. From that it starts a refresh task for each outdated kind of cached data, then
 * either opens UpdateVersionActivity for a newer version or posts message 5 to the activity's
 * handler.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.ServerVersion;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class VersionCheckTask extends ContextTask {

    final SplashActivity activity;

    VersionCheckTask(SplashActivity splashActivity)
    {
        super();
        activity = splashActivity;
    }

    VersionCheckTask(SplashActivity splashActivity, byte unused)
    {
        this(splashActivity);
    }

    protected final Object doInBackground(Object params[])
    {
        return AppApi.isNetworkAvailable(context);
    }

    protected final void onPostExecute(Object taskResult)
    {
        ApiData response = (ApiData)taskResult;
        super.onPostExecute(response);
        // Without a usable response, either null or an error already passed to handleError, the
        // check still posts message 5 so the splash flow continues.
        if(response == null)
        {
            activity.handler.sendEmptyMessage(5);
        } else
        if(response.getE() != null)
        {
            activity.handleError(response.getE());
            activity.handler.sendEmptyMessage(5);
        } else
        {
            ServerVersion serverVersion = (ServerVersion)response.getData();
            // The four checks are independent: each outdated item starts its own task, and the
            // version comparison does not wait for any of them.
            if(activity.isShareTemplateOutdated(serverVersion))
                (new UserInfoTask(activity, (byte)0)).execute(new Void[0]);
            if(activity.isCategoryOutdated(serverVersion))
                (new ConfigFetchTask(activity, (byte)0)).execute(new String[0]);
            // The two strings reach PagedCategoryTask as args[0] and args[1], in that order.
            if(activity.isTaobaoCategoryOutdated(serverVersion))
                (new PagedCategoryTask(activity, (byte)0)).execute(new String[] {
                    "30", "0"
                });
            if(activity.isRecommendAppOutdated(serverVersion))
                (new PrefetchTask(activity, (byte)0)).execute(new Void[0]);
            String latestVersion = serverVersion.getVersion();
            if(SplashActivity.isNewerVersion(latestVersion))
            {
                String downloadUrl = serverVersion.getUrl();
                // The upgrade value is turned into text by string concatenation before it goes
                // into the intent.
                String upgradeText = (new StringBuilder()).append(serverVersion.getUpgrade()).toString();
                String changeLog = serverVersion.getLog();
                // With a newer version and a non-empty URL, UpdateVersionActivity starts for
                // request code 0 with the version, URL, upgrade text and log; an empty URL opens
                // nothing and posts no message 5.
                if(!TextUtils.isEmpty(downloadUrl))
                {
                    Intent intent = new Intent(activity.activity, UpdateVersionActivity.class);
                    intent.putExtra("version", latestVersion);
                    intent.putExtra("url", downloadUrl);
                    intent.putExtra("upgrade", upgradeText);
                    intent.putExtra("log", changeLog);
                    activity.startActivityForResult(intent, 0);
                }
            } else
            {
                activity.handler.sendEmptyMessage(5);
            }
        }
    }
}
