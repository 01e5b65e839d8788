/*
 * Pages a ViewPager through banners, one full-size ImageView per entry, with each image loaded
 * from the media URL prefix plus the banner's uuid. setBanners replaces the contents. Because
 * getItemPosition discards every page, the pager then rebuilds all pages from the new list. A tap
 * goes through BannerClickListener to the hosting Context.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.PushBanner;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class BannerAdapter extends android.support.v4.view.PagerAdapter {

	Context context;
	private ArrayList banners;
	
	/**
	 * Shared by all pages: empty_photo shows while loading or for an empty uri, and bitmaps are
	 * cached in memory and downsampled by powers of two.
	 */
	private DisplayImageOptions imageOptions;

	public BannerAdapter(Context context) {
		this.context = context;
		this.banners = new ArrayList();
		this.imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.empty_photo)
			.showImageForEmptyUri(R.drawable.empty_photo)
			.cacheInMemory(true)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.considerExifParams(true)
			.build();
	}
	
	@Override
	public final int getCount() {
		return banners == null ? 0 : banners.size();
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == (View) obj;
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		PushBanner banner = (PushBanner) banners.get(position);
		
		ImageView imageView = new ImageView(this.context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		
		ImageLoaderHelper.displayBanner(imageView, "http://api.media-server.example//media/" + banner.getUuid(), imageOptions);
		
		((ViewPager) container).addView(imageView, 0);
		
		// Each page gets its own listener bound to this banner, so a tap reports the entry shown
		// rather than a position.
		imageView.setOnClickListener(new BannerClickListener(this, banner));

		// The ImageView is the page key: isViewFromObject compares it by identity and destroyItem
		// removes it.
		return imageView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object obj) {
		((ViewPager) container).removeView((View) obj);
	}

	/**
	 * No page is kept on notifyDataSetChanged: each is made again from the new list.
	 */
	@Override
	public final int getItemPosition(Object obj) {
		return POSITION_NONE;
	}

	public final void setBanners(ArrayList data) {
		// Copies into the adapter's own list, so later changes to the caller's list are not seen;
		// a null argument makes addAll throw.
		banners.clear();
		banners.addAll(data);
		notifyDataSetChanged();
	}
	
}
