/*
 * Caches the views of one three-cell treasure_item_view row; each cell has a container, an image
 * and a price, and TreasureAdapter toggles the second and third containers.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TreasureViewHolder {
    View firstRow;

    View secondRow;

    View thirdRow;

    ImageView firstImage;

    ImageView secondImage;

    ImageView thirdImage;

    TextView firstPrice;

    TextView secondPrice;

    TextView thirdPrice;
}
