/*
 * Renders a list of TextItem rows, each with a title, an optional detail line, an optional icon
 * and a check mark, and reports taps by position to a TextItemListener. getView recycles rows
 * through TextItemViewHolder and sets every varying property on each bind, because a reused row
 * still shows the item it last held. The row background depends on the item's place in the list
 * and on whether it has an arrow. The listener must be set through setListener before any tap,
 * because TextItemClickListener calls it directly.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TextItem;

import java.util.ArrayList;

public final class TextItemAdapter extends BaseAdapter {
    private ArrayList items;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Package-private so TextItemClickListener can reach it; null until setListener is called.
     */
    TextItemListener listener;

    /**
     * The new list must be non-null, because getCount calls size on it with no check.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public TextItemAdapter(Context context, ArrayList items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextItemViewHolder holder;
        // Views are looked up once per inflated row and kept in the holder, which is stored as the
        // row's tag.
        if (convertView == null) {
            holder = new TextItemViewHolder();
            convertView = inflater.inflate(R.layout.text_item_view, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.common_text);
            holder.rowView = convertView.findViewById(R.id.text_item_row);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.text_item_icon);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.text_item_check_icon);
            holder.detailView = (TextView) convertView
                    .findViewById(R.id.text_item_detail);
            holder.valueView = (TextView) convertView
                    .findViewById(R.id.text_item_value);
            holder.topDivider = convertView.findViewById(R.id.text_item_top);
            holder.bottomDivider = convertView
                    .findViewById(R.id.text_item_bottom);
            holder.badgeView = (TextView) convertView
                    .findViewById(R.id.text_item_badge);
            convertView.setTag(holder);
        } else {
            holder = (TextItemViewHolder) convertView.getTag();
        }

        // Both branches set both colours, so a recycled row never keeps the grey of a disabled
        // item or the black and blue of an enabled one.
        if (!((TextItem) items.get(position)).isEnable()) {
            holder.titleView.setTextColor(Color.rgb(170, 170, 170));
            holder.detailView.setTextColor(Color.rgb(170, 170, 170));
        } else {
            holder.titleView.setTextColor(Color.BLACK);
            holder.detailView.setTextColor(Color.parseColor("#1550A1"));
        }

        final String textContent = ((TextItem) items.get(position))
                .getTextContent();
        holder.titleView.setText(textContent);
        final String textDetail = ((TextItem) items.get(position))
                .getTextDetail();
        // TextUtils.isEmpty treats null and "" alike. GONE removes the detail line from the layout
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(textDetail)) {
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(textDetail);
        }

        // Picks one of eight backgrounds: a single item gets bg_item_one, otherwise position 0
        // gets top, the last position bottom and the rest middle, each with an _arrow variant when
        // getHasArrow is true. With three items, positions 0, 1 and 2 get top, middle and bottom.
        int rid = (position == 0 && items.size() == 1) ? ((TextItem) items
                .get(position)).getHasArrow() ? R.drawable.bg_item_one_arrow
                : R.drawable.bg_item_one
                : position == 0 ? ((TextItem) items.get(position))
                        .getHasArrow() ? R.drawable.bg_item_top_arrow
                        : R.drawable.bg_item_top
                        : position == items.size() - 1 ? ((TextItem) items
                                .get(position)).getHasArrow() ? R.drawable.bg_item_bottom_arrow
                                : R.drawable.bg_item_bottom
                                : ((TextItem) items.get(position)).getHasArrow() ? R.drawable.bg_item_middle_arrow
                                        : R.drawable.bg_item_middle;
        holder.rowView.setBackgroundResource(rid);
        holder.rowView.setClickable(true);
        if (((TextItem) items.get(position)).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind, capturing the current position, so a recycled
        // row reports its new position rather than the old one.
        holder.rowView.setOnClickListener(new TextItemClickListener(this, position));
        
        int iconRid = ((TextItem) items.get(position)).getIconRes();
        // -1 means the item has no icon, and the icon view is then collapsed with GONE.
        if (iconRid != -1) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(iconRid);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public final void setListener(TextItemListener listener) {
        this.listener = listener;
    }
}
