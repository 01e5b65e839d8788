/*
 * Shows the first-level list of names in a dropdown, building each row from popup_item with a
 * CityItemClickListener that carries the row's index and text. The row whose index equals the
 * owner's unusedState gets the pressed background, so a click that changes unusedState and
 * refreshes moves the highlight.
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

final class CityListAdapter extends BaseAdapter {
    final HouseFilterFragment owner;
    /**
     * Starts empty and only grows, because addItems appends, so calling it twice lists the names
     * twice.
     */
    private List items;
    private LayoutInflater inflater;

    public CityListAdapter(HouseFilterFragment fragment, Context context) {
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

    public void addItems(ArrayList arraylist) {
        items.addAll(arraylist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int which, View view, ViewGroup viewgroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so a highlight
        // from an earlier bind never carries over.
        LinearLayout linearlayout = (LinearLayout) inflater.inflate(
                R.layout.popup_item, null);
        TextView textview = (TextView) linearlayout.findViewById(R.id.item1);
        final String district = (String) items.get(which);
        textview.setText(district);
        if (which == owner.unusedState)
            textview.setBackgroundResource(R.drawable.bg_rent_house_price_list_item_pressed);
        textview.setOnClickListener(new CityItemClickListener(this, which,
                district));
        return linearlayout;
    }
}
