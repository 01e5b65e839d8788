/*
 * Handles a finished photo on the alternate camera screen. It saves a version decoded at size 600
 * and builds a thumbnail decoded at size 100, rotated to match the capture rotation. The thumbnail
 * goes into one of four slots. The activity's shared photo count picks the slot, and the size of
 * its path list sets whether the confirm and shutter buttons are enabled.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.widget.FocusListener;

final class PhotoReadyCallback implements FocusListener {
    final CameraForMeizuActivity activity;
      final int rotation;

      @Override
      public final void onPhotoReady(byte[] data) {
        CameraForMeizuActivity.readPictureSize(data);
        Bitmap bitmap = CameraForMeizuActivity.decodePicture(600.0F, data);
        activity.savePhoto(bitmap);

        Bitmap minBitmap = CameraForMeizuActivity.decodePicture(100.0F, data);
        // A rotation of 180 turns the thumbnail by 90 degrees and a rotation of 0 turns it by 270;
        // any other value leaves it as decoded.
        if (rotation == 180) {
          minBitmap = CameraForMeizuActivity.rotatePicture(minBitmap, 90);
        } else if (rotation == 0) {
          minBitmap = CameraForMeizuActivity.rotatePicture(minBitmap, 270);
        }
        // Slots fill from last to first: count 0 uses slot 3, count 3 uses slot 0, and count 4
        // wraps back to slot 3.
        activity.thumbnails[3 - activity.photoCount
            % 4].setImageBitmap(minBitmap);
        activity.deleteButtons[3 - activity.photoCount
            % 4].setVisibility(View.VISIBLE);
        activity.photoCount++;
        if (activity.photoPaths.size() > 0) {
          activity.confirmButton
              .setBackgroundResource(R.drawable.button_confirm_menu);
          activity.confirmButton.setClickable(true);
          // Four stored paths disable the shutter, which caps a batch at four photos.
          if (activity.photoPaths.size() == 4) {
            activity.shutterButton.setClickable(false);
            activity.shutterButton
                .setBackgroundResource(R.drawable.button_shutter_disable);
          } else {
            activity.shutterButton.setClickable(true);
            activity.shutterButton
                .setBackgroundResource(R.drawable.button_shutter);
          }

        } else {
          // With no stored paths, confirm is disabled and the shutter is re-enabled.
          activity.confirmButton.setClickable(false);
          activity.shutterButton.setClickable(true);
          activity.confirmButton
              .setBackgroundResource(R.drawable.button_confirm_disable);
          activity.shutterButton
              .setBackgroundResource(R.drawable.button_shutter);
        }

      }

      PhotoReadyCallback(CameraForMeizuActivity activity, int rotation) {
        this.activity = activity;
        this.rotation = rotation;
      }
    }
