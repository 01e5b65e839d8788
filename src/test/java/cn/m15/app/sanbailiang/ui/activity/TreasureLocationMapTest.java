/*
 * Drives the treasure map screen end to end against the test server. It starts locating and waits
 * for a user location, then opens the detail page of item 4 and follows its map button to
 * TreasureLocationMapActivity. There it checks the item's point and the two starting overlays.
 * Once the start node has a point, each of the three route buttons is checked for its label,
 * clicked, and expected to show a progress dialog that closes with a RouteOverlay first among the
 * map's overlays.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.LocationHelper;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;

/** An item's location on the map, and the routes to it from where the user is. */
public class TreasureLocationMapTest extends ServerTestBase {

    @Test
    public void itemLocationAndRoutes() throws Exception {
        // the start locates the user
        LocationHelper.getInstance(RuntimeEnvironment.getApplication());
        LocationHelper.startLocate();
        // The detail page is opened only once AppUtils returns a user location, so the map opened
        // from it can later fill its start node.
        waitFor(() -> AppUtils.getUserLocation(RuntimeEnvironment.getApplication()) != null);
        TreasureDetailContainerActivity page = TreasureDetailTest.open("4", false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.map_button).getVisibility());
        page.findViewById(R.id.map_button).performClick();
        final TreasureLocationMapActivity map = (TreasureLocationMapActivity) Host.follow(page);
        // GeoPoint takes micro-degrees, so 30263100, 120123000 is latitude 30.2631, longitude
        // 120.123; equality needs both integers to match exactly.
        assertEquals(new GeoPoint(30263100, 120123000), map.endNode.pt);
        // Before any route is drawn, index 0 must hold the user's position overlay and index 1 the
        // item's marker; the route loop below later expects a RouteOverlay at index 0.
        assertTrue(map.mapView.getOverlays().get(0) instanceof MyLocationOverlay);
        assertTrue(map.mapView.getOverlays().get(1) instanceof LocationOverlay);
        waitFor(() -> map.startNode.pt != null);
        // routes and words are parallel arrays: button i must carry label words[i], so reordering
        // one without the other fails the label check.
        int[] routes = {R.id.route_walking, R.id.route_transit, R.id.route_driving};
        String[] words = {"步行", "公交", "驾车"};
        for (int i = 0; i < routes.length; i++) {
            View route = map.findViewById(routes[i]);
            assertEquals(words[i], ((TextView) route.findViewById(R.id.text_primary)).getText().toString());
            route.performClick();
            // The dialog must already be showing right after the click, so the route result
            // arrives later; the test then waits for the dialog to close before looking at the
            // overlays.
            assertTrue(map.progressDialog.isShowing());
            waitFor(() -> !map.progressDialog.isShowing());
            // words[i] is the failure message, naming the route mode whose overlay was not drawn.
            assertTrue(words[i], map.mapView.getOverlays().get(0) instanceof RouteOverlay);
        }
    }
}
