/*
 * List adapter for SubCategoryListActivity that reads the activity's items, searchMode and
 * category on every call instead of keeping a copy. In search mode two fixed rows, search-all and
 * browse-all for the parent category, come before the items; SubCategoryItemClickListener uses the
 * same position mapping, so both must change together.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;

final class SubCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public SubCategoryAdapter(SubCategoryListActivity subcategorylistactivity)
    {
        super();
        activity = subcategorylistactivity;
        inflater = LayoutInflater.from(subcategorylistactivity.activity);
    }

    /**
     * Search mode adds the two fixed rows: with 5 items the list has 7 rows.
     */
    public final int getCount()
    {
        return activity.searchMode ? activity.items.size() + 2 : activity.items.size();
    }

    public final Object getItem(int i)
    {
        return null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = inflater.inflate(R.layout.item_category, null);
        TextView textview = (TextView)view1.findViewById(R.id.category_name);
        // Rows after the fixed ones map back by subtracting 2 in search mode, so row 2 shows
        // items[0]; outside search mode the row index is the item index.
        if(i == 0 && activity.searchMode)
            textview.setText(activity.getString(R.string.subcat_search_all, new Object[] {
                activity.category.getName()
            }));
        else
        if(i == 1 && activity.searchMode)
            textview.setText(activity.getString(R.string.subcat_browse_all, new Object[] {
                activity.category.getName()
            }));
        else
            textview.setText(((TaobaoCategory)activity.items.get(activity.searchMode ? i - 2 : i)).getName());
        return view1;
    }

    /**
     * Owning activity, whose fields the adapter reads on each call rather than caching.
     */
    final SubCategoryListActivity activity;
}
