/*
 * Opens PublishActivity for the current treasure, passed under the "tsb_treasure" extra, and waits
 * for a result that comes back to the fragment under request code 1.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;
import android.content.Intent;

import cn.m15.app.sanbailiang.ui.activity.PublishActivity;

final class PublishTreasureListener implements DialogInterface.OnClickListener {

	final TreasureDetailFragment2 owner;

	PublishTreasureListener(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.getActivity(), PublishActivity.class);
		intent.putExtra("tsb_treasure", owner.treasure);
		owner.startActivityForResult(intent, 1);
	}

}
