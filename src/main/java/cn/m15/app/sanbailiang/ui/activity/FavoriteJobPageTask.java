/*
 * Pages through favorite jobs stored locally in "favorite_job.bin" and hands each page to the
 * activity. Paging happens in doInBackground; onPostExecute ends the pull-to-refresh state and
 * shows any non-null page.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;

import cn.m15.app.sanbailiang.entity.Job;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.util.ArrayList;

final class FavoriteJobPageTask extends ContextTask {
    final FavoriteTreasureListActivity activity;

    FavoriteJobPageTask(FavoriteTreasureListActivity favoriteTreasureListActivity) {
        activity = favoriteTreasureListActivity;
    }

	@Override
	protected final Object doInBackground(Object... values) {
		// The cast needs an Integer[] holding page then pageSize; page counts from 0.
		Integer[] params = (Integer[])values;
		Context context = this.context;
        Integer page = params[0];
        Integer pageSize = params[1];
        
        ArrayList<Job> jobList = (ArrayList<Job>)FileStorage.read(context, "favorite_job.bin");
        ArrayList<Job> result = null;
        boolean canListed = false;
        if(null != jobList) {
            // A page exists only while page * pageSize is below the list size. With 25 jobs and
            // pageSize 10, pages 0, 1 and 2 exist and page 3 gives null.
            canListed = (jobList.size() - (page * pageSize)) > 0;
        }
        if(canListed) {
            // A list no longer than one page is returned whole on page 0; later pages already
            // failed canListed.
            if(jobList.size() > pageSize) {
                result = new ArrayList<Job>();
                // With 25 jobs and pageSize 10, page 1 copies indexes 10 to 19. Page 2 has 5 left,
                // which is not more than 10, so the else branch copies 20 to 24.
                if((jobList.size() - (page * pageSize)) > pageSize) {
                    for(int ii = 0; ii < pageSize; ++ ii) {
                        result.add(jobList.get((page * pageSize) + ii));
                    }
                } else {
                    // 最后一页
                    for(int ii = 0; ii < (jobList.size() - page * pageSize); ++ ii) {
                        result.add(jobList.get(page * pageSize + ii));
                    }
                }
            } else {
                // 不足一页时返回全部
                result = jobList;
            }
        }
        
        return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<Job> jobs = (ArrayList<Job>)result;
		super.onPostExecute(jobs);
		activity.pullListView.onRefreshComplete();
        // null means no stored file or a page past the end, and the shown list is left as it is.
        if(null != jobs) {
            activity.showJobs(jobs);
        }
	}

  
}
