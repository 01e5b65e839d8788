/*
 * Shutter-button handler that disables the tapped button to block repeat taps, then asks the
 * activity to start autofocus.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class TakePhotoClickListener implements View.OnClickListener {
  final CameraActivity activity;

	@Override
	public final void onClick(View v) {
    v.setClickable(false);
		CameraActivity.startAutoFocus(activity);
	}

	TakePhotoClickListener(CameraActivity activity) {
		this.activity = activity;
	}
}
