/*
 * Closes the Dialog held by an ImageDialog when its image is tapped; nothing happens before show
 * has created it.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final ImageDialog dialog;

    DialogDismissListener(ImageDialog imageDialog) {
        dialog = imageDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.dialog != null) {
            dialog.dialog.dismiss();
        }
    }
}
