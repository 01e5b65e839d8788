/*
 * Dismisses the owning ActionSheetDialog when its cancel button is clicked, without calling its
 * ActionSheetListener.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.view.View;

final class ActionSheetCancelListener implements View.OnClickListener {
    final ActionSheetDialog dialog;

    ActionSheetCancelListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
