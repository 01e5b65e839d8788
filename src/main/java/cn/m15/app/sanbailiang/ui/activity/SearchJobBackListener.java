/*
 * Click handler that calls SearchJobActivity.openIndeedSite each time the view it is attached to
 * is clicked.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class SearchJobBackListener implements View.OnClickListener {
	final SearchJobActivity activity;

	SearchJobBackListener(SearchJobActivity searchJobActivity) {
		this.activity = searchJobActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.openIndeedSite();
	}
}
