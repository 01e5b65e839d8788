/*
 * Shutter callback with an empty body, so the shutter moment starts no action in the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.hardware.Camera;

final class ShutterCallbackImpl implements Camera.ShutterCallback {
    final CameraActivity activity;

      ShutterCallbackImpl(CameraActivity activity) {
        this.activity = activity;
      }

      @Override
      public final void onShutter() {

      }
    }
