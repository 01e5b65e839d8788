/*
 * Holds the left, center and right pictures of a type 3 SellerShowAdapter row, whose center
 * picture is two thirds of the screen width tall.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.ImageView;

final class TripleImageHolder {
	final SellerShowAdapter adapter;

	ImageView leftImage;
	ImageView centerImage;
	ImageView rightImage;
	
	TripleImageHolder(SellerShowAdapter adapter) {
		this.adapter = adapter;
	}
}
