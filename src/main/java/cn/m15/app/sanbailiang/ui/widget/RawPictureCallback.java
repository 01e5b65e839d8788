/*
 * Writes the time at which the raw picture callback fires into PreviewForMeizu.rawTime; the data
 * is ignored.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;

final class RawPictureCallback implements Camera.PictureCallback {
    RawPictureCallback(PreviewForMeizu preview) {
        this.preview = preview;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        preview.rawTime = System.currentTimeMillis();
    }

    final PreviewForMeizu preview;

}
