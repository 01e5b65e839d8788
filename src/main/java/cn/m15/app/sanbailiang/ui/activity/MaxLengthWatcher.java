/*
 * Text watcher that shows the msg_capacity_exceed toast when the edited text reaches 128
 * characters; the other two callbacks do nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.m15.app.sanbailiang.R;

final class MaxLengthWatcher implements TextWatcher {
    final MessageDetailListActivity activity;

    MaxLengthWatcher(MessageDetailListActivity messagedetaillistactivity) {
        activity = messagedetaillistactivity;
    }

    public final void afterTextChanged(Editable editable) {
        // Nothing is cut off, so each edit that leaves 128 or more characters, including a
        // deletion down to exactly 128, shows the toast again.
        if (editable.length() >= 128)
            activity.showToast(activity.getString(R.string.msg_capacity_exceed));
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
