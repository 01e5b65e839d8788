/*
 * Hides the ImageDialog's progress bar once the image request ends, whether it succeeded, failed
 * or was cancelled.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.view.View;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    ImageLoadListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // progressBar is assigned in ImageDialog.show before the load starts, so it is set by the
        // time any of these callbacks fire.
        dialog.progressBar.setVisibility(View.GONE);

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
        dialog.progressBar.setVisibility(View.GONE);

    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        dialog.progressBar.setVisibility(View.GONE);
    }

    final ImageDialog dialog;
}
