/*
 * Click listener that only calls checkTemplateVersion on the template tab, so all the refresh
 * logic is in that method.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

final class TabTemplateRefreshClickListener implements android.view.View.OnClickListener {
	final TabTemplateActivity activity;

	TabTemplateRefreshClickListener(TabTemplateActivity tabtemplateactivity) {
		super();
		activity = tabtemplateactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.checkTemplateVersion();
	}
}
