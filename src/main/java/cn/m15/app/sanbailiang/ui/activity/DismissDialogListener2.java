/*
 * Cancels the clicked dialog whichever button index was pressed, the same as
 * CancelDialogListener2, and holds a MoreFleaIconActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}

	DismissDialogListener2(MoreFleaIconActivity morefleaiconactivity) {
		activity = morefleaiconactivity;
	}

	final MoreFleaIconActivity activity;

}
