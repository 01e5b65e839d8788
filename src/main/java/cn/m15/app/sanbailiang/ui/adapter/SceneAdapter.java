/*
 * Builds one ViewPager page per scene. Each page has a header coloured from the scene's colour
 * string and exactly seven sub-scene images, each loaded from the media URL prefix and wired to
 * SubSceneClickListener. The grid flag picks between two layouts and is also passed to the image
 * loader. setScenes keeps the caller's list by reference and refreshes. Sub-scene taps reach the
 * hosting Context, which must implement SubSceneListener.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Scene;
import cn.m15.app.sanbailiang.entity.SubScene;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.util.ValueConverter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class SceneAdapter extends android.support.v4.view.PagerAdapter {

	Context context;
	private ArrayList scenes;
	
	/**
	 * Shared by every page: in-memory caching, power-of-two downsampling and EXIF orientation; no
	 * placeholder is configured.
	 */
	private DisplayImageOptions imageOptions;

	private boolean gridMode;
	
	public SceneAdapter(Context context) {
		this.context = context;
		this.imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.considerExifParams(true)
			.build();
	}
	
	public void setScenes(ArrayList data) {
		this.scenes = data;
		notifyDataSetChanged();
	}

	/**
	 * Takes effect only for pages created after the call, since no refresh is triggered here.
	 */
	public void setGridMode(boolean b) {
		this.gridMode = b;
	}
	
	@Override
	public final int getCount() {
		return scenes == null ? 0 : scenes.size();
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View layout = LayoutInflater.from(context).inflate(gridMode ? R.layout.item_scene_grid : R.layout.item_scene, null);
		
		TextView sceneNameView = (TextView) layout.findViewById(R.id.scene_name);
		// Both layouts must define sub_scene_0 to sub_scene_6, or findViewById returns null and
		// the later calls on those views throw.
		ImageView[] subSceneImageViews = new ImageView[7];
		int[] subSceneId = new int[] {
			R.id.sub_scene_0,
			R.id.sub_scene_1,
			R.id.sub_scene_2,
			R.id.sub_scene_3,
			R.id.sub_scene_4,
			R.id.sub_scene_5,
			R.id.sub_scene_6
		};
		
		for (int i = 0; i < 7; i++) {
			subSceneImageViews[i] = (ImageView) layout.findViewById(subSceneId[i]);
		}
		
		Scene scene = (Scene) scenes.get(position);

		// Background colour comes as "r,g,b"; fall back to dark grey if malformed
		String[] rgb = scene.getBgColor().split(",");

		// Example: "30,144,255" splits into three parts and gives Color.rgb(30,144,255); "30,144"
		// has two parts and gives the grey. Each part goes through ValueConverter.parseInt with 0
		// as the fallback argument.
		if (rgb.length != 3) {
			sceneNameView.setBackgroundColor(Color.rgb(44, 44, 44));
		} else {
			sceneNameView.setBackgroundColor(Color.rgb(ValueConverter.parseInt(rgb[0], 0), ValueConverter.parseInt(rgb[1], 0), ValueConverter.parseInt(rgb[2], 0)));
		}
		
		sceneNameView.setText(scene.getName());
		
		ArrayList subScenes = scene.getSubScenes();
		
		// Every scene needs at least seven sub-scenes, or get(i) throws IndexOutOfBoundsException;
		// any beyond the seventh are not shown.
		for (int i = 0; i < 7; i++) {
			SubScene subScene = (SubScene) subScenes.get(i);
			ImageLoaderHelper.displayLarge(subSceneImageViews[i], gridMode, "http://api.media-server.example//media/" + subScene.getPhoto(), imageOptions);
			subSceneImageViews[i].setOnClickListener(new SubSceneClickListener(this, subScene));
		}
		
		((ViewPager) container).addView(layout, 0);
		
		return layout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == (View) obj;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object obj) {
		((ViewPager) container).removeView((View) obj);
	}
	
}
