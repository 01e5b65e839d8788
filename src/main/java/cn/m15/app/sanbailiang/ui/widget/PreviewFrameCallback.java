package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;

/**
 * Gets the JPEG picture, hands it to the focus listener and restarts the preview.
 */
final class PreviewFrameCallback implements Camera.PictureCallback {
    PreviewFrameCallback(PreviewForMeizu preview) {
        this.preview = preview;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        preview.lastCaptureTime = System.currentTimeMillis();
        preview.captureDuration = preview.lastCaptureTime - preview.startTime;
        if (preview.focusListener != null) {
            preview.focusListener.onPhotoReady(data);
        }
        camera.startPreview();
        preview.previewing = true;
    }

    final PreviewForMeizu preview;
}
