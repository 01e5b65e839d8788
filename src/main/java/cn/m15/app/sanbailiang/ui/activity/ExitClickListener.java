/*
 * Handles the camera screen's exit control. It records a "Back" tracking event and then finishes
 * CameraActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

import cn.m15.lib.tracking.UbRecorder;

final class ExitClickListener implements View.OnClickListener {
  final CameraActivity activity;

	ExitClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 退出拍照
		UbRecorder.getInstance().newRecord("OverlayView", "Back").commit();
		activity.finish();
	}
}
