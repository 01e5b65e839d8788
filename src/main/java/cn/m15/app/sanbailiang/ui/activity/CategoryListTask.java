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

	final protected Object doInBackground(Object aobj[]) {
		String as[] = (String[]) aobj;
		// Both arguments from execute are passed through in order.
		return CategoryApi.fetchTaobaoCategories(activity.activity, as[0], as[1]);
	}

	final protected void onPostExecute(Object obj) {
		ApiData apidata = (ApiData) obj;
		super.onPostExecute(apidata);
		// Dialog id 1 matches the one shown in onPreExecute. It is dismissed on both success and
		// failure.
		activity.dismissProgressDialog(1);
		// A null result or an error leaves the list unchanged. On success the children of id "0"
		// are read back from TaobaoCategoryManager.
		if (apidata != null && apidata.getE() == null) {
			activity.categories = TaobaoCategoryManager.getInstance().getChildCategories(activity.activity, "0");
			activity.listView.setAdapter(new CategoryAdapter(activity));
		}
	}

	final protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
	}

	private CategoryListTask(CategoryListActivity categorylistactivity) {
		activity = categorylistactivity;
	}

	CategoryListTask(CategoryListActivity categorylistactivity, byte byte0) {
		this(categorylistactivity);
	}
}
