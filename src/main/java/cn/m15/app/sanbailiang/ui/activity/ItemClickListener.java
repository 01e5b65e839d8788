/*
 * Forwards a list row click to the item list activity's openItem with the clicked position; the
 * view and the row id are ignored.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemListContainerActivity activity;

    ItemClickListener(ItemListContainerActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        activity.openItem(position);
    }
}
