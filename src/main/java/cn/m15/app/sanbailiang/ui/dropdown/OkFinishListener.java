/*
 * Dismisses the dialog and finishes the hosting activity on a button click, so the detail page
 * closes with it.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;

final class OkFinishListener implements DialogInterface.OnClickListener {
	final TreasureDetailFragment owner;
	
	OkFinishListener(TreasureDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.getActivity().finish();
	}
}
