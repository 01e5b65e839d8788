/*
 * Refilters the city list after every edit to the search box, swapping in a new
 * SectionedListAdapter each time.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.m15.app.sanbailiang.ui.adapter.SectionedListAdapter;

final class CitySearchWatcher
  implements TextWatcher
{
  final CitySelectActivity activity;

  CitySearchWatcher(CitySelectActivity citySelectActivity)
  {
    this.activity = citySelectActivity;
  }

  /**
   * Only afterTextChanged acts; the other two callbacks are empty.
   */
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public final void afterTextChanged(Editable editable)
  {
    SectionedListAdapter listAdapter = new SectionedListAdapter(this.activity);
    // Non-empty text shows the results of filterCities for the search box's text; clearing the box
    // restores the full names and codes lists built by CityLoadTask.
    if (!TextUtils.isEmpty(editable.toString())) {
      CityFilterResult filterResult = CitySelectActivity.filterCities(this.activity, this.activity.searchInput.getText().toString());
      listAdapter.setItems(filterResult.names);
      listAdapter.setLetters(filterResult.codes);
    } else {
      listAdapter.setItems(this.activity.names);
      listAdapter.setLetters(this.activity.codes);
    }
    this.activity.cityList.setAdapter(listAdapter);
  }
}
