/*
 * Forwards a tap on the second image of a TreasureAdapter row as item index row times three plus
 * one, so row 2 reports item 7.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

final class TreasureSecondClickListener implements View.OnClickListener {
    final TreasureAdapter adapter;

    final int position;

    TreasureSecondClickListener(TreasureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onTreasureClick(position * 3 + 1);
    }
}
