/*
 * For a logged-in user, clears the image loader's memory cache and opens the photo pick dialog
 * with a new empty list; otherwise shows the template tab's login dialog.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.view.View;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.util.PhotoPicker;

import java.util.ArrayList;

final class TabTemplateSaveClickListener implements android.view.View.OnClickListener {
	final TabTemplateActivity activity;

	TabTemplateSaveClickListener(TabTemplateActivity tabtemplateactivity) {
		super();
		activity = tabtemplateactivity;
	}

	@Override
	public final void onClick(View view) {
		if (AccountApi.isLoggedIn(activity.activity)) {
			ImageLoaderHelper.clearMemoryCache();
			PhotoPicker.showPickDialog(activity.activity, new ArrayList());
		} else {
			TabTemplateActivity.showLoginDialog(activity);
		}
	}
}
