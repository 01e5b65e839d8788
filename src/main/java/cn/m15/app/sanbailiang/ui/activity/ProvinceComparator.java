/*
 * Orders names by the sorted position of their pinyin keys. Each name is looked up in the unsorted
 * list, that index picks its key from MyZoneSelectActivity.zonePinyinArray, and the key's index in
 * the activity's sorted zonePinyins decides the order.
 */
package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;
import java.util.Comparator;

final class ProvinceComparator implements Comparator {

	public final int compare(Object left, Object right) {
		String leftName = (String) left;
		String rightName = (String) right;
		int leftIndex = items.indexOf(leftName);
		int rightIndex = items.indexOf(rightName);
		return owner.activity.zonePinyins
				.indexOf(MyZoneSelectActivity.zonePinyinArray[leftIndex])
				- owner.activity.zonePinyins
						.indexOf(MyZoneSelectActivity.zonePinyinArray[rightIndex]);
	}

	ProvinceComparator(ProvinceLoadTask loadTask, ArrayList nameList) {
		owner = loadTask;
		items = nameList;
	}

	final ProvinceLoadTask owner;
	final ArrayList items;

}
