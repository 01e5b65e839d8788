/*
 * Lists name strings with a section letter shown above the first row of each group. Two parallel
 * lists feed it: items holds the row text and letters holds one sort key per row, set through
 * setItems and setLetters, neither of which refreshes the list. A row shows a header when its
 * key's first character differs from the previous row's. Row 0 always shows one, using the
 * R.string.all text when its key starts with "0".
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

import java.util.ArrayList;

public final class SectionedListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row text; its size alone sets the row count.
     */
    private ArrayList items;
    /**
     * Must hold at least as many non-empty keys as items has entries, because each row reads the
     * key at its own position and the one before it.
     */
    private ArrayList letters;

    @Override
    public final Object getItem(int position) {
        return (String) items.get(position);
    }

    public SectionedListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context );
        items = new ArrayList();
        letters = new ArrayList();
    }

    public final void setLetters(ArrayList letters) {
        this.letters = letters;
    }

    @Override
    public final int getCount() {
        // Only items is counted, so a shorter letters list fails when a row past its end is bound.
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextPairHolder holder;
        String nicknames = (String) items.get(position);
        if (convertView == null) {
            holder = new TextPairHolder();
            convertView = inflater.inflate(R.layout.include_text_row_small_pair, null);

            holder.titleView = ((TextView) (convertView
                    .findViewById(R.id.text_row_small_pair_label)));
            holder.subtitleView = ((TextView) (convertView
                    .findViewById(R.id.text_row_small_pair_secondary_label)));
            convertView.setTag(holder);
        } else {
            view = convertView;
            holder = (TextPairHolder) view.getTag();
        }

        holder.titleView.setText(nicknames);
        // The header is hidden first so a recycled view does not keep the previous row's header.
        holder.subtitleView.setVisibility(View.GONE);
        if (position == 0) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            // Example: keys "0x", "Aa", "Ab", "Ba" give row 0 the R.string.all header, row 1 "A",
            // row 2 no header and row 3 "B".
            if (((String) letters.get(position)).startsWith("0")) {
                holder.subtitleView.setText(context.getString(R.string.all));
            } else {
                holder.subtitleView.setText(((String) letters.get(position)).subSequence(0, 1));
            }
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            if (!(((String) letters.get(position)).subSequence(0, 1))
                    .equals((((String) letters.get(position - 1)).subSequence(0, 1)))) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(((String) letters.get(position)).subSequence(0, 1));
            }
        }

        return convertView;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }
}
