/*
 * A title bar with five NavigationButton tabs, a title, a content view and a search view, all
 * found by id once inflation finishes. Only tabs one and two start visible. Tabs three to five
 * stay hidden until their show method gives them a mode and background through
 * NavigationButton.setMode. The pressed and reset methods swap a tab's background between two
 * fixed drawables, and showTitle swaps the content view for the search view.
 */
package cn.m15.app.sanbailiang.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;

public class NavigationBar extends LinearLayout {
    private View contentView;
    private ImageView titleIcon;
    private View searchView;
    private TextView title;
    private TextView subtitle;
    private NavigationButton tabOne;
    private NavigationButton tabTwo;
    private NavigationButton tabThree;
    private NavigationButton tabFour;
    private NavigationButton tabFive;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lookups happen here rather than in the constructor because the children exist only after
     * inflation. Every other method reads these fields and throws a NullPointerException if called
     * before this.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tabOne      = (NavigationButton) findViewById(R.id.tab1);
        tabTwo      = (NavigationButton) findViewById(R.id.tab2);
        tabThree    = (NavigationButton) findViewById(R.id.tab3);
        tabFour     = (NavigationButton) findViewById(R.id.tab4);
        tabFive     = (NavigationButton) findViewById(R.id.tab5);

        titleIcon   = (ImageView) findViewById(R.id.title_icon);
        title       = (TextView) findViewById(R.id.title);
        subtitle    = (TextView) findViewById(R.id.subtitle);
        contentView = findViewById(R.id.content_view);

        searchView      = findViewById(R.id.search_view);

        // Starting state: the search view and tabs three, four and five are gone, and tabs one and
        // two keep their layout visibility.
        searchView.setVisibility(View.GONE);
        tabFour.setVisibility(View.GONE);
        tabThree.setVisibility(View.GONE);
        tabFive.setVisibility(View.GONE);
    }

    public final void setTabFourListener(OnClickListener listener) {
        tabFour.setOnClickListener(listener);
    }

    public final void setTabTwoListener(OnClickListener listener) {
        tabTwo.setOnClickListener(listener);
    }

    public final void setTabFiveListener(OnClickListener listener) {
        tabFive.setOnClickListener(listener);
    }

    public final void setTabThreeListener(OnClickListener listener) {
        tabThree.setOnClickListener(listener);
    }

    public final void setTabOneListener(OnClickListener listener) {
        tabOne.setOnClickListener(listener);
    }

    /**
     * In mode 0 the tab shows its primary text on the normal navigation background; the icon id -1
     * is never read in this mode.
     */
    public final void setTabOneDefault() {
        tabOne.setMode(0,
                R.string.tab_one_default, -1);
    }

    public final void setTabTwoDefault() {
        tabTwo.setMode(0,
                R.string.tab_two_default, -1);
    }

    /**
     * Mode 5 applies the publish-note background, the same drawable that resetTabThreeBackground
     * restores. The icon id passed here is not read, because setMode reads it only in mode 1.
     */
    public final void showTabThree() {
        tabThree.setMode(5,
                R.string.navigation_tab_default,
                R.drawable.bg_item_publish_note_btn_normal);
        tabThree.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 6 applies the instruction background that resetTabFiveBackground also restores.
     */
    public final void showTabFive() {
        tabFive.setMode(6,
                R.string.navigation_tab_default,
                R.drawable.bg_btn_navbar_instruction_normal);
        tabFive.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 4 applies the search background that resetTabFourBackground also restores.
     */
    public final void showTabFour() {
        tabFour.setMode(4,
                R.string.navigation_tab_default,
                R.drawable.bg_btn_navbar_search_normal);
        tabFour.setVisibility(View.VISIBLE);
    }

    /**
     * None of the methods here makes tab one or tab two visible again.
     */
    public final void hideTabOne() {
        tabOne.setVisibility(View.GONE);
    }

    public final void hideTabTwo() {
        tabTwo.setVisibility(View.GONE);
    }

    /**
     * The pressed look is set by hand. resetTabThreeBackground brings back the normal drawable
     * that showTabThree set.
     */
    public final void setTabThreePressed() {
        tabThree.setBackgroundResource(R.drawable.bg_item_publish_note_btn_pressed);
    }

    /**
     * Undone by resetTabFiveBackground.
     */
    public final void setTabFivePressed() {
        tabFive.setBackgroundResource(R.drawable.bg_btn_navbar_instruction_pressed);
    }

    /**
     * Undone by resetTabFourBackground.
     */
    public final void setTabFourPressed() {
        tabFour.setBackgroundResource(R.drawable.bg_btn_navbar_search_pressed);
    }

    public final void resetTabFourBackground() {
        tabFour.setBackgroundResource(R.drawable.bg_btn_navbar_search_normal);
    }

    public final void resetTabThreeBackground() {
        tabThree.setBackgroundResource(R.drawable.bg_item_publish_note_btn_normal);
    }

    public final void resetTabFiveBackground() {
        tabFive.setBackgroundResource(R.drawable.bg_btn_navbar_instruction_normal);
    }

    /**
     * Nothing here shows the content view again, though showTitle hides it too.
     */
    public final void hideContentView() {
        contentView.setVisibility(View.GONE);
    }

    /**
     * Shows the search view, hides the content view and sets the title text. The search view stays
     * visible afterwards, because no method here hides it again.
     */
    public final void showTitle(String title) {
        searchView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        this.title.setText(title);
    }
}
