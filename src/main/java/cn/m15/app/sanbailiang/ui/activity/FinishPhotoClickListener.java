/*
 * Confirm-button handler that returns the list of taken picture paths to the caller, logs a
 * tracking event and closes the camera activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;

final class FinishPhotoClickListener implements View.OnClickListener {
  final CameraActivity activity;

	FinishPhotoClickListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 完成拍照，返回数据
		if (activity.pictures == null) {
			// A null list is replaced by an empty one, so the size check below cannot throw.
			activity.pictures = new ArrayList<String>();
		}
		// With no pictures the tap does nothing and the activity stays open.
		if (activity.pictures.size() != 0) {
			Intent i = new Intent();
			i.putExtra("tack_pictrue", activity.pictures);
			activity.setResult(Activity.RESULT_OK, i);
			// UBT
			UbRecorder.getInstance()
              .newRecord("OverlayView", "FinishTakePhoto").submit();
			activity.finish();
		}
	}
}
