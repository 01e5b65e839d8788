/*
 * Shows Treasure items three to a row, each with a thumbnail and a price formatted through the
 * treasure_yuan string, and reports taps as an index into the flat item list. getCount rounds the
 * item count up to whole rows, and getView maps row r to items 3r, 3r+1 and 3r+2, hiding the
 * unused cells of a partial last row. Each of the three images gets its own click listener that
 * turns the row position back into an item index for the TreasureListener, which must be set
 * before any tap. Items only accumulate through addTreasures.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class TreasureAdapter extends BaseAdapter {
    private ArrayList items;

    private DisplayImageOptions imageOptions;

    /**
     * Last row count computed by getCount.
     */
    private int rowCount;

    private LayoutInflater inflater;

    private Context context;

    TreasureListener listener;

    public TreasureAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public final int getCount() {
        // Ceiling division by three: 7 items give 2 + 1 = 3 rows, 6 give 2, and 0 give 0.
        rowCount = items.size() / 3;
        if (items.size() % 3 != 0) {
            rowCount++;
        }
        return rowCount;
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
        TreasureViewHolder holder;
        if (convertView == null) {
            holder = new TreasureViewHolder();
            convertView = inflater
                    .inflate(R.layout.treasure_item_view, null);
            holder.firstRow = convertView.findViewById(R.id.first_row);
            holder.secondRow = convertView.findViewById(R.id.second_row);
            holder.thirdRow = convertView.findViewById(R.id.third_row);
            holder.firstImage = (ImageView) convertView
                    .findViewById(R.id.treasure_first_image);
            holder.secondImage = (ImageView) convertView
                    .findViewById(R.id.treasure_second_image);
            holder.thirdImage = (ImageView) convertView
                    .findViewById(R.id.treasure_third_image);
            holder.firstPrice = (TextView) convertView
                    .findViewById(R.id.price_first);
            holder.secondPrice = (TextView) convertView
                    .findViewById(R.id.price_second);
            holder.thirdPrice = (TextView) convertView
                    .findViewById(R.id.price_third);
            convertView.setTag(holder);
        } else {
            holder = (TreasureViewHolder) convertView.getTag();
        }

        // A row is full when its third item exists. With 7 items, rows 0 and 1 are full (3 <= 7
        // and 6 <= 7), but row 2 is not, since 9 > 7 and 7 % 3 is 1. When the count is a multiple
        // of three, every row is full.
        if ((position + 1) * 3 <= items.size() || items.size() % 3 == 0) {
            // Both cells are made visible again because a recycled view may come from a partial
            // row that hid them.
            holder.secondRow.setVisibility(View.VISIBLE);
            holder.thirdRow.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayThumbnail(holder.firstImage,
                    ((Treasure) items.get(position * 3)).getPictureUrl(),
                    imageOptions, null);
            holder.firstPrice.setText(context.getString(
                    R.string.treasure_yuan,
                    ((Treasure) items.get(position * 3)).getPrice()));
            ImageLoaderHelper.displayThumbnail(holder.secondImage,
                    ((Treasure) items.get(position * 3 + 1)).getPictureUrl(),
                    imageOptions, null);
            holder.secondPrice.setText(context.getString(
                    R.string.treasure_yuan,
                    ((Treasure) items.get(position * 3 + 1)).getPrice()));
            ImageLoaderHelper.displayThumbnail(holder.thirdImage,
                    ((Treasure) items.get(position * 3 + 2)).getPictureUrl(),
                    imageOptions, null);
            holder.thirdPrice.setText(context.getString(
                    R.string.treasure_yuan,
                    ((Treasure) items.get(position * 3 + 2)).getPrice()));
        } else {
            ImageLoaderHelper.displayThumbnail(holder.firstImage,
                    ((Treasure) items.get(position * 3)).getPictureUrl(),
                    imageOptions, null);
            holder.firstPrice.setText(context.getString(
                    R.string.treasure_yuan,
                    ((Treasure) items.get(position * 3)).getPrice()));
            // A remainder of 2 means the last row has two items; with 8 items, row 2 shows items 6
            // and 7.
            if (items.size() % 3 == 2) {
                holder.secondRow.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayThumbnail(holder.secondImage,
                        ((Treasure) items.get(position * 3 + 1))
                                .getPictureUrl(), imageOptions, null);
                holder.secondPrice
                        .setText(context.getString(R.string.treasure_yuan,
                                ((Treasure) items.get(position * 3 + 1))
                                        .getPrice()));
            } else {
                // INVISIBLE keeps the empty cell's space so the first cell stays in place, and
                // clearing the bitmap keeps a recycled row from showing an old picture.
                holder.secondRow.setVisibility(View.INVISIBLE);
                holder.secondImage.setImageBitmap(null);
            }
            holder.thirdRow.setVisibility(View.INVISIBLE);
            holder.thirdImage.setImageBitmap(null);
        }
        // New listeners are attached on every bind so they capture this row's position, not the
        // one a recycled view last showed.
        holder.firstImage.setOnClickListener(new TreasureFirstClickListener(this, position));
        holder.secondImage.setOnClickListener(new TreasureSecondClickListener(this, position));
        holder.thirdImage.setOnClickListener(new TreasureThirdClickListener(this, position));
        return convertView;
    }

    public final void setListener(TreasureListener listener) {
        this.listener = listener;
    }

    public final void addTreasures(ArrayList treasures) {
        items.addAll(treasures);
        notifyDataSetChanged();
    }
}
