/*
 * Plain holder of view references for one list row, with no behavior; its package-visible fields
 * are filled in directly by the code that inflates the row.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {
    View itemView;
    ImageView avatarImage;
    View headerView;
    TextView titleView;
    LinearLayout actionsLayout;
    ImageView badgeImage;
    ImageView statusImage;
    LinearLayout contentLayout;
    ProgressBar progressBar;
}
