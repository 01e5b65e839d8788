/*
 * Opens the filter screen with the fragment's current treasure search params and logs the tap in
 * both tracking channels. The edited params come back through
 * TreasureSearchFragment.onActivityResult.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.view.View;

import cn.m15.app.sanbailiang.ui.activity.FilterActivity;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

final class OpenFilterListener implements View.OnClickListener {
  OpenFilterListener(TreasureSearchFragment fragment) {
    this.fragment = fragment;
  }

  private final TreasureSearchFragment fragment;

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), FilterActivity.class);
    intent.putExtra("search", fragment.searchParams);
    // Request code 1 is the value onActivityResult checks before it accepts the returned params,
    // so the two must stay equal.
    fragment.startActivityForResult(intent, 1);
    UbRecorder.getInstance().newRecord(fragment.eventId, "Filter")
        .append(fragment.searchKey).append(fragment.preId).save();

    EventBuilderFactory.createEventBuilder(fragment.getActivity(), fragment.eventId)
        .put("LabelName", "Filter").put("title", fragment.searchKey)
        .put("preids", fragment.preId).send();
  }
}
