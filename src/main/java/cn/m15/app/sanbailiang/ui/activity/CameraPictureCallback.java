/*
 * Camera.PictureCallback bound to the CameraActivity passed at construction, which it keeps in a
 * package-visible field.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.hardware.Camera;

final class CameraPictureCallback implements android.hardware.Camera.PictureCallback {

    final CameraActivity activity;

    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(final byte[] data, Camera camera) {}
}
