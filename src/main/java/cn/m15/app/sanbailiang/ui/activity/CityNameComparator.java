/*
 * Orders city names by where their codes sit in the activity's sorted codes list, using the
 * unsorted name list to find each name's code.
 */
package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;
import java.util.Comparator;

final class CityNameComparator implements Comparator
{
  final CityLoadTask owner;
  final ArrayList cityNames;

  CityNameComparator(CityLoadTask cityLoadTask, ArrayList unsortedNames)
  {
    this.owner = cityLoadTask;
    this.cityNames = unsortedNames;
  }

  public final int compare(Object o1, Object o2)
  {
    String name1 = (String)o1;
    String name2 = (String)o2;
    String code1 = CitySelectActivity.cityLetters[cityNames.indexOf(name1)];
    String code2 = CitySelectActivity.cityLetters[cityNames.indexOf(name2)];
    int position1 = owner.activity.codes.indexOf(code1);
    int position2 = owner.activity.codes.indexOf(code2);
    // Both names must occur in cityNames; a duplicate name resolves to its first index.
    return position1 - position2;
  }
}
