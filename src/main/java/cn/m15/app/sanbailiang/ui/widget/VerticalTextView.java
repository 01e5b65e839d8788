/*
 * Draws a white text label turned a quarter turn counter-clockwise and centered in the view. The
 * label is read once from the XML attribute named text, with no namespace.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

public class VerticalTextView extends FrameLayout {
    String text;
    int textSize;
    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs must be non-null. A missing attribute leaves text null, and nothing is drawn.
        text = attrs.getAttributeValue(null, "text");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 18 density-independent units, for example 36 pixels at a density of 2.0.
        textSize = (int)(18F * dm.density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setTextAlign(Paint.Align.CENTER);
            p.setStyle(Paint.Style.FILL);
            p.setStrokeWidth(1);
            p.setColor(Color.WHITE);
            p.setTextSize(textSize);

            // The origin moves to the center and the canvas turns -90 degrees, so the text runs
            // bottom to top. The y offset of textSize / 3, which is 12 for a size of 36, drops the
            // baseline so the glyphs sit near the center.
            canvas.translate(getWidth() / 2, getHeight() / 2);
            canvas.rotate(-90);
            canvas.drawText(text, 0, textSize / 3, p);
            canvas.save();
        }
    }

}
