/*
 * Caches the seven views of one roommate row so RoommateAdapter.getView looks them up once per
 * inflated view, keeping the adapter that created it as owner.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class RoommateViewHolder {
    final RoommateAdapter owner;
    TextView nickNameView;
    TextView locationView;
    TextView priceView;
    TextView distanceView;
    ImageView avatarView;
    ImageView genderIcon;
    ImageView rentTypeIcon;

    RoommateViewHolder(RoommateAdapter owner) {
        this.owner = owner;
    }
}
