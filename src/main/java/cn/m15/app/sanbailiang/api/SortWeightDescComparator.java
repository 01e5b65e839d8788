/*
 * Orders PushIcons by sortWeight, highest first, by subtracting left's weight from right's.
 */
package cn.m15.app.sanbailiang.api;

import cn.m15.app.sanbailiang.entity.PushIcon;

import java.util.Comparator;

final class SortWeightDescComparator implements Comparator{
	@Override
	public int compare(Object left, Object right) {
		int result = ((PushIcon)right).getSortWeight() - ((PushIcon)left).getSortWeight();
		return result;
	}
}
