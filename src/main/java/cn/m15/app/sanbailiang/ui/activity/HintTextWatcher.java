/*
 * Keeps the area field's hint in step with its text: hint_area shows while the field is empty, and
 * the hint is set to "" once it has text. Only afterTextChanged acts.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import cn.m15.app.sanbailiang.R;

final class HintTextWatcher implements TextWatcher {
    final PublishActivity publishActivity;

    HintTextWatcher(PublishActivity pa) {
        this.publishActivity = pa;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty treats both null and zero-length text as empty, so clearing the field
        // restores the hint.
        if (TextUtils.isEmpty(editable)) {
            publishActivity.areaText.setHint(R.string.hint_area);
            return;
        } else {
            publishActivity.areaText.setHint("");
        }
    }

}
