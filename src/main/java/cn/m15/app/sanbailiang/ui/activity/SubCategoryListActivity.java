/*
 * Shows the child categories of the category passed in the intent as a list, under a title taken
 * from that category's name, with adapter and click handling in companion classes that read this
 * activity's fields.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;

import java.util.ArrayList;

public class SubCategoryListActivity extends BaseActivity {
	TaobaoCategory category;
	ArrayList items;
	boolean searchMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_sub_category_list);
		searchMode = getIntent().getBooleanExtra("search", false);
		// The extra named category_id holds a whole serialized category object rather than an id,
		// and it must be present, since its id and name are read right away.
		category = (TaobaoCategory) getIntent().getSerializableExtra("category_id");
		items = TaobaoCategoryManager.getInstance().getChildCategories(activity, category.getId());
		setupNavigationBar(R.id.navigation_bar);
		setTitle(category.getName());

		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new SubCategoryAdapter(this));
		listView.setOnItemClickListener(new SubCategoryItemClickListener(this));

	}

}
