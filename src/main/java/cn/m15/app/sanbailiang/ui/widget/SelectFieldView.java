/*
 * A labelled field whose shown text and returned value differ. setValue displays its first
 * argument, but getValue returns the second, which stays null until setValue runs.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

public class SelectFieldView extends BaseFieldView {
    private TextView labelView;
    private TextView valueView;
    private String value;

    public SelectFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setLabel(String label) {
        labelView.setText(label);
    }

    public final void setValue(String label, String value) {
        valueView.setText(label);
        this.value = value;
    }

    public final void setHint(String hint) {
        valueView.setHint(hint);
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    protected void onFinishInflate() {
        // The label and value views exist only after inflation, so the setters fail if called
        // earlier.
        super.onFinishInflate();
        labelView = (TextView) findViewById(R.id.label_text);
        valueView = (TextView) findViewById(R.id.value_text);
    }
}
