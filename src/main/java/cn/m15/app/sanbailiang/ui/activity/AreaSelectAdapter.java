/*
 * Shows area names as rows inflated from item_area_city, giving each row's text view a
 * ZoneItemClickListener2 built from this adapter, the row position and the view. The list starts
 * empty; addItems appends to it and clear empties it, and each then calls notifyDataSetChanged so
 * the list redraws. getItem returns null and getItemId returns 0 for every row, so a row is
 * identified only by the position handed to its click listener.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.m15.app.sanbailiang.R;

final class AreaSelectAdapter extends BaseAdapter {
    /**
     * Layout inflater.
     */
    private LayoutInflater inflater;
 
    /**
     * Data item list.
     */
    private List items;

	final AreaSelectForHouseActivity activity;
	
    public AreaSelectAdapter(AreaSelectForHouseActivity activity, Context context) {
    	this.activity = activity;
        inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.item_area_city, null);
        TextView textView = (TextView)layout.findViewById(R.id.fzj_city2);
        
        // Items must be CharSequence values; any other type throws ClassCastException here.
        CharSequence s = (CharSequence)items.get(position);
        textView.setText(s);
        textView.setOnClickListener(new ZoneItemClickListener2(this, position, textView));
        return layout;
    }
    
    /**
     * Appends to what is already shown; call clear first to replace the contents.
     */
    public void addItems(ArrayList items) {
    	this.items.addAll(items);
    	this.notifyDataSetChanged();
    }

    /**
     * Clear all items displayed by list.
     */
    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
}
