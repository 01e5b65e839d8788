/*
 * Dismisses the dialog whichever button was clicked, ignoring the button index and leaving the
 * fragment untouched.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final TreasureDetailFragment2 owner;
	
	DialogDismissListener(TreasureDetailFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
