/*
 * Forwards a tap on the first image of a TreasureAdapter row as item index row times three, so row
 * 2 reports item 6.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

final class TreasureFirstClickListener implements View.OnClickListener {
    final TreasureAdapter adapter;

    final int position;

    TreasureFirstClickListener(TreasureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onTreasureClick(position * 3);
    }
}
