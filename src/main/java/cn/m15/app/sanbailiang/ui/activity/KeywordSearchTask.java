/*
 * Fetches search suggestions for one keyword on a background thread. A result without an error has
 * its list passed to the activity for display; a null result or an error is dropped without a
 * message.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.taobao.TaobaoApi;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

import java.util.ArrayList;

final class KeywordSearchTask extends ContextTask {
    
    final NearbyItemListActivity activity;
    String keyword;
    
    public KeywordSearchTask(NearbyItemListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }
    
    @Override
    protected final Object doInBackground(Object[] params) {
        return TaobaoApi.searchSuggestions(keyword);
    }
    
    @Override
    protected final void onPostExecute(Object resultData) {
        ApiData data = (ApiData) resultData;
        super.onPostExecute(data);
        // getData is cast to a list of strings without a check, so a successful response must
        // carry such a list.
        if (data != null && data.getE() == null) {
            NearbyItemListActivity.showKeywordSuggestions(activity, (ArrayList<String>) data.getData());
        }
    }

}
