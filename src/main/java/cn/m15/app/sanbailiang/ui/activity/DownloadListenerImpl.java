/*
 * Receives downloads started from the page in CommonWebviewActivity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.webkit.DownloadListener;

/**
 * 页面下载监听，交给其他应用打开
 */
final class DownloadListenerImpl implements DownloadListener {
	final CommonWebviewActivity activity;

	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength)
	{
		// The WebView does not fetch the file. Only the url is passed on, and the user agent, mime
		// type and length are ignored.
		CommonWebviewActivity.openWithChooser(activity, url);
	}

	DownloadListenerImpl(CommonWebviewActivity commonwebviewactivity) {
		activity = commonwebviewactivity;
	}
}
