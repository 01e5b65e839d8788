package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;

import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.TsbCategory;
import cn.m15.app.sanbailiang.entity.TsbSubCategory;

import java.util.ArrayList;

/**
 * The items of one category, named by the extra "category": the item list of a search by the id
 * of the first cached sub-category of that name (category.bin), titled with the name.
 */
public class CategoryActivity extends ItemListContainerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String name = getIntent().getStringExtra("category");
		SearchTreasure search = new SearchTreasure();
		search.setAction("search");
		search.setDefaultKeyword(name);
		search.setPreId("");
		ArrayList categories = CategoryApi.getCachedCategories(this);
		for (int i = 0; categories != null && i < categories.size(); i++) {
			ArrayList subCategories = ((TsbCategory) categories.get(i)).getTsbSubCategories();
			for (int j = 0; subCategories != null && j < subCategories.size(); j++) {
				TsbSubCategory subCategory = (TsbSubCategory) subCategories.get(j);
				if (search.getTsbCid() == null && subCategory.getName().equals(name)) {
					search.setTsbCid(subCategory.getCid());
				}
			}
		}
		getIntent().putExtra("search", search);
		super.onCreate(savedInstanceState);
	}
}
