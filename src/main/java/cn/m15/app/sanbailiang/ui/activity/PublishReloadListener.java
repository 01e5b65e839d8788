package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 重新加载监听
 * 
 */
final class PublishReloadListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishReloadListener(PublishActivity paramPublishActivity) {
		this.activity = paramPublishActivity;
	}

	/**
	 * Calls the static reloadTemplate with true, the same call that PublishRetryListener makes.
	 */
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		PublishActivity.reloadTemplate(activity, true);
	}
}
