/*
 * Applies the zone picked in a list row to owner.owner.searchHouse, using the row's text as read
 * at click time. It then closes the zone popup, resets openPopupIndex to -1, refreshes the zone
 * label and reapplies the filters.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.widget.TextView;

final class ZoneClickListener implements View.OnClickListener {

    final ClearableListAdapter owner;

    final TextView zoneView;
    final int zoneIndex;

    ZoneClickListener(ClearableListAdapter owner, TextView zoneView, int zoneIndex) {
        this.owner = owner;
        this.zoneView = zoneView;
        this.zoneIndex = zoneIndex;
    }

    @Override
    public final void onClick(View v) {
        String text = zoneView.getText().toString();
        // the first entry clears the zone filter
        if (zoneIndex == 0)
            owner.owner.searchHouse.setZone(null);
        else
            owner.owner.searchHouse.setZone(text);
        owner.owner.zonePopup.dismiss();
        owner.owner.openPopupIndex = -1;
        owner.owner.updateZoneLabel();
        owner.owner.applyFilters();
    }
    
}
