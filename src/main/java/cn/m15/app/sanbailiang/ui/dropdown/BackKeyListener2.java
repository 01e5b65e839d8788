/*
 * Records a "Back" view event on the detail fragment when the back key goes down, then returns
 * false so the key press still gets its normal handling.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener2 implements View.OnKeyListener {
	final TreasureDetailFragment owner;

	BackKeyListener2(TreasureDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
            	owner.trackViewEvent("Back");
            }
        }
		return false;
	}
}
