/*
 * Lists the given strings in a popup, one popup_item row each, and marks with dian_down the row
 * whose index equals the owner's pendingIndex. Each row's ZoneItemClickListener reads the label
 * back from items by index.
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

import java.util.List;

final class ZoneListAdapter extends BaseAdapter
{
    final HouseFilterFragment owner;
    /**
     * The list is held as passed, not copied, and is read without a null check, so it must be
     * non-null; package access lets ZoneItemClickListener read it.
     */
    List items;
    private LayoutInflater inflater;

    public ZoneListAdapter(HouseFilterFragment fragment, Context context, List items)
    {
        owner = fragment;
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    public View getView(final int which, View view, ViewGroup viewgroup)
    {
        // A new row is inflated per call, so every row except pendingIndex keeps the layout's
        // default background.
        LinearLayout linearlayout = (LinearLayout)inflater.inflate(R.layout.popup_item, null);
        TextView textview = (TextView)linearlayout.findViewById(R.id.item1);
        textview.setText((CharSequence)items.get(which));
        if(which == owner.pendingIndex)
            textview.setBackgroundResource(R.drawable.dian_down);
        textview.setOnClickListener(new ZoneItemClickListener(this, which));
        return linearlayout;
    }
}
