package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;
import java.util.Comparator;

final class ProvinceComparator implements Comparator {

	/**
	 * Orders two names by where their pinyin keys sit in the sorted zonePinyins. items maps a name
	 * to its index in zonePinyinArray, and a repeated name resolves to its first index.
	 */
	public final int compare(Object obj, Object obj1) {
		String s = (String) obj;
		String s1 = (String) obj1;
		int i = items.indexOf(s);
		int j = items.indexOf(s1);
		return owner.activity.zonePinyins
				.indexOf(MyZoneSelectActivity.zonePinyinArray[i])
				- owner.activity.zonePinyins
						.indexOf(MyZoneSelectActivity.zonePinyinArray[j]);
	}

	ProvinceComparator(ProvinceLoadTask provinceloadtask, ArrayList arraylist) {
		owner = provinceloadtask;
		items = arraylist;
	}

	final ProvinceLoadTask owner;
	final ArrayList items;

}
