/*
 * Closes the dialog and then finishes the fragment's hosting activity when the dialog is
 * cancelled, for example by the back key.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener {
	final TreasureDetailFragment owner;
	
	CancelFinishListener(TreasureDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.getActivity().finish();
	}
}
