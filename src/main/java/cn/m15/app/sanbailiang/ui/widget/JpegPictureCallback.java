/*
 * Writes the time at which the JPEG picture callback fires into PreviewForMeizu.jpegTime; the
 * image bytes are ignored.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;

final class JpegPictureCallback implements Camera.PictureCallback {
    JpegPictureCallback(PreviewForMeizu preview) {
        this.preview = preview;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        preview.jpegTime = System.currentTimeMillis();
    }

    final PreviewForMeizu preview;

}
