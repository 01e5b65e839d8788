/*
 * Holds the left and right pictures of a type 2 SellerShowAdapter row, which shows two items.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;

final class SplitImageHolder {
	final SellerShowAdapter adapter;

	ImageView leftImage;
	ImageView rightImage;
	
	SplitImageHolder(SellerShowAdapter adapter) {
		this.adapter = adapter;
	}
}
