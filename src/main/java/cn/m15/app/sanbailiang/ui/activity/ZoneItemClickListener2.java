/*
 * Click handler for one zone row built by AreaSelectAdapter: it sets the zone on the adapter's
 * activity's searchHouse, opens ItemListContainerActivity with that search and finishes the
 * activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

final class ZoneItemClickListener2
    implements android.view.View.OnClickListener {

    final AreaSelectAdapter outer;
    final int position;
    final TextView zoneView;

    ZoneItemClickListener2(AreaSelectAdapter areaselectadapter, int i, TextView textview)
    {
        outer = areaselectadapter;
        position = i;
        zoneView = textview;
    }

    public final void onClick(View view)
    {
        // Row 0 clears the zone to null; any other row uses the text shown in its zone TextView,
        // so the search carries the label exactly as displayed.
        if(position == 0)
            outer.activity.searchHouse.setZone(null);
        else
            outer.activity.searchHouse.setZone(zoneView.getText().toString());
        Intent intent;
        if(position != 0)
            zoneView.getText().toString();
        intent = new Intent(outer.activity, ItemListContainerActivity.class);
        // searchHouse goes into the intent only after the zone is set, so the list screen receives
        // the updated search.
        intent.putExtra("search", outer.activity.searchHouse);
        outer.activity.startActivity(intent);
        outer.activity.finish();
    }
}
