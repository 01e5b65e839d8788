/*
 * Fetches share templates through TreasureApi.getShareTemplates while wait dialog 1 is shown. On
 * success it hands the list to WeiboShareActivity.showTemplates and then stores the response with
 * TreasureApi.saveShareTemplates.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;

import java.util.ArrayList;

final class WeiboFriendsLoadTask extends AsyncTask {

    final WeiboShareActivity activity;

    WeiboFriendsLoadTask(WeiboShareActivity weiboShareActivity) {
        this.activity = weiboShareActivity;
    }

    // The byte argument only tells this overload apart from the one-argument constructor.
    WeiboFriendsLoadTask(WeiboShareActivity weiboShareActivity, byte unused) {
        this(weiboShareActivity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute arguments are ignored; the request uses only the application context.
        return TreasureApi.getShareTemplates(this.activity.getApplicationContext());
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiData apiData = (ApiData) result;
        super.onPostExecute(apiData);
        this.activity.dismissProgressDialog(1);
        // A null result, or one carrying an error, only closes the dialog, and the shown templates
        // stay as they were.
        if ((apiData != null) && (apiData.getE() == null)) {
            // The list is shown first and then saved, both on the main thread, since onPostExecute
            // runs there.
            this.activity.showTemplates((ArrayList) apiData.getData());
            TreasureApi.saveShareTemplates(this.activity.getApplicationContext(), apiData);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog(1, activity.getString(R.string.wait));
    }
}
