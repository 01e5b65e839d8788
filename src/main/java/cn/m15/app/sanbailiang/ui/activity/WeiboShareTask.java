/*
 * Shares a listing to Weibo in the background through shareTreasure. On success outside mode 2, it
 * records a ShareWeiboSuccess event with both treasure ids.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.lib.tracking.UbRecorder;

final class WeiboShareTask extends ContextTask {
    final PublishActivity publishActivity;

    WeiboShareTask(PublishActivity pa, String s1, String s2) {
        this.publishActivity = pa;
        this.taobaoTreasureId = s1;
        this.tsbTreasureId= s2;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Needs at least seven strings; p[0] to p[6] are passed to shareTreasure in order.
        String p[] = (String[])params;
        return TreasureApi.shareTreasure(publishActivity.getApplicationContext(), p[0],
                p[1], p[2], p[3], p[4], p[5], p[6]);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ApiData data =  (ApiData) obj;
        super.onPostExecute(data);
        // shareOnly stays true only when the response is non-null and carries no error.
        boolean shareOnly = true;
        if (data == null) {
            shareOnly = false;
        } else if (data.getE() != null) {
            shareOnly = false;
        }

        // Shares in mode 2 are not recorded. The record takes the two ids given to the
        // constructor, not the share parameters.
        if (shareOnly && publishActivity.mode != 2) {
            UbRecorder.getInstance().newRecord("NewTreasure", "ShareWeiboSuccess").addParam(taobaoTreasureId).addParam(tsbTreasureId).commit();
        }
    }

    final String taobaoTreasureId;
    final String tsbTreasureId;
}
