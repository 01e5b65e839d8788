package cn.m15.app.sanbailiang.ui.widget;

import android.view.View;

/**
 * All three callbacks hide the progress bar, so it disappears whatever the outcome.
 */
final class ImageLoadListener implements com.b.a.b.a.c {
    ImageLoadListener(ImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a() {
        dialog.progressBar.setVisibility(View.GONE);

    }

    @Override
    public final void b() {
        dialog.progressBar.setVisibility(View.GONE);

    }

    @Override
    public final void c() {
        dialog.progressBar.setVisibility(View.GONE);
    }

    final ImageDialog dialog;
}
