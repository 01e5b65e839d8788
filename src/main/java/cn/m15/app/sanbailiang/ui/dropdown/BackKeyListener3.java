/*
 * Logs a "Back" page event when the back key goes down, without consuming the key.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener3 implements View.OnKeyListener {

	final TreasureDetailFragment2 owner;

	BackKeyListener3(TreasureDetailFragment2 treasureDetailFragment2) {
		this.owner = treasureDetailFragment2;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN counts, so one press logs once; returning false lets the back press go
		// on as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			owner.trackPageEvent("Back");
		}
		return false;
	}

}
