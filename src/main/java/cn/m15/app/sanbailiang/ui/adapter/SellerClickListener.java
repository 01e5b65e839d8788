/*
 * Implemented by the Context given to SellerShowAdapter; receives the user id of a tapped seller
 * show.
 */
package cn.m15.app.sanbailiang.ui.adapter;

public interface SellerClickListener {
	void onSellerClick(String uid);
}
