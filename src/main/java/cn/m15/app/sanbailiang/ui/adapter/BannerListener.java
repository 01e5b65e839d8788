/*
 * Callback that the Context hosting a BannerAdapter implements to receive tapped banners.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import cn.m15.app.sanbailiang.entity.PushBanner;

public interface BannerListener {
	
	void onBannerClick(PushBanner banner);
	
}
