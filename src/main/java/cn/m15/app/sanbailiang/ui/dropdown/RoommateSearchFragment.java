/*
 * Roommate search screen: it builds a navigation bar with a filter toggle and a web page button,
 * runs the search passed in its arguments through the host activity's SearchCallback, and manages
 * a drop-down filter popup. The popup is built on the first filter click and reused, and the
 * helper listener classes keep filterShowing, the button drawable and the controls in step with
 * it. Confirm copies the price, gender and rent type choices into searchParams, closes the panel
 * and searches again.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchRoommate;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;

public final class RoommateSearchFragment extends TreasureDetailPage implements 
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SearchCallback searchCallback;
    TextView filterButton;
    LinearLayout filterContainer;
    private LinearLayout filterPanel;
    TextView priceText;
    SeekBar priceSeekBar;
    private Button confirmButton;
    CheckBox maleCheckBox;
    CheckBox femaleCheckBox;
    CheckBox sharedRentCheckBox;
    CheckBox wholeRentCheckBox;
    ImageView priceIcon;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Search parameters from the arguments, edited in place by confirm and read back by
     * FilterSlideInListener.
     */
    SearchRoommate searchParams;
    /**
     * Null until the first filter click, like all the controls taken from the popup layout.
     */
    PopupWindow filterPopup;
    /**
     * Last price committed by the seek bar, a multiple of 50 from 0 to 2500; it stays 0 until the
     * user first lets go of the bar.
     */
    int selectedPrice;
    boolean filterShowing;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement SearchCallback; if it does not, the exception is
            // printed and searchCallback stays null.
            searchCallback = (SearchCallback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // When restored from saved state, no view is built and none of the fields set below are
        // initialized.
        if (savedInstanceState != null)
            return null;
        // Arguments must hold a SearchRoommate under the key search.
        searchParams = (SearchRoommate) getArguments().getSerializable("search");
        View root = inflater.inflate(R.layout.fragment_roommate_search, null);
        NavigationBarEx navigationBar = ((NavigationBarEx) root.findViewById(R.id.header));
        View centerPanelView = getActivity().getLayoutInflater().inflate(
                R.layout.title_nav_search_bar, null);
        filterButton = (TextView) centerPanelView.findViewById(R.id.tv_filter);
        filterButton.setText(getString(R.string.filter));
        filterButton.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        filterButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.filter_button);
        navigationBar.setCenterPanelView(centerPanelView);
        ImageButton rightPanelButton = (ImageButton) getActivity().getLayoutInflater().inflate(
                R.layout.imagebutton_search, null);
        rightPanelButton.setImageResource(R.drawable.nav_icon_publish);
        rightPanelButton.setOnClickListener(new OpenRoommateWebListener(this));

        // invisible placeholder that keeps the title centered
        ImageButton leftPanelButton = (ImageButton) getActivity().getLayoutInflater().inflate(
                R.layout.imagebutton_search, null);
        leftPanelButton.setImageResource(R.drawable.nav_icon_publish);
        leftPanelButton.setVisibility(View.INVISIBLE);

        navigationBar.setRightPanelView(rightPanelButton);
        navigationBar.setLeftPanelView(leftPanelButton);
        // Slide-in moves the panel from one panel height above its place down into place over 600
        // ms, decelerating, and keeps the end position.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        slideInAnimation.setDuration(600);
        slideInAnimation.setFillAfter(true);
        slideInAnimation.setInterpolator(getActivity(), android.R.anim.decelerate_interpolator);
        slideInAnimation.setAnimationListener(new FilterSlideInListener(this));
        // Slide-out moves the panel up by its own height in 600 ms, with the default interpolator
        // and no fillAfter.
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        slideOutAnimation.setDuration(600);
        slideOutAnimation.setAnimationListener(new FilterSlideOutListener(this));
        filterShowing = false;
        filterButton.setOnClickListener(this);
        requestSearch();
        // The root must be focusable and focused for BackKeyListener to receive key events.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new BackKeyListener(this));
        return root;
    }

    private void requestSearch() {
        // Each search restarts at page 0, so a search after a filter change starts from the first
        // page.
        searchParams.setPageIndex(0);
        searchCallback.onSearchDetail(searchParams);
    }

    final void hideFilterPanel() {
        // Only starts the slide-out; the popup itself is dismissed by FilterSlideOutListener when
        // the animation ends.
        filterPanel.startAnimation(slideOutAnimation);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_filter:
            if (filterShowing)
                hideFilterPanel();
            else {
                // Built once and then reused, so the controls keep their listeners between
                // openings.
                if (filterPopup == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view1 = layoutInflater.inflate(R.layout.picopup_roommatesearch_filter,
                            null);
                    filterContainer = ((LinearLayout) view1.findViewById(R.id.popup_content));
                    filterPanel = ((LinearLayout) view1.findViewById(R.id.filter_panel));
                    priceText = ((TextView) view1.findViewById(R.id.price_text));
                    confirmButton = ((Button) view1.findViewById(R.id.confirm_button));
                    maleCheckBox = (CheckBox) view1.findViewById(R.id.male_checkbox);
                    femaleCheckBox = (CheckBox) view1.findViewById(R.id.female_checkbox);
                    sharedRentCheckBox = (CheckBox) view1.findViewById(R.id.shared_rent);
                    wholeRentCheckBox = (CheckBox) view1.findViewById(R.id.whole_rent);
                    priceIcon = (ImageView) view1.findViewById(R.id.price_icon);
                    WindowManager windowManager = (WindowManager) getActivity().getSystemService(
                            Context.WINDOW_SERVICE);
                    int width = windowManager.getDefaultDisplay().getWidth();
                    int height = windowManager.getDefaultDisplay().getHeight();
                    filterPopup = new PopupWindow(view1, width, height);
                    filterPopup.setAnimationStyle(android.R.style.Animation);
                    priceSeekBar = (SeekBar) view1.findViewById(R.id.price_seekbar);
                    priceSeekBar.setMax(50);
                    priceSeekBar.setOnSeekBarChangeListener(new PriceSeekBarListener(this));
                    confirmButton.setOnClickListener(this);
                    maleCheckBox.setOnCheckedChangeListener(this);
                    femaleCheckBox.setOnCheckedChangeListener(this);
                    sharedRentCheckBox.setOnCheckedChangeListener(this);
                    wholeRentCheckBox.setOnCheckedChangeListener(this);
                }
                // Shown just below the filter button; outside touches may close it, which also
                // goes through FilterDismissListener.
                filterPopup.setOutsideTouchable(true);
                filterPopup.showAsDropDown(filterButton, 0, 0);
                // The slide-in start restores the controls from searchParams, so control changes
                // left unconfirmed at the last opening are dropped.
                filterPanel.startAnimation(slideInAnimation);
                filterShowing = true;
                // Both listeners are set anew on each opening, replacing the previous ones.
                filterPopup.setOnDismissListener(new FilterDismissListener(this));
                filterContainer.setOnTouchListener(new FilterTouchListener(this));
            }
            break;
        case R.id.confirm_button:
            // 0 and the maximum both mean "no price limit"
            if ((selectedPrice != 0) && (selectedPrice != 2500)) {
                // A chosen price becomes only an upper bound with the minimum cleared, so 1150
                // gives min -1 and max 1150.
                searchParams.setMinPrice(-1);
                searchParams.setMaxPrice(selectedPrice);
            } else {
                searchParams.setMinPrice(-1);
                searchParams.setMaxPrice(-1);
            }
            // Exactly one gender box checked picks 1 (male) or 2 (female); both or neither give
            // -1, which the next slide-in shows as both checked.
            if (maleCheckBox.isChecked() && !femaleCheckBox.isChecked())
                searchParams.setGender(1);
            else if (!maleCheckBox.isChecked() && femaleCheckBox.isChecked())
                searchParams.setGender(2);
            else
                searchParams.setGender(-1);
            // Rent type follows the same rule, with 5 for shared, 6 for whole and -1 for both or
            // neither.
            if (sharedRentCheckBox.isChecked() && !wholeRentCheckBox.isChecked())
                searchParams.setRentType(5);
            else if (!sharedRentCheckBox.isChecked() && wholeRentCheckBox.isChecked())
                searchParams.setRentType(6);
            else
                searchParams.setRentType(-1);
            hideFilterPanel();
            requestSearch();
            break;
        default:
            break;
        }
    }

    /**
     * Checkbox changes have no immediate effect; their states are read only when confirm is
     * pressed.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    }

}
