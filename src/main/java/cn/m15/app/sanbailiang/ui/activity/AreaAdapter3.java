/*
 * Backs the list of area names on the area selection screen. Each row is inflated fresh, shows one
 * name, and gets a click listener carrying its position and name. The row whose position equals
 * the activity's currentIndex is highlighted. Names only grow through addItems, which appends them
 * and refreshes the list.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

import java.util.ArrayList;
import java.util.List;

final class AreaAdapter3 extends BaseAdapter {
    
    final AreaSelectForHouseActivity activity;
    
    private List items;
    private LayoutInflater inflater;
    
    public AreaAdapter3(AreaSelectForHouseActivity activity, Context context) {
        this.activity = activity;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList();
    }
    
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position, and the names are read only
        // in getView.
        return null;
    }
    
    @Override
    public final long getItemId(int position) {
        return 0;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = (LinearLayout) inflater.inflate(R.layout.activity_area_select_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.text);
        final String text = (String) items.get(position);
        nameView.setText(text);
        
        // Only the selected position gets the highlight background; other rows keep the layout's
        // default because every row is newly inflated.
        if (position == activity.currentIndex) {
            nameView.setBackgroundResource(R.drawable.area_item_bg);
        }
        
        nameView.setOnClickListener(new DistrictItemClickListener(this, position, text));
        
        return view;
    }
    
    public final void addItems(ArrayList<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

}
