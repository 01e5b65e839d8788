/*
 * Host activity contract through which the search fragments hand over their params to run or
 * refresh a search.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.entity.Search;

public interface SearchCallback {
  void onTreasureSearch(Search search);

  void onJobSearch(Search search);

  void onSearchRefresh(Search search);

  void onSearchDetail(Search item);
}
