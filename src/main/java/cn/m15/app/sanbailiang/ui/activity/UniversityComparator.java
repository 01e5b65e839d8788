/*
 * Orders university names by the position of their pinyin keys in the activity's sorted
 * zonePinyins. A name's index in the unsorted list selects its key from
 * MyZoneSelectActivity.zonePinyinArray, and the result is the difference between the two keys'
 * sorted positions.
 */
package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;
import java.util.Comparator;

final class UniversityComparator implements Comparator {

	public final int compare(Object o1, Object o2) {
		String name1 = (String) o1;
		String name2 = (String) o2;
		int index1 = items.indexOf(name1);
		int index2 = items.indexOf(name2);
		return owner.activity.zonePinyins
				.indexOf(MyZoneSelectActivity.zonePinyinArray[index1])
				- owner.activity.zonePinyins
						.indexOf(MyZoneSelectActivity.zonePinyinArray[index2]);
	}

	UniversityComparator(UniversityLoadTask universityLoadTask,
			ArrayList universityNames) {
		owner = universityLoadTask;
		items = universityNames;
	}

	final UniversityLoadTask owner;
	final ArrayList items;

}
