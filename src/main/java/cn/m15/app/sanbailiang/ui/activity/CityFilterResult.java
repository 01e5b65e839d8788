/*
 * Holds the name and code lists a city search returns, which CitySearchWatcher hands to the
 * adapter as items and letters.
 */
package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;

public final class CityFilterResult {

	final CitySelectActivity activity;
	public ArrayList names;
	public ArrayList codes;

	public CityFilterResult(CitySelectActivity citySelectActivity) {
		activity = citySelectActivity;
		names = new ArrayList();
		codes = new ArrayList();
	}
}
