/*
 * Background task that sends the built PublishForm as an update to the existing item named by the
 * treasure's Taobao and TSB ids, and then passes the ApiData response to onUpdateResult.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PublishForm;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class PublishFormTask extends ContextTask {
    final PublishActivity publishActivity;

    PublishFormTask(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first parameter is read, so the task must be executed with at least one
        // PublishForm, or indexing throws.
        PublishForm pf = ((PublishForm[]) params)[0];
        return ItemApi.updateItem(publishActivity.activity, publishActivity.treasure.getTbId(), publishActivity.treasure.getTsbId(), pf);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ApiData data =  (ApiData) obj;
        super.onPostExecute(data);
        publishActivity.onUpdateResult(data);
    }

}
