/*
 * Handler on the Looper of the thread that creates it; message 0 resets the camera cover, shows
 * the preview, restarts the camera preview and shows a prompt toast.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CameraHandler extends Handler {
	final CameraActivity activity;

	CameraHandler(CameraActivity cameraactivity) {
		super();
		activity = cameraactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Any message code other than 0 is ignored.
		default:
			break;
		case 0:
			activity.cover.reset();
			activity.preview.setVisibility(View.VISIBLE);
			activity.camera.startPreview();
			activity.showCustomToast("想出售什么宝贝？", "给TA拍张照吧");
			break;
		}
	}
}
