/*
 * Orders PushIcons by ascending home value, subtracting the two ints, for getHomeIcons.
 */
package cn.m15.app.sanbailiang.api;

import cn.m15.app.sanbailiang.entity.PushIcon;

import java.util.Comparator;

final class HomeOrderComparator implements Comparator {
	@Override
	public final int compare(Object left, Object right) {
		return ((PushIcon) left).getHome() - ((PushIcon) right).getHome();
	}
}
