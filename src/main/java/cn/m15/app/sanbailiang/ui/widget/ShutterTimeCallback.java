/*
 * On the shutter event, stores the time in PreviewForMeizu.shutterTime along with the lag since
 * its startTime. For example, a start of 1000 and a shutter at 1250 give a lag of 250 ms.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;

final class ShutterTimeCallback implements Camera.ShutterCallback {
    ShutterTimeCallback(PreviewForMeizu preview) {
        this.preview = preview;
    }

    @Override
    public final void onShutter() {
        preview.shutterTime = System.currentTimeMillis();
        preview.shutterLag = preview.shutterTime - preview.startTime;
    }

    final PreviewForMeizu preview;
}
