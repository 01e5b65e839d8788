/*
 * Holds the views looked up once per inflated text_item_view row; TextItemAdapter stores it as the
 * row's tag.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** 文字item box holder */
public final class TextItemViewHolder {
    public View rowView;

    public ImageView iconView, checkIcon;

    public TextView titleView, detailView, valueView, badgeView;

    public View topDivider, bottomDivider;
}
