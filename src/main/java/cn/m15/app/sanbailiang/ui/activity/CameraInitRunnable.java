/*
 * Waits for the preview surface to become ready, then starts the camera preview once. It sleeps
 * 200 ms between checks, so running it on the UI thread would block that thread.
 */
package cn.m15.app.sanbailiang.ui.activity;

final class CameraInitRunnable implements Runnable {
    final CameraForMeizuActivity activity;

      @Override
      public final void run() {
        // Poll until the preview is ready, then start it once
        while (true) {
          try {
            Thread.sleep(200l);
          } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so code up the stack can still see the thread was asked
            // to stop.
            Thread.currentThread().interrupt();
            return;
          }
          if (activity.preview.surfaceReady) {
            try {
              activity.preview.startPreview();
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Leaves the loop even if startPreview threw, so the preview start is tried only once.
            break;
          }
        }
      }

      CameraInitRunnable(CameraForMeizuActivity activity) {
        this.activity = activity;
      }
    }
