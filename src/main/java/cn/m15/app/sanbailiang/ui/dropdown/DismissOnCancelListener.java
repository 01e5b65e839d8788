/*
 * Cancel handler that closes the dialog through dismiss() once it has been cancelled.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {

	final TreasureDetailFragment2 owner;

	DismissOnCancelListener(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
