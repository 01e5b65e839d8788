/*
 * Posts a share through TreasureApi.shareTreasure off the main thread while wait dialog 1 is
 * shown. On success it shows the share_success toast and finishes WeiboShareActivity. On error it
 * hands the error to handleError, and the activity stays open.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class WeiboShareTask2 extends ContextTask {

    final WeiboShareActivity activity;

    /**
     * Can be reached only through the byte overload below.
     */
    private WeiboShareTask2(WeiboShareActivity activity) {
        this.activity = activity;
    }

    // The byte argument only tells this overload apart from the private constructor.
    WeiboShareTask2(WeiboShareActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // All seven values are passed by position, so execute must supply exactly the layout built
        // in WeiboShareClickListener.
        String[] fetchParams = (String[]) params;
        return TreasureApi.shareTreasure(this.activity.getApplicationContext(),
                                         fetchParams[0], fetchParams[1], fetchParams[2],
                                         fetchParams[3], fetchParams[4], fetchParams[5],
                                         fetchParams[6]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiData apiData = (ApiData) result;
        super.onPostExecute(apiData);
        // The dialog closes first for every outcome; a null result leaves the screen as it was,
        // with no message.
        this.activity.dismissProgressDialog(1);
        if (apiData != null) {
            if (apiData.getE() != null) {
                this.activity.handleError(apiData.getE());
            } else {
                this.activity.showToastMessage(this.activity.getString(R.string.share_success));
                // The activity finishes only on success, after the toast has been requested.
                this.activity.finish();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog(1, activity.getString(R.string.wait));
    }
}
