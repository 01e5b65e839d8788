/*
 * Picture callback tied to a CameraActivity; onPictureTaken receives the image bytes and the
 * camera and returns without using either.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.hardware.Camera;

final class PhotoTakenCallback
    implements android.hardware.Camera.PictureCallback
{

    PhotoTakenCallback(CameraActivity cameraactivity)
    {
        super();
        activity = cameraactivity;
    }

    public final void onPictureTaken(byte abyte0[], Camera camera)
    {
    }

    final CameraActivity activity;
}
