package cn.m15.app.sanbailiang.ui.widget;

import android.hardware.Camera;
import android.view.ViewGroup;

/**
 * Runs on the main thread: scales the preview to ratio of the screen width, with the height taken
 * from the picture's aspect (the picture is landscape, the screen portrait).
 */
final class PreviewSizeRunnable implements Runnable {
    PreviewSizeRunnable(PreviewForMeizu preview, Camera.Size size) {
        this.preview = preview;
        this.size = size;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams lp = preview.getLayoutParams();
        lp.width = (int) (preview.previewWidth * preview.ratio);
        lp.height = lp.width * size.width / size.height;
        preview.setLayoutParams(lp);
    }

    final PreviewForMeizu preview;
    final Camera.Size size;
}
