/*
 * Turns the server's icon list into Pair(pid, 0) entries in the background, the form
 * SubscribeIconAdapter reads. The list is delivered on the UI thread with reset always true.
 */
package cn.m15.app.sanbailiang.ui.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Pair;
import cn.m15.app.sanbailiang.entity.PushIcon;

import java.util.ArrayList;

/**
 * Fetches the icons (push topics) from the server and returns them as Pair(Integer pid, Integer
 * subscribed 0), or null on an error.
 */
public final class LoadSubscribeIconsTask extends AsyncTask<Void, Void, ArrayList> {
    private Context context;
    private TaskCallback callback;

    public LoadSubscribeIconsTask(Context context, TaskCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ApiData data = HomeApi.fetchIcons(context);
        // Either an error object or missing data yields null, which the callback receives as the
        // failure signal.
        if (data.getE() != null || data.getData() == null) {
            return null;
        }
        ArrayList icons = new ArrayList();
        for (PushIcon icon : (ArrayList<PushIcon>) data.getData()) {
            // Every pair starts unsubscribed.
            icons.add(new Pair(Integer.valueOf(icon.getPid()), Integer.valueOf(0)));
        }
        return icons;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        callback.onTaskResult(result, true);
    }
}
