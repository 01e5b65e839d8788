/*
 * Opens the detail of the tapped treasure in MyTreasureListActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.entity.Treasure;

final class TreasureItemClickListener2 implements AdapterView.OnItemClickListener {

	/**
	 * MyTreasureListActivity treasure click responder
	 */

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The list position is one ahead of the adapter index, so position 3 reads adapter item 2.
		Treasure treasure = (Treasure) activity.adapter.getItem(i - 1);
		activity.openTreasureDetail(treasure);
	}

	TreasureItemClickListener2(MyTreasureListActivity myTreasurelistactivity) {
		activity = myTreasurelistactivity;
	}

	final MyTreasureListActivity activity;

}
