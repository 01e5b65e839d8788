package cn.m15.app.sanbailiang.ui.activity;

import android.content.DialogInterface;

/**
 * 重新加载监听
 * 
 */
final class PublishReloadListener implements DialogInterface.OnClickListener {
	final PublishActivity activity;

	PublishReloadListener(PublishActivity publishActivity) {
		this.activity = publishActivity;
	}

	/**
	 * Calls startTaobaoLogin with true (a first binding), the same call that PublishRetryListener
	 * makes.
	 */
	public final void onClick(DialogInterface dialog,
			int which) {
		activity.startTaobaoLogin(true);
	}
}
