/*
 * Shows an image from a URL in a full-screen dialog without a title. show builds a new Dialog on
 * each call, puts a placeholder drawable and a progress bar on screen, and hands loading to
 * ImageLoaderHelper. An ImageLoadListener hides the bar when loading ends, and tapping the image
 * dismisses the dialog through DialogDismissListener.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

public final class ImageDialog {
    private Context context;
    private String imageUrl;
    private ImageView imageView;
    /**
     * dialog and progressBar are package-private because the listener classes read them; both stay
     * null until show runs.
     */
    Dialog dialog;
    ProgressBar progressBar;

    public ImageDialog(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    public final void show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.image_dialog);
        dialog.setCanceledOnTouchOutside(true);

        imageView = (ImageView) dialog.findViewById(R.id.image);
        // The placeholder shows until the loader replaces it.
        imageView.setImageResource(R.drawable.bg_borderless_button);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        imageView.setOnClickListener(new DialogDismissListener(this));

        ImageLoaderHelper.displayFull(imageView, imageUrl,
                new ImageLoadListener(this));

        dialog.show();
    }
}
