/*
 * A tab button with three presentations: primary text, an icon, or secondary text, with only one
 * visible at a time. onFinishInflate finds the three layouts and their content views and starts in
 * the primary presentation with the normal background. setMode then switches the presentation and,
 * for the primary-text modes, the background.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

public class NavigationButton extends LinearLayout {
    private View primaryLayout;
    private View iconLayout;
    private View secondaryLayout;

    private TextView primaryText;
    private ImageView icon;
    private TextView secondaryText;

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        primaryLayout   = findViewById(R.id.primary_layout);
        iconLayout      = findViewById(R.id.image_layout);
        secondaryLayout = findViewById(R.id.secondary_layout);

        primaryText     = (TextView) findViewById(R.id.text_primary);
        secondaryText   = (TextView) findViewById(R.id.text_secondary);
        icon            = (ImageView) findViewById(R.id.icon);

        // The primary presentation is the default until setMode is called.
        primaryLayout.setVisibility(View.VISIBLE);
        iconLayout.setVisibility(View.GONE);
        secondaryLayout.setVisibility(View.GONE);
        setBackgroundResource(R.drawable.bg_navigation_item_normal);
        // The LinearLayout itself takes the taps, so NavigationBar's listeners fire wherever the
        // button is pressed.
        setClickable(true);
    }

    // Modes 0 and 3-6 show the primary text with a matching background,
    // mode 1 shows only the icon, mode 2 only the secondary text.
    public final void setMode(int mode, int textId, int iconId) {
        // textId must be a string resource in every mode except 1, and iconId is read only in mode
        // 1. A mode outside 0 to 6 matches no case and leaves the button unchanged.
        switch (mode) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 0:
                primaryLayout.setVisibility(View.VISIBLE);
                iconLayout.setVisibility(View.GONE);
                secondaryLayout.setVisibility(View.GONE);
                primaryText.setText(textId);

                // The inner switch picks the background. Mode 0 falls to the default and gets the
                // same normal drawable that onFinishInflate set. For example,
                // NavigationBar.showTabFour passes 4, so its primary text shows on the search
                // background.
                switch(mode) {
                case 3:
                    setBackgroundResource(R.drawable.bg_tab_item_publish_normal);
                    break;
                case 4:
                    setBackgroundResource(R.drawable.bg_btn_navbar_search_normal);
                    break;
                case 6:
                    setBackgroundResource(R.drawable.bg_btn_navbar_instruction_normal);
                    break;
                case 5:
                    setBackgroundResource(R.drawable.bg_item_publish_note_btn_normal);
                    break;
                default:
                    setBackgroundResource(R.drawable.bg_navigation_item_normal);
                    break;
                }

                break;
            // Unlike the primary-text modes, mode 1 keeps whatever background was already set.
            case 1:
                primaryLayout.setVisibility(View.GONE);
                iconLayout.setVisibility(View.VISIBLE);
                secondaryLayout.setVisibility(View.GONE);
                icon.setImageResource(iconId);
                break;
            // Mode 2 also keeps the current background.
            case 2:
                primaryLayout.setVisibility(View.GONE);
                iconLayout.setVisibility(View.GONE);
                secondaryLayout.setVisibility(View.VISIBLE);
                secondaryText.setText(textId);
                break;
        }
    }
}
