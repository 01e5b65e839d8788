/*
 * Click handler for one district row: it sets the search district, refreshes the list, records the
 * row as current and shows that district's zones.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class DistrictItemClickListener implements View.OnClickListener {

	final AreaAdapter3 adapter;
	final int position;
	final String district;

	DistrictItemClickListener(AreaAdapter3 adapter, int position,
	                                 String district) {
		this.adapter = adapter;
		this.position = position;
		this.district = district;
	}

	@Override
	public final void onClick(View view) {

		// Row 0 clears the district filter to null instead of storing its label; the zones are
		// still loaded with that row's district string.
		if (position == 0) {
			adapter.activity.searchHouse.setDistrict(null);
		} else {
			adapter.activity.searchHouse.setDistrict(district);
		}
		adapter.notifyDataSetChanged();
		adapter.activity.currentIndex = position;
		AreaSelectForHouseActivity.showZones(adapter.activity, district);
	}

}
