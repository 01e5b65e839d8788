/*
 * Orders PushIcons by sortWeight, highest first, as right minus left; used by getFlag1Icons,
 * matching SortWeightDescComparator's order.
 */
package cn.m15.app.sanbailiang.api;

import cn.m15.app.sanbailiang.entity.PushIcon;

import java.util.Comparator;

final class SortWeightDescendingComparator implements Comparator{

	@Override
	public int compare(Object left, Object right) {
		int leftSorWeight = ((PushIcon)left).getSortWeight();
		int rightSorWeight = ((PushIcon)right).getSortWeight();
		int result = rightSorWeight - leftSorWeight;
		return result;
	}
}
