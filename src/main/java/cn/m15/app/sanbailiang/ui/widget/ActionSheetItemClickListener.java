/*
 * Handles a tap on a grid cell by dismissing the dialog, then reporting the tapped position to the
 * dialog's listener.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.view.View;
import android.widget.AdapterView;

final class ActionSheetItemClickListener implements
        AdapterView.OnItemClickListener {
    public ActionSheetItemClickListener(ActionSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Dismissal comes first, so the sheet is already closing when the listener runs.
        dialog.dismiss();
        dialog.listener.onItemSelected2(position);
    }

    final ActionSheetDialog dialog;
}
