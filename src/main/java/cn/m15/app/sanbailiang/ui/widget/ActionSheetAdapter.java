/*
 * Supplies the six cells of the ActionSheetDialog grid. Each cell is a TextView inflated through
 * the dialog's layout inflater, titled from titleIds and topped by the drawable at the same index
 * in iconIds. The two arrays are parallel: getCount uses only iconIds' length, so any new entry
 * must go into both at the same position.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

final class ActionSheetAdapter extends BaseAdapter {
    /**
     * An entry's index is the position that ActionSheetItemClickListener passes to
     * onItemSelected2, so reordering these arrays changes what listeners receive.
     */
    private int[] iconIds = new int[] {
        R.drawable.btn_action_sheet_dialog_photo,
        R.drawable.btn_action_sheet_dialog_camera,
        R.drawable.btn_action_sheet_dialog_barcode,
        R.drawable.btn_action_sheet_dialog_ocr,
        R.drawable.btn_action_sheet_dialog_channel,
        R.drawable.btn_action_sheet_dialog_blank_page
    };

    private int[] titleIds = new int[] {
            R.string.action_sheet_dialog_photo,
            R.string.action_sheet_dialog_camera,
            R.string.action_sheet_dialog_barcode,
            R.string.action_sheet_dialog_ocr,
            R.string.action_sheet_dialog_channel,
            R.string.action_sheet_dialog_blank_page
    };

    @Override
    public final int getCount() {
        return iconIds.length;
    }

    @Override
    public final Object getItem(int index) {
        // Returns the boxed drawable id, not the title.
        return iconIds[index];
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so only the position identifies a click.
        return 0;
    }

    @Override
    public final View getView(int position,
            View convertView, ViewGroup parent) {
        // A new view is inflated on each call and convertView is never reused.
        TextView actionItemTextView = (TextView) dialog.getLayoutInflater()
                .inflate(R.layout.action_sheet_dialog_item, null);
        actionItemTextView.setText(titleIds[position]);
        // The icon goes in the top slot, so it sits above the title.
        actionItemTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, iconIds[position], 0, 0);

        return actionItemTextView;
    }

    ActionSheetAdapter(ActionSheetDialog actionSheetDialog) {
        dialog = actionSheetDialog;
    }

    final ActionSheetDialog dialog;
}
