/*
 * Reads the stored area list through RoomApi.getAreas off the UI thread, then fills the owner
 * fragment's areas list and areaMap and hands both to the dropdown adapters. Each name maps to its
 * zone list with the "district" label inserted first.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.os.AsyncTask;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.RoomApi;
import cn.m15.app.sanbailiang.entity.Area;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class AreaLoadTask extends AsyncTask {
    final HouseFilterFragment owner;

    AreaLoadTask(HouseFilterFragment fragment) {
        owner = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] as) {
        return RoomApi.getAreas(owner.getActivity());
    }

    @Override
    protected final void onPostExecute(Object obj) {
        ArrayList areaList = (ArrayList)obj;
        super.onPostExecute(areaList);
        // A null result (no area.bin yet) starts the fetch and leaves areas, areaMap and the adapters as
        // they were.
        if (areaList == null) {
            owner.startBackgroundLoad();
            return;
        }
        owner.areaMap = new HashMap();
        ArrayList zoneList = new ArrayList();
        zoneList.add(owner.getString(R.string.district));
        // With areas starting empty, the city lands at index 0, so the sub-area adapter below
        // first shows the city's one-item list.
        owner.areas.add(owner.searchHouse.getCity());
        owner.areaMap.put(owner.searchHouse.getCity(), zoneList);
        for (Iterator iterator = areaList.iterator(); iterator.hasNext();) {
            Area area = (Area)iterator.next();
            owner.areas.add(area.getName());
            ArrayList arraylist2 = area.getZoneList();
            if (arraylist2 == null)
                arraylist2 = new ArrayList();
            // Example: area A with zones [x, y] maps to [district, x, y], and an area with no zone
            // list maps to [district] alone.
            arraylist2.add(0, owner.getString(R.string.district));
            owner.areaMap.put(area.getName(), arraylist2);
        }

        owner.areaAdapter.addItems(owner.areas);
        owner.subAreaAdapter.addItems((ArrayList)owner.areaMap.get(owner.areas.get(0)));
    }
}
