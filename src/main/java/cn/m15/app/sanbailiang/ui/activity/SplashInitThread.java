/*
 * Worker thread for SplashActivity that clears the image loader's memory cache and, on a first
 * install, copies the database in through DatabaseCopier.
 */
package cn.m15.app.sanbailiang.ui.activity;

import java.io.IOException;

import cn.m15.app.sanbailiang.city.DatabaseCopier;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

final class SplashInitThread extends Thread {
    final SplashActivity activity;

    SplashInitThread(SplashActivity splashactivity)
    {
        super();
        activity = splashactivity;
    }

    public final void run()
    {
        ImageLoaderHelper.clearMemoryCache();
        if(activity.isFirstInstall())
            try
            {
                DatabaseCopier.installDatabase(activity.activity);
            }
            catch(IOException ioexception)
            {
                // A failed copy is only printed; the thread still ends normally and the activity
                // gets no signal of it.
                ioexception.printStackTrace();
            }
    }
}
