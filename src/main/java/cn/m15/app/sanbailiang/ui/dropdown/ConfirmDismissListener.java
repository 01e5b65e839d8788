/*
 * Confirm button handler: closes the dialog, then asks the fragment to delete the treasure.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {

	final TreasureDetailFragment2 owner;

	ConfirmDismissListener(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.deleteTreasure();
	}

}
