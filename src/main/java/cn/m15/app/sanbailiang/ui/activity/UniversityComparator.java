package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;
import java.util.Comparator;

final class UniversityComparator implements Comparator {

	/**
	 * Compares two university names by the sorted position of their pinyin keys. items turns a
	 * name into its zonePinyinArray index, and duplicates resolve to the first.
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

	UniversityComparator(UniversityLoadTask universityloadtask,
			ArrayList arraylist) {
		owner = universityloadtask;
		items = arraylist;
	}

	final UniversityLoadTask owner;
	final ArrayList items;

}
