/*
 * Caches the seven views of one house row, so a recycled row can be refilled without another
 * layout lookup; it also keeps a reference to its adapter.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HouseViewHolder {
    final HouseAdapter adapter;
    TextView agencyView;
    TextView distanceView;
    TextView locationView;
    TextView priceView;
    TextView roomsView;
    ImageView thumbnailView;
    TextView titleView;

    HouseViewHolder(HouseAdapter houseAdapter) {
        this.adapter = houseAdapter;
    }
}
