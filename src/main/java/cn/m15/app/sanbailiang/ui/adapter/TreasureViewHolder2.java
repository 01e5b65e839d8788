/*
 * Holds the child views of one treasure row so getView can refill a recycled row without repeated
 * findViewById lookups.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TreasureViewHolder2 {

	ImageView pictureView;
	ImageView medalView;
	
	TextView titleView;
	TextView priceView;
	TextView originalPriceView;
	TextView originalPriceBadge;
	
	TextView timeView;
	TextView areaView;
	TextView distanceView;
	TextView statusView;
	
}
