/*
 * Pairs a names list with a values list, which ZoneSearchWatcher passes to a SectionedListAdapter
 * as items and letters.
 */
package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;

public final class ZoneListHolder {

	public ArrayList names;
	public ArrayList values;

	public ZoneListHolder(MyZoneSelectActivity myZoneSelectActivity) {
		activity = myZoneSelectActivity;
		names = new ArrayList();
		values = new ArrayList();
	}
	
	final MyZoneSelectActivity activity;

}
