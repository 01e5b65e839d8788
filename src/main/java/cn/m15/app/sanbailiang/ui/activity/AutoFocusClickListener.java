/*
 * Click handler that starts an autofocus pass with no callback on the activity's camera, but only
 * when a camera is open.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class AutoFocusClickListener implements View.OnClickListener {
  final CameraActivity activity;

	AutoFocusClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 对焦
		if (activity.camera != null) {
			activity.camera.autoFocus(null);
		}
	}
}
