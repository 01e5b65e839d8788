package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the publish form: a label and the value the form sends.
 */
public abstract class BaseFieldView extends LinearLayout {

    public BaseFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract String getValue();
}
