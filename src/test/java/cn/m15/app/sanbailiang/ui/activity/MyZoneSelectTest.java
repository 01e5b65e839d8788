/*
 * Walks the school choice from tab 4. With no school set, the prompt's positive button opens
 * MyZoneSelectActivity, which lists provinces, filters them by the typed text, and then lists the
 * chosen province's universities. Picking one stores its name and id in preferences. Returning the
 * result relabels the me-tab button with the school name.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;

public class MyZoneSelectTest extends FromTabs {

    @Test
    public void chooseMySchool() throws Exception {
        Activity me = tab(4);
        // no school yet: the prompt leads to the choice
        me.findViewById(R.id.activity_me_btn_university).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final MyZoneSelectActivity zones = (MyZoneSelectActivity) Host.follow(me);

        // provinces from location.db, five pinned first; the box filters by name or pinyin
        waitFor(() -> zones.resultList.getAdapter() != null && zones.resultList.getCount() == 11);
        assertEquals("*北京", zones.resultList.getAdapter().getItem(0));
        zones.searchInput.setText("zhe");
        // The pinyin "zhe" narrows the list to one province, which is then clicked.
        assertEquals(1, zones.resultList.getCount());
        zones.resultList.performItemClick(null, 0, 0);

        // then the province's universities
        waitFor(() -> zones.zoneNames.size() == 3 && zones.resultList.getCount() == 3);
        zones.searchInput.setText("浙江大");
        ListAdapter found = zones.resultList.getAdapter();
        assertEquals(1, found.getCount());
        assertEquals("浙江大学", found.getItem(0));
        zones.resultList.performItemClick(null, 0, 0);

        // stored and returned
        assertEquals("浙江大学", zones.getStringPref("univ_name", ""));
        // The school's numeric id is kept next to its name under "univ_id".
        assertEquals(10335, zones.getPrefInt("univ_id"));
        Host.returnResult(me, zones);
        // The label is the menu text followed by the school name in parentheses.
        assertEquals(me.getString(R.string.menu_me_university) + "(浙江大学)",
                ((TextView) me.findViewById(R.id.activity_me_btn_university)).getText());
    }
}
