/*
 * Two-pane picker: the left list shows the searched city and then each loaded area, and the right
 * list shows the zones of one entry, each list headed by an entire-city label. Areas come from
 * RoomApi.getAreas. When that returns null, AreaSelectLoadTask runs instead, and its result comes
 * back through onAreasLoaded, which calls populateAreas in every case. zoneMap maps each left-list
 * name to its zone list, and showZones swaps the right list to one of them. The intent must carry
 * a SearchHouse under "search", because populateAreas reads its city.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.RoomApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Area;
import cn.m15.app.sanbailiang.entity.SearchHouse;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AreaSelectForHouseActivity extends BaseActivity {
    private ListView  cityListView;
    ListView          zoneListView;
    private ArrayList cityNames;
    ArrayList         zoneNames;
    Map               zoneMap;
    private AreaAdapter3  cityAdapter;
    AreaSelectAdapter zoneAdapter;
    SearchHouse       searchHouse;
    int         currentIndex = 0;

    // Handles the result of the area loading task; on failure the cached area file is dropped
    static void onAreasLoaded(AreaSelectForHouseActivity activity, ApiData data) {
        // areas starts empty, so a null or failed result still gives populateAreas a list. Only on
        // success are the areas re-read through RoomApi.getAreas; they are not taken from data
        // itself.
        ArrayList<Area> areas = new ArrayList<Area>();
        if (data == null) {
            FileStorage.delete(activity, "area.bin");
        } else if (data.getE() != null) {
            activity.handleError(data.getE());
            FileStorage.delete(activity, "area.bin");
        } else {
            areas = RoomApi.getAreas(activity);
        }
        activity.populateAreas(areas);
    }

    // Shows the zones of the given area in the zone list
    static void showZones(AreaSelectForHouseActivity activity, String areaName) {
        // areaName must be a zoneMap key; for an unknown name zoneMap returns null.
        activity.zoneNames = (ArrayList) activity.zoneMap.get(areaName);
        activity.zoneAdapter.clear();
        activity.zoneAdapter.addItems(activity.zoneNames);
        // Scrolls the zone list back to its first row, the entire-city entry.
        activity.zoneListView.setSelection(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_select_for_house_activity);
        setupNavigationBar(R.id.navigation_bar_ex);
        setTitle(R.string.city_selection);

        Intent intent = getIntent();
        searchHouse = (SearchHouse) intent.getSerializableExtra("search");

        cityListView = (ListView) findViewById(R.id.city_list_zone);
        zoneListView = (ListView) findViewById(R.id.area_list_zone);

        cityNames = new ArrayList<String>();
        zoneNames = new ArrayList<String>();

        // The adapters receive both this and activity, which refer to the same object once
        // BaseActivity.onCreate has run.
        cityAdapter = new AreaAdapter3(this, activity);
        zoneAdapter = new AreaSelectAdapter(this, activity);

        cityListView.setAdapter(cityAdapter);
        zoneListView.setAdapter(zoneAdapter);

        ArrayList<Area> areas = null;
        // A null result starts the load task and returns early; populateAreas then runs later from
        // onAreasLoaded.
        if ((areas = RoomApi.getAreas(this)) == null) {
            new AreaSelectLoadTask(this).execute();
            return;
        }
        populateAreas(areas);

    }

    private void populateAreas(ArrayList<Area> areas) {
        zoneMap = new HashMap();
        ArrayList entirecityNames = new ArrayList<String>();

        // The search city comes first, with only the entire-city entry as its zones. For example,
        // city X with area A (zones a1) and area B (no zones) gives names [X, A, B] and zones
        // X→[entire], A→[entire, a1], B→[entire].
        entirecityNames.add(getString(R.string.zone_entirecity));
        cityNames.add(searchHouse.getCity());
        zoneMap.put(searchHouse.getCity(), entirecityNames);

        if (areas == null) {
            areas = new ArrayList<Area>();
        }
        for (Area area : areas) {
            cityNames.add(area.getName());
            ArrayList<String> zones = area.getZoneList();
            if (zones == null) {
                zones = new ArrayList<String>();
            }
            // Inserting at index 0 puts the entire-city entry first in every zone list, including
            // lists that started empty.
            zones.add(0, getString(R.string.zone_entirecity));
            zoneMap.put(area.getName(), zones);
        }

        cityAdapter.addItems(cityNames);
        // The right list starts with the zones of the first left entry, the search city, so it
        // shows only the entire-city row.
        zoneAdapter.addItems((ArrayList<String>) zoneMap.get(cityNames.get(0)));
    }
}
