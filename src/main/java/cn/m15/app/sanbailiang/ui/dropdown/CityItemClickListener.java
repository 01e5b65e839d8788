/*
 * Handles a tap on a CityListAdapter row by updating the search district, the highlighted row and
 * the shown sub-areas.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;

final class CityItemClickListener implements View.OnClickListener {
    final CityListAdapter adapter;
    final String item;
    final int position;

    CityItemClickListener(CityListAdapter adapter, int position, String item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Row 0 clears the district instead of storing its text, and every other row stores its
        // text.
        if (position == 0)
            adapter.owner.searchHouse.setDistrict(null);
        else
            adapter.owner.searchHouse.setDistrict(item);
        adapter.notifyDataSetChanged();
        // CityListAdapter.getView highlights the row whose index equals unusedState.
        adapter.owner.unusedState = position;
        adapter.owner.showSubAreas(item);
    }
}
