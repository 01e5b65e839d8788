/*
 * When any button is clicked, it dismisses the dialog and then opens the login entry screen from
 * the fragment's activity.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;
import android.content.Intent;

import cn.m15.app.sanbailiang.ui.activity.LoginEntryActivity;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final TreasureDetailFragment2 owner;
	
	LoginDialogListener(TreasureDetailFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(owner.getActivity(), LoginEntryActivity.class);
		owner.startActivity(intent);
	}
}
