/*
 * Supplies sub-category cells using the same item_home_category layout as the top-level adapter,
 * plus a count view. Each bind tags the cell with a Category built from the name, which a row tap
 * reads. The icon is hidden when the sub-category has none. Counts appear only when the city from
 * AppUtils is one of the five listed names.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Category;
import cn.m15.app.sanbailiang.entity.TsbSubCategory;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class TsbSubCategoryAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList subCategories;
	private DisplayImageOptions imageOptions;

	public TsbSubCategoryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
		this.subCategories = new ArrayList();
		
		this.imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.considerExifParams(true)
			.cacheOnDisk(true)
			.build();
	}
	
	@Override
	public final int getCount() {
		return subCategories == null ? 0 : subCategories.size();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final Object getItem(int position) {
		return subCategories == null ? null : (TsbSubCategory) subCategories.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SubCategoryViewHolder holder;
		
		if (convertView == null) {
			holder = new SubCategoryViewHolder();
			
			convertView = inflater.inflate(cn.m15.app.sanbailiang.R.layout.item_home_category, null);
			holder.iconView = (ImageView) convertView.findViewById(cn.m15.app.sanbailiang.R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(cn.m15.app.sanbailiang.R.id.name);
			holder.numberView = (TextView) convertView.findViewById(cn.m15.app.sanbailiang.R.id.number);
			
			// A keyed slot is needed because the plain tag is overwritten with a Category on every
			// bind; a holder kept there would be replaced, and the later cast would fail.
			convertView.setTag(R.id.name, holder);
		} else {
			holder = (SubCategoryViewHolder) convertView.getTag(R.id.name);
		}
		
		TsbSubCategory subCategory = (TsbSubCategory) subCategories.get(position);
		// The row's own tag is its Category, which a row tap reads.
		convertView.setTag(new Category(subCategory.getName()));
		holder.nameView.setText(subCategory.getName());
		
		// An empty icon path hides the icon with GONE so the name takes its space; otherwise the
		// icon is made visible again in case a recycled cell had hidden it.
		if (TextUtils.isEmpty(subCategory.getIcon())) {
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayIcon(holder.iconView, "http://api.media-server.example//media/" + subCategory.getIcon(), imageOptions);
		}

		// Item counts are only shown for these cities
		String city = AppUtils.getCity(context);
		// Each literal has its leading '*' stripped before comparison, so the city must equal the
		// bare name exactly; equals is called on the result, so getCity must not return null.
		if (city.equals("*北京".replace("*", "")) ||
			city.equals("*广州".replace("*", "")) ||
			city.equals("*杭州".replace("*", "")) ||
			city.equals("*上海".replace("*", "")) ||
			city.equals("*深圳".replace("*", ""))) {
			// A count of 0 clears the text. A count of 12 shows "12" followed by the treasure_count
			// string.
			holder.numberView.setVisibility(View.VISIBLE);
			if (subCategory.getNumber() != 0) {
				holder.numberView.setText(subCategory.getNumber() + context.getString(R.string.treasure_count));
			} else {
				holder.numberView.setText("");
			}
		} else {
			// Outside those cities the count view is removed from the layout with GONE.
			holder.numberView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public void setSubCategories(ArrayList data) {
		// Stored without copying; null makes getCount return 0 and getItem return null.
		this.subCategories = data;
		notifyDataSetChanged();
	}
	
}
