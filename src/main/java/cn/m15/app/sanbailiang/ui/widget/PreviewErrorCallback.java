/*
 * Logs the camera error code and sets the preview's previewing flag to false, marking the preview
 * as stopped.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;
import android.util.Log;

final class PreviewErrorCallback implements Camera.ErrorCallback {
    PreviewErrorCallback(PreviewForMeizu preview) {
        this.preview = preview;
    }

    @Override
    public final void onError(int error, Camera camera) {
        Log.e("camera", "error " + error);
        preview.previewing = false;
    }

    final PreviewForMeizu preview;
}
