/*
 * On touch, a web view without focus clears focus and requests it from touch, so the page's input
 * fields can get focus; returning false still lets the view handle the touch.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class TaobaoLoginTouchListener implements View.OnTouchListener {
	final TaobaoLoginWebviewActivity activity;

	TaobaoLoginTouchListener(TaobaoLoginWebviewActivity taobaologinwebviewactivity) {
		super();
		activity = taobaologinwebviewactivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (!view.hasFocus()) {
			view.clearFocus();
			view.requestFocusFromTouch();
		}
		return false;
	}
}
