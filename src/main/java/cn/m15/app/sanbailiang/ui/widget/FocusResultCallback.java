package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;

/**
 * Takes the picture once the focus run ends, whether or not it succeeded.
 */
final class FocusResultCallback implements Camera.AutoFocusCallback {
    FocusResultCallback(PreviewForMeizu preview) {
        this.preview = preview;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        preview.focusTime = System.currentTimeMillis();
        preview.startTime = preview.focusTime;
        camera.takePicture(preview.shutterCallback, preview.rawCallback, preview.jpegCallback,
                preview.previewFrameCallback);
    }

    final PreviewForMeizu preview;
}
