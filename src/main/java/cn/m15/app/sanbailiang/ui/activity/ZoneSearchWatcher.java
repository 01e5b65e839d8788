/*
 * Rebuilds resultList's adapter after every edit of the search text. Non-empty text shows the
 * lists that filterZones returns for searchInput's text, and empty text shows the activity's full
 * zoneNames and zonePinyins. The other two TextWatcher callbacks do nothing.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.m15.app.sanbailiang.ui.adapter.SectionedListAdapter;

final class ZoneSearchWatcher implements TextWatcher {

	public final void afterTextChanged(Editable editable) {
		// A new adapter is built for each change instead of updating the current one.
		SectionedListAdapter sectionedlistadapter = new SectionedListAdapter(
				activity);
		if (!TextUtils.isEmpty(editable.toString())) {
			ZoneListHolder zonelistholder = activity.filterZones(
					activity.searchInput.getText().toString());
			sectionedlistadapter.setItems(zonelistholder.names);
			sectionedlistadapter.setLetters(zonelistholder.values);
		} else {
			sectionedlistadapter.setItems(activity.zoneNames);
			sectionedlistadapter.setLetters(activity.zonePinyins);
		}
		activity.resultList.setAdapter(sectionedlistadapter);
	}

	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	ZoneSearchWatcher(MyZoneSelectActivity myZoneSelectActivity) {
		activity = myZoneSelectActivity;
	}

	final MyZoneSelectActivity activity;
}
