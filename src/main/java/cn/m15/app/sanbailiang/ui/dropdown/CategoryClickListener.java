/*
 * Handles a tap in the category popup grid: it stores the tapped position as the fragment's
 * category id, reruns the search, records the choice in two tracking channels and then closes the
 * popup.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;
import android.widget.AdapterView;

import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

final class CategoryClickListener implements AdapterView.OnItemClickListener {
  CategoryClickListener(TreasureSearchFragment fragment, String[] categories) {
    this.fragment = fragment;
    this.categories = categories;
  }

  private final TreasureSearchFragment fragment;
  private final String[] categories;

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // Position 0 stores an empty id, and any other position stores its decimal text; for example,
    // 4 becomes "4", which CategoryAdapter later parses to highlight that row.
    fragment.searchParams.setTsbCid(position == 0 ? "" : "" + position);
    fragment.refreshSearch();
    // categories is the same array the adapter's list was built from, so positions line up with
    // names.
    String category = categories[position];

    UbRecorder.getInstance().newRecord(fragment.eventId, "SelectCategory")
        .append(fragment.searchKey).append(fragment.preId).append(category).save();

    EventBuilderFactory.createEventBuilder(fragment.getActivity(), fragment.eventId)
        .put("LabelName", "SelectCategory").put("title", fragment.searchKey)
        .put("preids", fragment.preId).put("类目名称", category).send();

    if (fragment.categoryPopup.isShowing()) {
      fragment.categoryPopup.dismiss();
    }
  }
}
