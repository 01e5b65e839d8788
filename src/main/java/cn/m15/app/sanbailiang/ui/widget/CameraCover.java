package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the camera preview and takes the taps. It dims while a picture is taken.
 */
public class CameraCover extends View {

    public CameraCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void onTakePicture() {
        setBackgroundColor(0x80000000);
    }

    public final void reset() {
        setBackgroundColor(0);
    }
}
