/*
 * Builds a full-width action sheet anchored to the bottom of the screen. The constructor inflates
 * the layout, gives the window a slide-up animation and background, fills the grid through
 * ActionSheetAdapter, and wires item clicks and the cancel button to helper listeners that hold
 * this dialog.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;

import cn.m15.app.sanbailiang.R;

public final class ActionSheetDialog extends Dialog {
    /**
     * Must be non-null: ActionSheetItemClickListener calls it without a check.
     */
    ActionSheetListener listener;

    public ActionSheetDialog(Context context,
                             ActionSheetListener listener) {
        super(context);
        this.listener = listener;

        setContentView(R.layout.action_sheet_dialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.SlideUpWindowAnim);
        window.setBackgroundDrawableResource(R.color.bg_action_sheet_dialog);

        // Gravity and width take effect only once written back with setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // An outside touch dismisses the sheet without notifying the listener.
        setCanceledOnTouchOutside(true);

        final GridView actionGridView = (GridView) findViewById(R.id.action_grid);
        actionGridView.setAdapter(new ActionSheetAdapter(this));
        actionGridView.setOnItemClickListener(new ActionSheetItemClickListener(this));

        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ActionSheetCancelListener(this));
    }
}
