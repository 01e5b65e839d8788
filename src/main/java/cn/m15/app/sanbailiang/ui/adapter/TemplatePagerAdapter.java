/*
 * Pages through templates, building each page in code as a frame that holds the template photo
 * with a shadow image layered over it. Tapping the photo runs TemplateClickListener for that
 * template. getItemPosition always answers POSITION_NONE, so after setTemplates every existing
 * page is destroyed and rebuilt instead of kept.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Template;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class TemplatePagerAdapter extends android.support.v4.view.PagerAdapter {
    /**
     * Package-visible so the click and login listeners can use it to show dialogs and start
     * activities.
     */
    Context context;
    /**
     * Shows the noconnection drawable while loading and for an empty URI, downsamples by powers of
     * two and caches only in memory.
     */
    private DisplayImageOptions imageOptions;
    private ArrayList templates;

    public TemplatePagerAdapter(Context context2) {
        this.context = context2;
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.drawable.noconnection).showImageForEmptyUri(R.drawable.noconnection).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).build();
    }

    public final void setTemplates(ArrayList templates2) {
        this.templates = templates2;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // No templates set yet counts as zero pages.
        return this.templates == null ? 0 : this.templates.size();
    }

    @Override
    public final boolean isViewFromObject(View v, Object o) {
        // Each page is its own key: instantiateItem returns the frame it adds, so the key is
        // compared to the view by identity.
        return v == ((View) o);
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE.
        return -2;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Template template = (Template) this.templates.get(position);
        FrameLayout frameLayout = new FrameLayout(this.context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the frame fills the width and wraps its
        // height; the two images below fill the frame.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // The padding values are in pixels, not dp.
        frameLayout.setPadding(5, 5, 5, 5);
        ImageView background = new ImageView(this.context);
        background.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        background.setBackgroundResource(R.drawable.card_bgshadow_50);
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The image URL is a fixed media prefix followed by the template's photo name.
        ImageLoaderHelper.displayTemplate(imageView, "http://api.appserver.example//media/" + template.getPhoto(), this.imageOptions);
        imageView.setOnClickListener(new TemplateClickListener(this, template));
        frameLayout.addView(imageView);
        // The shadow frame is drawn on top of the template image
        frameLayout.addView(background);
        ((ViewPager) container).addView(frameLayout, 0);
        return frameLayout;
    }

    /**
     * Removes exactly the frame that instantiateItem returned for this page.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
