/*
 * JPEG picture callback that hands the captured bytes to a PhotoProcessTask, so the saving runs
 * off the UI thread.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback {
      final CameraActivity activity;

      @Override
      public final void onPictureTaken(byte[] data, Camera camera) {
        new PhotoProcessTask(this.activity, data).execute();
      }

      PictureTakenCallback(CameraActivity activity) {
        this.activity = activity;
      }
    }
