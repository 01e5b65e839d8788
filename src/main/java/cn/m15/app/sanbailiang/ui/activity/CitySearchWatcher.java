package cn.m15.app.sanbailiang.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.m15.app.sanbailiang.ui.adapter.SectionedListAdapter;

final class CitySearchWatcher
  implements TextWatcher
{
  final CitySelectActivity activity;

  CitySearchWatcher(CitySelectActivity paramCitySelectActivity)
  {
    this.activity = paramCitySelectActivity;
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * Builds a new adapter on every edit. Empty text restores the full names and codes; any other
   * text shows the filterCities result.
   */
  public final void afterTextChanged(Editable paramEditable)
  {
    SectionedListAdapter localSectionedListAdapter = new SectionedListAdapter(this.activity);
    if (!TextUtils.isEmpty(paramEditable.toString())) {
      CityFilterResult localCityFilterResult = CitySelectActivity.filterCities(this.activity, this.activity.searchInput.getText().toString());
      localSectionedListAdapter.setItems(localCityFilterResult.names);
      localSectionedListAdapter.setLetters(localCityFilterResult.codes);
    } else {
      localSectionedListAdapter.setItems(this.activity.names);
      localSectionedListAdapter.setLetters(this.activity.codes);
    }
    this.activity.cityList.setAdapter(localSectionedListAdapter);
  }
}
