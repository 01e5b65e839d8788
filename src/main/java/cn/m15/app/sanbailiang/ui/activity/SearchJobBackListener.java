package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class SearchJobBackListener implements View.OnClickListener {
	final SearchJobActivity activity;

	SearchJobBackListener(SearchJobActivity paramSearchJobActivity) {
		this.activity = paramSearchJobActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// A click only calls openIndeedSite on the activity.
		activity.openIndeedSite();
	}
}
