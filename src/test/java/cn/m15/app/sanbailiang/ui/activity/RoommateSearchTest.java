/*
 * Filters the nearby roommate list through its sliding panel and checks the count the server
 * returns at each step. The steps are two unfiltered, one under the price cap, none after the
 * gender change and one for whole flats; a row tap then opens a page. Each change ends with the
 * confirm button and a wait on the adapter count, because results arrive asynchronously.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Roommate;

public class RoommateSearchTest extends FromTabs {

    @Test
    public void roommatesNearbyFiltered() throws Exception {
        locatedInHangzhou();
        final ItemListContainerActivity list = (ItemListContainerActivity) nearby(R.id.activity_nearby_layout_nearby_roommate);
        waitFor(() -> list.roommateAdapter.getCount() == 2);

        // price up to 1300 a month (the bar's steps are 50)
        View filter = openFilter(list);
        SeekBar bar = (SeekBar) filter.findViewById(R.id.price_seekbar);
        // Puts the touch at 26/50 of the track between the paddings, matching 26 × 50 = 1300. For
        // example, a 500-pixel track with a 10-pixel left padding gives x = 10 + 500 × 26 / 50 =
        // 270; multiplying before dividing keeps the integer result from dropping to zero.
        int x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 26 / 50;
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at the same x form a tap on the track, which moves the
        // thumb there.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 5, 0));
        filter.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> list.roommateAdapter.getCount() == 1);
        assertEquals("大周", ((Roommate) list.roommateAdapter.getItem(0)).getNickName());

        // women only: nobody left at that price
        openFilter(list).findViewById(R.id.male_checkbox).performClick();
        filter.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> list.roommateAdapter.getCount() == 0);
        // An empty result shows the empty-state image.
        assertEquals(View.VISIBLE, list.emptyImage.getVisibility());

        // men, whole flats only
        openFilter(list);
        filter.findViewById(R.id.male_checkbox).performClick();
        filter.findViewById(R.id.female_checkbox).performClick();
        filter.findViewById(R.id.shared_rent).performClick();
        filter.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> list.roommateAdapter.getCount() == 1);

        // a row opens its page
        ((ListView) list.listView.getRefreshableView()).performItemClick(null, 1, 0);
        assertEquals("http://mapi.99fang.com/v2r1/qiuzu_share/2", shadowOf(list).getNextStartedActivity().getDataString());
    }

    /** Opens the filter panel and lets it slide in (it loads the controls from the search). */
    static View openFilter(ItemListContainerActivity list) throws Exception {
        final PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // shown is captured before the click, so this waits for the previous panel to close; it
        // passes at once if no panel has been shown yet.
        waitFor(() -> shown == null || !shown.isShowing());
        list.findViewById(R.id.tv_filter).performClick();
        // Waits 700 ms of uptime after the click so the panel has slid in before its views are
        // read.
        final long end = SystemClock.uptimeMillis() + 700;
        waitFor(() -> SystemClock.uptimeMillis() >= end);
        return HouseSearchTest.latestPopup();
    }
}
