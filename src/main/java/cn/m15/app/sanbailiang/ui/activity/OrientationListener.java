/*
 * Tracks device orientation in degrees and stores the latest known angle on the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener {
    final CameraForMeizuActivity activity;

      @Override
      public final void onOrientationChanged(int orientation) {
        // -1 is OrientationEventListener's ORIENTATION_UNKNOWN, reported when the device lies
        // flat, and skipping it keeps the last real angle.
        if (orientation != -1) {
          activity.lastOrientation = orientation;
        }
      }

      OrientationListener(CameraForMeizuActivity activity, Context context) {
        super(context);
        this.activity = activity;
      }
    }
