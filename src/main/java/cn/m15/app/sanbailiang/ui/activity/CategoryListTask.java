/*
 * Fetches the category tree in the background with two string arguments, showing progress dialog 1
 * meanwhile, and on success fills the activity's list with the top-level categories.
 */
package cn.m15.app.sanbailiang.ui.activity;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;

/**
 * 拉取分类任务
 */
final class CategoryListTask extends ContextTask {
	final CategoryListActivity activity;

	final protected Object doInBackground(Object params[]) {
		// Callers must pass at least two strings; args[0] and args[1] go straight to
		// fetchTaobaoCategories.
		String args[] = (String[]) params;
		return CategoryApi.fetchTaobaoCategories(activity.activity, args[0], args[1]);
	}

	final protected void onPostExecute(Object taskResult) {
		ApiData response = (ApiData) taskResult;
		super.onPostExecute(response);
		activity.dismissProgressDialog(1);
		// Only a non-null result with null getE() refreshes the list, which is rebuilt from
		// TaobaoCategoryManager's children of "0" rather than from the response.
		if (response != null && response.getE() == null) {
			activity.categories = TaobaoCategoryManager.getInstance().getChildCategories(activity.activity, "0");
			activity.listView.setAdapter(new CategoryAdapter(activity));
		}
	}

	final protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

	private CategoryListTask(CategoryListActivity categoryListActivity) {
		activity = categoryListActivity;
	}

	CategoryListTask(CategoryListActivity categoryListActivity, byte unused) {
		this(categoryListActivity);
	}
}
