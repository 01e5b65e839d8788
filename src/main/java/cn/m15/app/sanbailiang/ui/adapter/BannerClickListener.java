/*
 * Forwards a banner page tap, with its bound banner, to the adapter's Context cast to
 * BannerListener; any other Context throws ClassCastException.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.view.View;

import cn.m15.app.sanbailiang.entity.PushBanner;

final class BannerClickListener implements View.OnClickListener {

	final BannerAdapter adapter;
	
	final PushBanner banner;
	
	BannerClickListener(BannerAdapter adapter, PushBanner banner) {
		this.adapter = adapter;
		this.banner = banner;
	}

	@Override
	public final void onClick(View v) {
		((BannerListener) adapter.context).onBannerClick(banner);
	}

}
