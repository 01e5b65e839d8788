/*
 * Ticks the first icon on the subscription grid and saves it with the navigation bar's right
 * panel. The screen then finishes with RESULT_OK, IconManager holds that single icon, and the last
 * PushManager log line carries its tag. Reopening the screen shows the icon checked and the next
 * one unchecked.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.entity.Pair;
import cn.m15.app.sanbailiang.manager.IconManager;

public class SubscribIconTest extends ServerTestBase {

    @Test
    public void checkedIconIsSavedAsSubscription() throws Exception {
        final SubscribIconActivity screen = Host.launch(SubscribIconActivity.class, null);
        final GridView grid = (GridView) screen.findViewById(R.id.gv_icons);
        // The grid's children appear only after the icons load, so the test waits for more than
        // one.
        waitFor(() -> grid.getChildCount() > 1);
        CheckBox bikes = (CheckBox) grid.getChildAt(0);
        assertEquals("二手单车", bikes.getText().toString());
        bikes.performClick();
        screen.getNavigationBar().getRightPanelView().performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, IconManager.loadOriginalIcons(screen).size());
        // The first icon's Pair has 11 as its first value, the same id the push tag names below.
        assertEquals(11, ((Pair) IconManager.loadOriginalIcons(screen).get(0)).first);
        // the push service now sends this icon's pushes
        List<ShadowLog.LogItem> tags = ShadowLog.getLogsForTag("PushManager");
        // Only the last PushManager entry is checked, since earlier ones may come from other push
        // calls.
        assertEquals("tags [11]", tags.get(tags.size() - 1).msg);

        // shown checked when the screen opens again
        final GridView again = (GridView) Host.launch(SubscribIconActivity.class, null).findViewById(R.id.gv_icons);
        waitFor(() -> again.getChildCount() > 1);
        assertTrue(((CheckBox) again.getChildAt(0)).isChecked());
        assertTrue(!((CheckBox) again.getChildAt(1)).isChecked());
    }
}
