/*
 * Forwards a tap on a TextItemAdapter row to the adapter's TextItemListener, with the row position
 * captured when the row was bound.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

final class TextItemClickListener implements View.OnClickListener {
	final TextItemAdapter adapter;
	final int position;
	
	TextItemClickListener(TextItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		// Throws NullPointerException if setListener was never called on the adapter.
		adapter.listener.onItemClick(position);
		String.valueOf(position);
	}
}
