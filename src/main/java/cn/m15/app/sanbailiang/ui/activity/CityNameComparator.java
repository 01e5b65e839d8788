package cn.m15.app.sanbailiang.ui.activity;

import java.util.ArrayList;
import java.util.Comparator;

final class CityNameComparator implements Comparator
{
  final CityLoadTask owner;
  final ArrayList cityNames;

  CityNameComparator(CityLoadTask cityLoadTask, ArrayList arraylist)
  {
    this.owner = cityLoadTask;
    this.cityNames = arraylist;
  }

  /**
   * Orders names by the position of their code in the sorted codes. The lookup goes name, then
   * index in the unsorted names, then code, then index in the sorted codes. indexOf finds the
   * first match, so duplicate names share one code.
   */
  public final int compare(Object paramObject1, Object paramObject2)
  {
    String str1 = (String)paramObject1;
    String str2 = (String)paramObject2;
    String obj1 = CitySelectActivity.cityLetters[cityNames.indexOf(str1)];
    String obj2 = CitySelectActivity.cityLetters[cityNames.indexOf(str2)];
    int i = owner.activity.codes.indexOf(obj1);
    int j = owner.activity.codes.indexOf(obj2);
    return i - j;
  }
}
