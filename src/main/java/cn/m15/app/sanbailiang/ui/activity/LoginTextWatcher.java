/*
 * Copies the login fields into the activity's savedAccount and savedPassword on every change, so
 * LoginButtonClickListener reads them without touching the views.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both fields and keeps the trimmed account and the password.
 */
final class LoginTextWatcher implements TextWatcher {
    final TsbLoginActivity activity;

    LoginTextWatcher(TsbLoginActivity tsbloginactivity) {
        activity = tsbloginactivity;
    }

    public final void afterTextChanged(Editable editable) {
        // Both fields are read on any edit of either one.
        activity.savedAccount = activity.accountEdit.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces are sent as typed.
        activity.savedPassword = activity.passwordEdit.getText().toString();
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
