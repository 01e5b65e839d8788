/*
 * List adapter for the activity's categories, with an extra leading "all categories" row when the
 * activity is in search mode. In that mode every position shifts by one, so row i shows
 * categories[i-1]; outside it rows map straight to the list. Items report no object and id 0.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;

final class CategoryAdapter extends BaseAdapter {
    final CategoryListActivity activity;

    private LayoutInflater inflater;

    public CategoryAdapter(CategoryListActivity categoryListActivity) {
        activity = categoryListActivity;
        inflater = LayoutInflater.from(categoryListActivity);
    }

    public final int getCount() {
        // Example: 5 categories in search mode give 6 rows, and row 0 is the "all" entry.
        return activity.searchMode?activity.categories.size()+1:activity.categories.size();
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        // Each row is inflated afresh, and the passed-in view is not reused.
        view = inflater.inflate(R.layout.item_category, null);
        TextView textview = (TextView)view.findViewById(R.id.category_name);
        ImageView imageview = (ImageView)view.findViewById(R.id.caret);
        if(i == 0 && activity.searchMode){
            textview.setText(activity.getString(R.string.category_all));
        }else{
        // Only category rows show the caret; the "all" row keeps the layout's default visibility.
        imageview.setVisibility(View.VISIBLE);
        textview.setText(((TaobaoCategory)activity.categories.get((activity.searchMode)?i-1:i)).getName());
        }
        return view;
    }
}
