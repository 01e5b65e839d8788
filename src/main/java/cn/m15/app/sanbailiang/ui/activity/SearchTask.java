/*
 * Runs a treasure search with the given criteria on a background thread and hands a successful
 * result to the activity to show nearby treasures. A null result or an API error leaves the
 * display unchanged.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.SearchTreasureResult;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class SearchTask extends ContextTask {
    
    final NearbyItemListActivity activity;
    SearchTreasure treasure;
    
    public SearchTask(NearbyItemListActivity activity, SearchTreasure treasure) {
        this.activity = activity;
        this.treasure = treasure;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        // context is the field inherited from ContextTask.
        return TreasureApi2.searchTreasure(context, treasure);
    }
    
    @Override
    protected final void onPostExecute(Object resultData) {
        ApiData data = (ApiData) resultData;
        super.onPostExecute(data);
        // getData is cast to SearchTreasureResult without a check, so a successful response must
        // carry that type.
        if (data != null && data.getE() == null) {
            NearbyItemListActivity.showNearbyTreasures(activity, (SearchTreasureResult) data.getData());
        }
    }

}
