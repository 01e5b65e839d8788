/*
 * Handles taps on the category list. In search mode the leading row sends an "all" category with
 * id "0" straight back to the caller. Any other row opens the subcategory screen for the chosen
 * category. Positions shift by one in search mode, which matches the adapter's extra row.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;

import java.io.Serializable;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListActivity activity;

    CategoryItemClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if(i == 0 && activity.searchMode){
            Intent intent = new Intent();
            TaobaoCategory category = new TaobaoCategory();
            category.setId("0");
            category.setName(activity.getString(R.string.category_all));
            intent.putExtra("category_id",(Serializable) category);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }else{
        Intent intent = new Intent(activity, SubCategoryListActivity.class);
        intent.putExtra("category_id", (Serializable) activity.categories.get((activity.searchMode)?i-1:i));
        intent.putExtra("search", activity.searchMode);
        // Request code 1 lets this activity recognise the result from the subcategory screen, and
        // the search flag is passed along.
        activity.startActivityForResult(intent, 1);
        }
    }
}
