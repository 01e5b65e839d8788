/*
 * Holds the large picture and the two extra pictures of a type 1 SellerShowAdapter row, stored as
 * that row's tag.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;

final class BigImageHolder {
	final SellerShowAdapter adapter;

	ImageView bigImage;
	ImageView topImage;
	ImageView bottomImage;
	
	BigImageHolder(SellerShowAdapter adapter) {
		this.adapter = adapter;
	}
}
