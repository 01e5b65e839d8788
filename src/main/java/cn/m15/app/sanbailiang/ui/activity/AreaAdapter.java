/*
 * Supplies the rows of an area selection list. Row 0 shows the activity's city, and each later row
 * shows one entry of the activity's areaNames array. Every row is inflated fresh from the textitem
 * layout. The row whose text equals the activity's filterArea gets its image made visible, so the
 * current choice is marked whether it is the city or an area.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

final class AreaAdapter extends BaseAdapter {
    final AreaSelectActivity activity;
    private LayoutInflater inflater;

    public AreaAdapter(AreaSelectActivity activity) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public final int getCount() {
        // A null areaNames gives an empty list, without even the city row; three names give four
        // rows.
        return activity.areaNames == null ? 0 : activity.areaNames.length + 1;
    }

    public final Object getItem(int i) {
        return null;
    }

    public final long getItemId(int i) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.textitem, null);
        TextView itemTextView = (TextView) view.findViewById(R.id.itemtext);
        ImageView selectImage = (ImageView) view.findViewById(R.id.itemimage);
        if (position == 0) {
            itemTextView.setText(activity.city);
        } else if (activity.areaNames[position - 1].equals("&&")) {
            // "&&" marks an entry that is hidden
            view.setVisibility(View.GONE);
            itemTextView.setVisibility(View.GONE);
        } else {
            // Row n reads areaNames[n - 1] because row 0 is taken by the city, so row 1 shows
            // index 0.
            itemTextView.setText(activity.areaNames[position - 1]);
        }
        // Shows the mark on the row whose text equals the current filter area.
        if (itemTextView.getText().equals(activity.filterArea)) {
            selectImage.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
