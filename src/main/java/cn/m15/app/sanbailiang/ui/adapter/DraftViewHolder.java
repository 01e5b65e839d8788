/*
 * Caches the four views of one draft row and is stored as the row's tag.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class DraftViewHolder {
    Button deleteButton;
    ImageView imageView;
    TextView titleView;
    TextView timeView;

    DraftViewHolder() {
    }
}
