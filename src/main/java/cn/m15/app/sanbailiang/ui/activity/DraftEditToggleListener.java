/*
 * Switches the draft list in and out of delete mode. The adapter's isShowDelete flag holds the
 * state, and the button label follows it: btn_done while delete controls show, btn_edit otherwise.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import cn.m15.app.sanbailiang.R;

final class DraftEditToggleListener implements View.OnClickListener {
    final DraftListActivity activity;

    DraftEditToggleListener(DraftListActivity draftListActivity) {
        activity = draftListActivity;
    }

    @Override
    public void onClick(View v) {
        if(activity.draftAdapter.isShowDelete()) {
            activity.addButton.setText(R.string.btn_edit);
            activity.draftAdapter.setShowDelete(false);
        } else {
            activity.addButton.setText(R.string.btn_done);
            activity.draftAdapter.setShowDelete(true);
        }
    }
}
