/*
 * Runs a job search in the background for the item list activity. Loading dialog 1 opens before
 * the search only when loadOnRefresh is set. Afterwards the dialog is dismissed and the refresh
 * indicator stops in every case. An error then goes to handleError, and paged data goes to
 * showJobs.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.JobApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Search;
import cn.m15.app.sanbailiang.entity.SearchJob;
import cn.m15.app.sanbailiang.ui.task.ContextTask;

final class SearchJobTask extends ContextTask {
    final ItemListContainerActivity activity;
    SearchJob searchJob;

    protected final Object doInBackground(Object params[]) {
        return JobApi.searchJobs(activity.getApplicationContext(), searchJob);
    }

    protected final void onPostExecute(Object taskResult) {
        ApiData searchData = (ApiData) taskResult;
        // The superclass's onPostExecute runs first, before any dialog or list change.
        super.onPostExecute(searchData);
        // The loading dialog closes before the result is checked, whatever the outcome. A null
        // result changes nothing else.
        activity.dismissProgressDialog(1);
        activity.listView.onRefreshComplete();
        if (searchData != null) {
            if (searchData.getE() != null) {
                activity.handleError(searchData.getE());
            } else {
                activity.showJobs((PagableData) searchData.getData());
            }
        }
    }

    public SearchJobTask(ItemListContainerActivity activity, Search search) {
        super();
        this.activity = activity;
        // The Search passed in must be a SearchJob, or this cast throws ClassCastException when
        // the task is built.
        searchJob = (SearchJob) search;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (activity.loadOnRefresh) {
            activity.showProgressDialog(1, activity.getString(R.string.progress_loading));
        }
    }
}
