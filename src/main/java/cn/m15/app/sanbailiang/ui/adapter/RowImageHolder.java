/*
 * Holds the three equal pictures of a type 0 SellerShowAdapter row, the first sized to one third
 * of the screen width.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;

final class RowImageHolder {
	final SellerShowAdapter adapter;

	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;
	
	RowImageHolder(SellerShowAdapter adapter) {
		this.adapter = adapter;
	}
}
