/*
 * Handles the choice made in PhotoPicker's source dialog: item 0 opens a camera activity when
 * external storage was mounted, and item 1 opens the gallery picker.
 */
package cn.m15.app.sanbailiang.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.activity.CameraActivity;
import cn.m15.app.sanbailiang.ui.activity.CameraForMeizuActivity;

import java.util.ArrayList;

final class PickDialogListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final ArrayList pictures;

	PickDialogListener(Activity activity,ArrayList pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			// Reads the flag set when the dialog was shown, not the current storage state.
			if (PhotoPicker.sdCardMounted) {

				Intent intent = null;
				// One device model gets its own camera activity, and every other model uses
				// CameraActivity.
				if ("meizu_m9".equals(Build.MODEL)) {
					intent = new Intent(activity, CameraForMeizuActivity.class);
				} else {
					intent = new Intent(activity, CameraActivity.class);
				}
				// Existing pictures are passed under "tack_pictrue" only when the list is
				// non-empty; a null list throws here.
				if (pictures.size()!=0) {
					intent.putExtra("tack_pictrue", pictures);
				}

				// The camera result returns with request code 1039, distinct from the gallery's
				// 1015.
				activity.startActivityForResult(intent, 1039);
			} else {
				Toast.makeText(PhotoPicker.appContext, R.string.msg_sd_not_mounted, Toast.LENGTH_LONG).show();
			}
			break;
		case 1:
			PhotoPicker.startPickImage(activity);
			break;
		}
	}
}
