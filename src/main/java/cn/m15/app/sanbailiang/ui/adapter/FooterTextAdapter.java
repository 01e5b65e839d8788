/*
 * Backs a list of text rows, each with a right arrow, from a list of strings supplied through
 * setItems, which also refreshes the list. In footer mode the last row shows its text in a
 * separate footer label with no arrow, and regular labels turn dark gray instead of blue.
 * setFooterEnabled does not refresh the list, so the change appears only when rows are next bound,
 * for example after a later setItems.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

import java.util.ArrayList;

public final class FooterTextAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private boolean footerEnabled;
    /**
     * A raw list whose entries must all be Strings, since getItem and getView cast them. setItems
     * may replace it with null, which getCount reports as zero rows.
     */
    private ArrayList items;

    public FooterTextAdapter(Context context) {
        inflater = LayoutInflater.from(context.getApplicationContext());
        items = new ArrayList();
    }

    @Override
    public final int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final Object getItem(int position) {
        if (items == null) {
            return null;
        }
        // A non-String entry here would throw ClassCastException.
        return (String) items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextRowHolder holder;
        if (convertView == null) {
            // The holder is created once per inflated row and stored as the view tag, so recycled
            // rows skip findViewById.
            holder = new TextRowHolder(this);
            convertView = inflater.inflate(
                    R.layout.include_text_row_right_arrow, null);

            holder.label = ((TextView) (convertView
                    .findViewById(R.id.text_row_right_arrow_label)));
            holder.footerLabel = ((TextView) (convertView
                    .findViewById(R.id.text_row_right_arrow_label_footer)));
            holder.arrowIcon = ((ImageView) (convertView
                    .findViewById(R.id.text_row_right_arrow_icon)));
            convertView.setTag(holder);
        } else {
            view = convertView;
            holder = (TextRowHolder) view.getTag();
        }
        String item = (String) items.get(position);
        // With five items and footer mode on, position 4 becomes the footer row and positions 0 to
        // 3 stay regular.
        if ((position == getCount() - 1) && footerEnabled) {
            // Each branch sets every label and icon visibility, because a recycled view may still
            // carry the other branch's state.
            holder.footerLabel.setText(item);
            holder.footerLabel.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.label.setText(item);
            holder.label.setVisibility(View.VISIBLE);
            holder.footerLabel.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }
        // The color follows the footer mode for every row. On the footer row the main label is
        // hidden anyway.
        if (footerEnabled) {
            holder.label.setTextColor(Color.parseColor("#3c3c3c"));
        } else {
            holder.label.setTextColor(Color.parseColor("#0e4b9e"));
        }
        return convertView;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final void setFooterEnabled(boolean footerEnabled) {
        // The list is not notified here, so visible rows keep their old look until they are next
        // bound.
        this.footerEnabled = footerEnabled;
    }

    public final boolean isFooterEnabled() {
        return footerEnabled;
    }

}
