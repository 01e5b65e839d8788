package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.PushBanner;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.b.a.b.b_2;
import com.b.a.b.c_2;

import java.util.ArrayList;

/**
 * Pager of banner images. Each page is a bare ImageView, and its clicks go to the context.
 */
public final class BannerAdapter extends android.support.v4.view.i {

	Context context;
	private ArrayList banners;
	
	private b_2 imageOptions;

	public BannerAdapter(Context context) {
		// context must implement BannerListener, because clicks cast it.
		this.context = context;
		this.banners = new ArrayList();
		this.imageOptions = new c_2()
			.a(R.drawable.empty_photo)
			.b(R.drawable.empty_photo)
			.b()
			.a(com.b.a.b.a.d.IN_SAMPLE_POWER_OF_2)
			.d()
			.e();
	}
	
	@Override
	public final int a() {
		return banners == null ? 0 : banners.size();
	}
	
	@Override
	public final boolean a(View view, Object obj) {
		// The page object returned below is the view itself, so identity is the match.
		return view == (View) obj;
	}
	
	@Override
	public final Object a(ViewGroup container, int position) {
		PushBanner banner = (PushBanner) banners.get(position);
		
		ImageView imageView = new ImageView(this.context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		
		ImageLoaderHelper.displayBanner(imageView, "http://api.media-server.example//media/" + banner.getUuid(), imageOptions);
		
		((ViewPager) container).addView(imageView, 0);
		
		// Each click handler is bound to this page's own banner item.
		imageView.setOnClickListener(new BannerClickListener(this, banner));

		return imageView;
	}

	@Override
	public final void a(ViewGroup container, Object obj) {
		((ViewPager) container).removeView((View) obj);
	}

	/**
	 * Copies the items into the adapter's own list, so later changes to data do not show. data
	 * must not be null.
	 */
	public final void setBanners(ArrayList data) {
		banners.clear();
		banners.addAll(data);
		c();
	}
	
}
