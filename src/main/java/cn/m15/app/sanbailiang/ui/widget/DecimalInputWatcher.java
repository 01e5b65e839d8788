/*
 * Cuts an edited number down to at most two digits after its first decimal point. TextFieldView
 * attaches it in decimal input mode.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class DecimalInputWatcher implements TextWatcher {
    DecimalInputWatcher(TextFieldView field) {
        textField = field;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public final void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        int length = s.length();
        if (posDot >= 0) {
            // keep at most two digits after the decimal point
            if (length - posDot - 1 > 2) {
                // For "12.3456", posDot is 2 and length 7, so four digits follow and delete(5, 7)
                // leaves "12.34". The delete fires afterTextChanged again, which then finds
                // nothing to trim.
                s.delete(posDot + 3, length);
            }
        }
    }

    final TextFieldView textField;
}
