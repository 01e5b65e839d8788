/*
 * Closes the prompt by cancelling it, then opens the login web view with the extra "action" set to
 * 3 and waits for its result under request code 2.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.DialogInterface;
import android.content.Intent;

import cn.m15.app.sanbailiang.ui.activity.TaobaoLoginWebviewActivity;

final class TaobaoLoginListener implements DialogInterface.OnClickListener {

	final TreasureDetailFragment2 owner;

	TaobaoLoginListener(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		Intent intent = new Intent(owner.getActivity(), TaobaoLoginWebviewActivity.class);
		intent.putExtra("action", 3);
		owner.startActivityForResult(intent, 2);
	}

}
