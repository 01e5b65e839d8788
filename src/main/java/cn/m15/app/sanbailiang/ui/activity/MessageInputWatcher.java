/*
 * Warns with a toast when the message input reaches 128 characters. It does not shorten the text.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.m15.app.sanbailiang.R;

final class MessageInputWatcher implements TextWatcher {
    final ConversationDetailActivity activity;

    MessageInputWatcher(ConversationDetailActivity conversationdetailactivity) {
        activity = conversationdetailactivity;
    }

    public final void afterTextChanged(Editable editable) {
        // The warning repeats after each edit while the length is 128 or more, e.g. on typing the
        // 128th and the 129th character.
        if (editable.length() >= 128)
            activity.showToast(activity.getString(R.string.msg_capacity_exceed));
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
