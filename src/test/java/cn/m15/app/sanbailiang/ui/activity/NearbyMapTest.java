package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.dropdown.SortFragment;

public class NearbyMapTest extends FromTabs {

    @Test
    public void itemsNearbyOnTheMap() throws Exception {
        locatedInHangzhou();
        final NearbyItemListActivity map = openMap();
        // the first fix searches 3 km around the device: the three Hangzhou items west of the lake
        waitFor(() -> map.treasureOverlay.size() == 3);
        assertEquals("30.270000,120.140000", map.searchTreasure.getPositon());

        // a marker shows its item in the popup; the popup opens the item
        touch(map.mapView, map.treasureOverlay.createItem(0).getPoint(), 0, 0, false);
        waitFor(() -> map.nearbyOverlay.size() == 1);
        tapPopup(map);
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(TreasureDetailContainerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("考研英语 政治 二手书一套", ((Treasure) detail.getSerializableExtra("get_taobao_details")).getTitle());

        // the right button shows the same search as a list with its sort bar
        ((ViewGroup) map.findViewById(R.id.right_bar)).getChildAt(0).performClick();
        final ItemListContainerActivity list = (ItemListContainerActivity) followMarshalled(map);
        waitFor(() -> list.treasureAdapter.getCount() == 3);
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("my_fragment") instanceof SortFragment);
        assertEquals("考研英语 政治 二手书一套", ((Treasure) list.treasureAdapter.getItem(0)).getTitle());

        // a long press in Shanghai marks the point; its hint searches there
        GeoPoint shanghai = new GeoPoint(31188000, 121436500);
        map.mapController.animateTo(shanghai);
        touch(map.mapView, shanghai, 0, 0, true);
        waitFor(() -> map.nearbyOverlay.size() == 1);
        assertEquals(3, map.treasureOverlay.size());
        tapPopup(map);
        waitFor(() -> map.treasureOverlay.size() == 1);
        assertTrue(map.searchTreasure.getPositon().startsWith("31.18"));

        // locate brings the map back to the device
        map.findViewById(R.id.locate_button).performClick();
        waitFor(() -> true);
        assertEquals(30270000, map.mapView.getProjection().fromPixels(map.mapView.getWidth() / 2, map.mapView.getHeight() / 2).getLatitudeE6(), 100);

        // the left button picks a category for the search
        ((ViewGroup) map.findViewById(R.id.left_bar)).getChildAt(0).performClick();
        Intent category = shadowOf(map).getNextStartedActivity();
        assertEquals(CategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertTrue(category.getBooleanExtra("search", false));
    }

    @Test
    public void keywordSearchWithSuggestionsAndHistory() throws Exception {
        locatedInHangzhou();
        final NearbyItemListActivity map = openMap();
        waitFor(() -> map.treasureOverlay.size() == 3);
        EditText input = (EditText) map.findViewById(R.id.search_input);
        final ListView rows = (ListView) map.findViewById(R.id.suggestion_list);

        // no history yet; typing asks the server for suggestions a second later
        input.performClick();
        assertTrue(map.emptyView.isShown());
        input.setText("Think");
        waitFor(() -> rows.isShown() && rows.getCount() > 0);
        assertEquals("联想ThinkPad", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        waitFor(() -> map.treasureOverlay.size() == 1);
        assertEquals("联想ThinkPad", map.searchTreasure.getKeyword());
        assertTrue(map.mapContainer.isShown());

        // the keyword is kept: history first, then the row that clears it
        input.setText("");
        assertEquals(2, rows.getCount());
        assertEquals("联想ThinkPad", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 1, 0);
        assertTrue(map.emptyView.isShown());
    }

    /** Nothing within 3 km of the device: the map says so. */
    @Test
    public void emptyResultOnTheMap() throws Exception {
        final NearbyItemListActivity map = openMap();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(map.getString(R.string.nearby_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, map.treasureOverlay.size());
        // the map alone shows, so Back leaves
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }

    /** Houses and roommates need the location saved at the start; without it tab 3 only says so. */
    @Test
    public void noSavedLocation() throws Exception {
        System.setProperty("tsb.location.lat", "");
        Activity tab = tab(3);
        for (int row : new int[] {R.id.activity_nearby_layout_nearby_house, R.id.activity_nearby_layout_nearby_roommate}) {
            tab.findViewById(row).performClick();
            assertEquals(tab.getString(R.string.text_need_location), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(tab).getNextStartedActivity());
        }
    }

    static NearbyItemListActivity openMap() throws Exception {
        return (NearbyItemListActivity) nearby(R.id.activity_nearby_layout_nearby_ershou);
    }

    static void tapPopup(NearbyItemListActivity map) throws Exception {
        OverlayItem popup = map.nearbyOverlay.createItem(0);
        Rect r = popup.getMarker(0).getBounds();
        touch(map.mapView, popup.getPoint(), r.centerX(), r.centerY(), false);
    }
}
