/*
 * Moves focus to the touched view if it lacks it.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时让 WebView 获取焦点的监听
 */
final class WebViewTouchListener implements View.OnTouchListener {
	final CommonWebviewActivity activity;

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		if (!view.hasFocus()) {
			view.clearFocus();
			view.requestFocusFromTouch();
		}
		// Returning false leaves the touch unconsumed, so the view still handles it as usual.
		return false;
	}

	WebViewTouchListener(CommonWebviewActivity commonwebviewactivity) {
		super();
		activity = commonwebviewactivity;
	}
}
