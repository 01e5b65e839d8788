/*
 * Saves the captured JPEG bytes on a background thread. Then, on the UI thread, it shows a tip if
 * the save worked, refreshes the thumbnails and restarts the preview.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.AsyncTask;

final class PhotoProcessTask extends AsyncTask<Void, Void, Boolean> {
      final CameraActivity activity;
      private byte[] photoData;

      @Override
      protected final Boolean doInBackground(Void[] objects) {
        return CameraActivity.savePicture(activity, photoData);
      }

      @Override
      protected final void onPostExecute(Boolean saved) {
        super.onPostExecute(saved);
        if (saved) {
          activity.showTip();
        }
        // Thumbnails refresh and the preview restarts even when saving failed, so shooting can go
        // on.
        activity.updateThumbnails();
        CameraActivity.restartPreview(activity);
      }

      public PhotoProcessTask(CameraActivity activity, byte[] data) {
        this.activity = activity;
        photoData = data;
      }
    }
