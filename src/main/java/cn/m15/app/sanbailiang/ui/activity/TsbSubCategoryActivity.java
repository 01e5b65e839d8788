/*
 * Lists the subcategories passed in the launching intent under the parent category's name as the
 * title, and opens CategoryActivity for the tapped subcategory. Entering, showing, hiding and
 * leaving the screen each send an "ItemSubCategory" analytics event labelled with the parent
 * category name.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Category;
import cn.m15.app.sanbailiang.ui.adapter.TsbSubCategoryAdapter;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;

import java.util.ArrayList;

/**
 * 分类二级界面
 * 
 */
public class TsbSubCategoryActivity extends BaseActivity {
	/**
	 * 宝物分类列表ListView
	 */
	private ListView listView;
	
	/**
	 * Fed the whole subcategory list once in onCreate; nothing here updates it later.
	 */
	private TsbSubCategoryAdapter subCategoryAdapter;
	
	/**
	 * 空页面图片
	 */
	private ImageView emptyImage;
	
	/**
	 * 空页面
	 */
	private View emptyView;
	
	/**
	 * 分类名称
	 */
	private String categoryName;
	
	/**
	 * 子分类
	 */
	ArrayList subCategories;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsb_sub_category);
		
		// Both extras come from the launching screen, and the list is passed to the adapter
		// exactly as received.
		subCategories = (ArrayList) getIntent().getSerializableExtra("tsb_sub_category");
		categoryName = getIntent().getStringExtra("tsb_category");
		
		setupNavigationBar(R.id.navigation_bar);
		setTitle(categoryName);
		
		emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        // Both empty-page views start hidden, and nothing in this screen shows them again.
        emptyImage.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        
		listView = (ListView) findViewById(R.id.listview);
		subCategoryAdapter = new TsbSubCategoryAdapter(activity);
		listView.setAdapter(subCategoryAdapter);
		subCategoryAdapter.setSubCategories(subCategories);
		listView.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				// The row view's tag is read as its Category, so every row must carry one.
				Category category = (Category) view.getTag();

				Intent intent = new Intent(activity, CategoryActivity.class);
				// Only the subcategory's name is passed on to the category screen.
				intent.putExtra("category", category.getName());

				startActivity(intent);
			}
		});

		/**
		 * 在分类二级页面，初次进入时记录
		 */
		EventBuilderFactory.createEventBuilder(activity, "ItemSubCategory")
		.put("LabelName", "Enter")
		.put("上一级分类名称", categoryName)
		.send();

	}

	@Override
	protected void onResume() {
		// onResume also runs after onCreate, so a first entry sends both an Enter and a Show
		// event.
		super.onResume();
		/**
		 * 在分类二级页面，重新回到该页面时记录
		 */
		EventBuilderFactory.createEventBuilder(this, "ItemSubCategory")
		.put("LabelName", "Show")
		.put("上一级分类名称", categoryName)
		.send();
	}

	@Override
	protected void onPause() {  
		super.onPause();
		// Sent after the superclass pause, on every pause including the one caused by opening a
		// category.
		EventBuilderFactory.createEventBuilder(this, "ItemSubCategory")
		.put("LabelName", "Hidden")
		.put("上一级分类名称", categoryName)
		.send();
	}

	/**
	 * 返回按键监听
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		EventBuilderFactory.createEventBuilder(this, "ItemSubCategory")
		.put("LabelName", "Back")
		.put("上一级分类名称", categoryName)
		.send();
	}
}
