/*
 * Handles a tap on an icon cell: it takes the PushIcon at the tapped position, raises its sort
 * weight, marks it read and hands it to onIconClick.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.PushIcon;

final class TabOnSaleItemClickListener2 implements AdapterView.OnItemClickListener {
	final TabOnSaleActivity activity;

	TabOnSaleItemClickListener2(TabOnSaleActivity tabonsaleactivity) {
		super();
		activity = tabonsaleactivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		PushIcon pushicon = (PushIcon) activity.iconAdapter.getItem(i);
		// A position with no item is ignored, so nothing is weighted or opened.
		if (pushicon != null) {
			activity.iconAdapter.increaseSortWeight(i);
			activity.iconAdapter.markAsRead(i);
			activity.onIconClick(pushicon);
		}
	}
}
