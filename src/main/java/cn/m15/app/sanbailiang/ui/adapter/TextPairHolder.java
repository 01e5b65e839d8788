/*
 * Holds a title TextView and a subtitle TextView for one list row.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.widget.TextView;

final class TextPairHolder {
	TextView titleView;
	
	TextView subtitleView;
	
	TextPairHolder() {
		
	}
}
