/*
 * Back-button click handler that records a tracking event for the overlay view and then closes the
 * camera activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

import cn.m15.lib.tracking.UbRecorder;

final class BackClickListener implements View.OnClickListener {
  final CameraActivity activity;

	BackClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 返回
	    // UBT
      UbRecorder.getInstance()
            .newRecord("OverlayView", "Back").submit();
		activity.finish();
	}
}
