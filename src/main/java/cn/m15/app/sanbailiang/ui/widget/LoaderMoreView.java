package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

/**
 * The "load more" footer row: the root of item_loader, with a TextView load_more_text.
 */
public class LoaderMoreView extends LinearLayout {

    public LoaderMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void showLoading() {
        ((TextView) findViewById(R.id.load_more_text)).setText(R.string.loading);
    }
}
