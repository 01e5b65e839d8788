/*
 * A labelled text field whose value is the EditText's current text. setInputMode limits input to
 * integers, or to decimals that DecimalInputWatcher trims to two places.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

public class TextFieldView extends BaseFieldView {
    private TextView label;
    private EditText editText;
    /**
     * One watcher per field, so adding it never affects another field.
     */
    private TextWatcher decimalWatcher = new DecimalInputWatcher(this);

    public TextFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setLabel(String labelText) {
        label.setText(labelText);
    }

    public final void setText(String text) {
        editText.setText(text);
    }

    public final void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Views must exist, so call this after inflation. Any mode other than 2 or 3 leaves the input
     * type as it is. Mode 2 does not remove a watcher that mode 3 attached earlier, and calling
     * mode 3 twice registers the same watcher twice.
     */
    public final void setInputMode(int mode) {
        switch(mode) {
        case 2:
            // integer input
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            break;
        case 3:
            // decimal input, limited to two decimal places
            editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.addTextChangedListener(decimalWatcher);
            break;
        default:
            break;
        }
    }

    @Override
    public final String getValue() {
        // Returns the raw text, untrimmed and possibly empty.
        return editText.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        label = (TextView) findViewById(R.id.label_text);
        editText = (EditText) findViewById(R.id.value_text);
    }
}
