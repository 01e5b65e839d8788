/*
 * Writes the current time to the preview's frameTime each time a frame reaches this callback,
 * ignoring the frame data.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;

/**
 * Records when the first preview frame arrives.
 */
final class OneShotPreviewCallback implements Camera.PreviewCallback {
    OneShotPreviewCallback(PreviewForMeizu preview) {
        this.preview = preview;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        preview.frameTime = System.currentTimeMillis();
    }

    final PreviewForMeizu preview;
}
