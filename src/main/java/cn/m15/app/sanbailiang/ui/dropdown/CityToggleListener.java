/*
 * Flips the navigation-bar toggle between local and all-item search. It updates the label, the
 * side the icon sits on and the padding, sets or clears the city filter, and reruns the search
 * from page zero.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.widget.CheckedTextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.AppUtils;

final class CityToggleListener implements View.OnClickListener {

  private final TreasureSearchFragment fragment;

  CityToggleListener(TreasureSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    CheckedTextView toggleTextView = (CheckedTextView) v;
    // The checked flag alone records the mode: unchecked means the device's city is used, and
    // checked means all items with an empty city.
    if (toggleTextView.isChecked()) {
      toggleTextView.setChecked(false);
      toggleTextView.setText(R.string.togglebutton_localsearch);
      toggleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alltreasure, 0, 0, 0);
      toggleTextView.setPadding(0, 0, 10, 0);
      fragment.searchParams.setCity(AppUtils.getCity(fragment.getActivity()));
    } else {
      toggleTextView.setChecked(true);
      toggleTextView.setText(R.string.togglebutton_alltreasure);
      toggleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_alltreasure, 0);
      toggleTextView.setPadding(10, 0, 0, 0);
      // An empty city is the same value the fragment sets for non-local searches.
      fragment.searchParams.setCity("");
    }
    // refreshSearch resets the page index before it hands the params to the host callback.
    fragment.refreshSearch();
  }
}
