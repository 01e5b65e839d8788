/*
 * Shows a dropdown list of strings and gives each row, built from popup_item_two, a
 * ZoneClickListener holding the row's TextView and index. Items are appended with addItems or all
 * dropped with clear, and each change calls notifyDataSetChanged so the list redraws. Unlike
 * CityListAdapter, it marks no selected row.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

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

final class ClearableListAdapter extends BaseAdapter {
    final HouseFilterFragment owner;
    private List items;
    private LayoutInflater inflater;

    public ClearableListAdapter(HouseFilterFragment fragment, Context context) {
        owner = fragment;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return 0;
    }

    /**
     * Appends rather than replaces, so call clear first to show a different set instead of a
     * longer one.
     */
    public void addItems(ArrayList arraylist) {
        items.addAll(arraylist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int which, View view, ViewGroup viewgroup) {
        // Inflates a fresh row on each call and ignores the recycled view passed in.
        LinearLayout linearlayout = (LinearLayout) inflater.inflate(
                R.layout.popup_item_two, null);
        TextView textview = (TextView) linearlayout.findViewById(R.id.item);
        textview.setText((CharSequence) items.get(which));
        textview.setOnClickListener(new ZoneClickListener(this, textview,
                which));
        return linearlayout;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
