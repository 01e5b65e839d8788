/*
 * Feeds a Gallery with one centre-cropped ImageView per TreasureImage, loading each picture's URL
 * through ImageLoaderHelper.displayPreview. The list may be null, in which case getCount reports
 * zero and no view is asked for. setImages swaps in a new list and tells the Gallery to refresh.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class GalleryImageAdapter extends BaseAdapter {	
	private Context context;
	private ArrayList images;
	private DisplayImageOptions imageOptions;
	
	public GalleryImageAdapter(Context context, ArrayList images) {
		this.context = context;
		this.images = images;
		// Shows slide_show_default while a picture loads or when its URL is empty, caches in
		// memory and on disk, downsamples by powers of two and honours EXIF orientation.
		imageOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.slide_show_default)
	        .showImageForEmptyUri(R.drawable.slide_show_default)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
	        .considerExifParams(true)
	        .build();
	}
	
	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images == null ? null : images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is not reused. Its size comes
		// from the gallery_image_width and gallery_image_height dimensions, truncated from float
		// pixels to int.
		ImageView iv = new ImageView(context);
		int width = (int) context.getResources().getDimension(R.dimen.gallery_image_width);
		int height = (int) context.getResources().getDimension(R.dimen.gallery_image_height);
		iv.setLayoutParams(new Gallery.LayoutParams(width, height));
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Each list element must be a TreasureImage, or this cast throws ClassCastException.
		ImageLoaderHelper.displayPreview(iv, ((TreasureImage) images.get(position)).getImageUrl(), imageOptions);
		return iv;
	}
	
	public void setImages(ArrayList arr) {
		images = arr;
		notifyDataSetChanged();
	}
		
}
