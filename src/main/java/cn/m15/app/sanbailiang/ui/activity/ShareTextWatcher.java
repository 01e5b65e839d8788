/*
 * Keeps WeiboShareActivity's remaining-character label and its shareText field in step with every
 * edit of the share text.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.m15.app.sanbailiang.R;

final class ShareTextWatcher implements TextWatcher {

    final WeiboShareActivity activity;

    ShareTextWatcher(WeiboShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The remaining count is 140 minus the current length, so 150 characters shows -10;
        // nothing caps the value at zero.
        this.activity.countText.setText(this.activity.getString(R.string.share_word_count, Integer.valueOf(140 - s.length())));
        // shareText is what WeiboShareClickListener sends, so it has to be refreshed after every
        // change.
        this.activity.shareText = this.activity.contentInput.getText().toString();
    }
}
