/*
 * Handles a tap on a ZoneListAdapter row. It shows the row's label in priceText and stores its
 * index as pendingIndex for the row highlight. It then closes typePopup and the other popups,
 * applies the price range for that index and reruns the filters.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;

final class ZoneItemClickListener implements View.OnClickListener {
    final ZoneListAdapter adapter;
    final int position;

    ZoneItemClickListener(ZoneListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.owner.priceText.setText((CharSequence) adapter.items.get(position));
        adapter.owner.pendingIndex = position;
        adapter.owner.typePopup.dismiss();
        adapter.owner.dismissPopups();
        adapter.owner.applyPriceRange(position);
        adapter.owner.applyFilters();
    }
}
