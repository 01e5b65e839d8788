/*
 * Camera autofocus callback that, when focusing finishes (whether or not it succeeded), notifies
 * the activity's cover view and then takes a picture with the activity's four callbacks.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.hardware.Camera;

final class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {

  final CameraActivity activity;

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {

		activity.cover.onTakePicture();

		// 拍照并关闭预览
		activity.camera.takePicture(activity.shutterCallback,
				activity.jpegCallback, activity.postviewCallback,
				activity.rawCallback);
	}

	AutoFocusCallbackImpl(CameraActivity activity) {
		this.activity = activity;
	}
}
