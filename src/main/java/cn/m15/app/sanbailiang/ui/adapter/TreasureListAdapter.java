/*
 * Feeds a list view with treasure rows built from item_treasure_list_fast, reusing recycled rows
 * through a TreasureViewHolder2 tag. getView fills the title, prices, age, location, sale status,
 * thumbnail and seller medal, and hides parts whose data is absent. layoutMode switches the
 * location cells between province/city and area/distance. addTreasures appends only items whose
 * ids match none already held, and clear empties the list; both refresh the view.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class TreasureListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private ArrayList treasures;
	/**
	 * Shows default_avatar while loading or for an empty uri, caches in memory and on disk, and
	 * downsamples by powers of two.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * 1 selects the province/city display in getView; any other value, including the default 0,
	 * selects area and distance.
	 */
	private int layoutMode;
	
	public TreasureListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
		this.treasures = new ArrayList();
		
		this.imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_avatar)
			.showImageForEmptyUri(R.drawable.default_avatar)
			.cacheInMemory(true)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	}

	@Override
	public final int getCount() {
		return treasures == null ? 0 : treasures.size();
	}

	@Override
	public final Object getItem(int position) {
		return treasures == null ? null : (Treasure) treasures.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the row index and is not tied to the treasure itself.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TreasureViewHolder2 holder;

		// A row is inflated only when there is none to recycle; otherwise the holder stored in its
		// tag supplies the child views without repeated lookups.
		if (convertView == null) {
			holder = new TreasureViewHolder2();
			
			convertView = inflater.inflate(R.layout.item_treasure_list_fast, null);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.picture);
			holder.medalView = (ImageView) convertView.findViewById(R.id.medal);
			
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.originalPriceView = (TextView) convertView.findViewById(R.id.old_price);
			holder.originalPriceBadge = (TextView) convertView.findViewById(R.id.old_price_badge);
			
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.areaView = (TextView) convertView.findViewById(R.id.area);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			
			convertView.setTag(holder);
		} else {
			holder = (TreasureViewHolder2) convertView.getTag();
		}

		Treasure treasure = (Treasure) treasures.get(position);
		
		// The title may carry HTML markup, which Html.fromHtml turns into styled text.
		holder.titleView.setText(Html.fromHtml(treasure.getTitle()));
		holder.priceView.setText("￥" + treasure.getPrice());
		
		// The original price is hidden when it is empty, the literal "null" or "0.00"; for
		// "129.00" both views show "￥129.00".
		if (!TextUtils.isEmpty(treasure.getOrgPrice()) &&
			!treasure.getOrgPrice().equals("null") &&
			!treasure.getOrgPrice().equals("0.00")) {
			holder.originalPriceView.setText("￥" + treasure.getOrgPrice());
			holder.originalPriceBadge.setText("￥" + treasure.getOrgPrice());
			holder.originalPriceView.setVisibility(View.VISIBLE);
			holder.originalPriceBadge.setVisibility(View.VISIBLE);
		} else {
			holder.originalPriceView.setVisibility(View.GONE);
			holder.originalPriceBadge.setVisibility(View.GONE);
		}
		
		// "modified" is either a date string or a unix timestamp in seconds
		if (!TextUtils.isEmpty(treasure.getModified())) {
			if (treasure.getModified().contains("-")) {
				// A value with a dash takes the date path. Otherwise seconds are scaled to
				// milliseconds, e.g. "1400000000" becomes 1400000000000. A value that has no dash
				// and is not all digits makes Long.parseLong throw NumberFormatException.
				holder.timeView.setText(AppUtils.formatDateTimeAgo(context, treasure.getModified()));
			} else {
				holder.timeView.setText(AppUtils.formatTimeAgo(context, Long.parseLong(treasure.getModified()) * 1000));
			}
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		
		// In mode 1 the distance cell carries the city. When province equals city, only the city
		// shows and the cell is blanked. Otherwise the area cell shows the province and the
		// distance cell shows a space plus the city.
		if (layoutMode == 1) {
			holder.distanceView.setVisibility(View.VISIBLE);
			
			if (treasure.getProv().equals(treasure.getCity())) {
				holder.areaView.setText(treasure.getCity());
				holder.distanceView.setText("");
			} else {
				holder.areaView.setText(treasure.getProv());
				holder.distanceView.setText(" " + treasure.getCity());
			}
		} else {
			// An empty area or the literal "null" falls back to the city.
			if (TextUtils.isEmpty(treasure.getArea())) {
				holder.areaView.setText(treasure.getCity());
			} else if (treasure.getArea().equals("null")) {
				holder.areaView.setText(treasure.getCity());
			} else {
				holder.areaView.setText(treasure.getArea());
			}
			
			// -1 marks an unknown distance and hides the cell.
			if (treasure.getDistance() != -1) {
				holder.distanceView.setText(AppUtils.formatDistance(context, treasure.getDistance()));
				holder.distanceView.setVisibility(View.VISIBLE);
			} else {
				holder.distanceView.setVisibility(View.GONE);
			}
		}
		
		// Flag 1 means on sale, with the volume formatted into the string; otherwise offline picks
		// the reason, and -1 and 2 both mean expired. Other offline values set no text, so a
		// recycled row keeps its previous status.
		if (treasure.getFlag() == 1) {
			holder.statusView.setText(context.getString(R.string.viewer_status_onsale, treasure.getVolume()));
		} else {
			switch (treasure.getOffline()) {
				case 0:
					holder.statusView.setText(R.string.viewer_status_offsale_by_cancel);
					break;
				case 1:
					holder.statusView.setText(R.string.viewer_status_offsale_by_sellout);
					break;
				case -1:
				case 2:
					holder.statusView.setText(R.string.viewer_status_offsale_by_expired);
					break;
			}
		}

		// The picture is reset first so a recycled row does not show the previous treasure's image
		// while the new one loads.
		holder.pictureView.setImageResource(R.drawable.default_avatar);
		ImageLoaderHelper.displayThumbnail(holder.pictureView, treasure.getPictureUrl(), imageOptions, null);
		
		String medal = treasure.getUserMedal();
		
		// An empty medal or the default-user value hides the medal. The four named values map to
		// their drawables, and any other value also hides it; INVISIBLE keeps the medal's space in
		// the row.
		if (!TextUtils.isEmpty(medal) && !"淘身边用户".equals(medal)) {
			holder.medalView.setVisibility(View.VISIBLE);
			
			if ("淘身边小编".equals(medal)) {
				holder.medalView.setImageResource(R.drawable.medal_editor);
			} else if ("放心购".equals(medal)) {
				holder.medalView.setImageResource(R.drawable.medal_safe);
			} else if ("微博认证的V用户".equals(medal)) {
				holder.medalView.setImageResource(R.drawable.medal_v);
			} else if ("微博认证的达人用户".equals(medal)) {
				holder.medalView.setImageResource(R.drawable.medal_talent);
			} else {
				holder.medalView.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.medalView.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	/**
	 * Each incoming item is checked only against items already held, so two matching items in the
	 * same batch are both added; survivors are appended in input order.
	 */
	public void addTreasures(ArrayList data) {
		ArrayList list = new ArrayList();
		
		for (Object o: data) {
			Treasure treasure = (Treasure) o;
			if (!isDuplicate(treasure, treasures)) {
				list.add(treasure);
			}
		}
		
		treasures.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		treasures.clear();
		notifyDataSetChanged();
	}
	
	// An item is a duplicate if it shares a non-empty, non-zero Taobao id or TSB id with an existing one
	private static boolean isDuplicate(Treasure src, ArrayList dest) {
		// The raw list is cast unchecked, so every element must be a Treasure or the loop throws
		// ClassCastException.
		for (Treasure item: (ArrayList<Treasure>) dest) {
			if (item.getTbId() != null && !TextUtils.isEmpty(item.getTbId()) && !"0".equals(item.getTbId())) {
				// equals is called on the held id, so a null id on src simply fails to match; the
				// first held item matching on either id ends the scan.
				if (item.getTbId().equals(src.getTbId())) {
					Log.d("TreasureListAdapter", item.getTbId() + "_" + src.getTbId());
					return true;
				}
			}
			
			if (item.getTsbId() != null && !TextUtils.isEmpty(item.getTsbId()) && !"0".equals(item.getTsbId())) {
				if (item.getTsbId().equals(src.getTsbId())) {
					Log.d("TreasureListAdapter", item.getTsbId() + "_" + src.getTsbId());
					return true;
				}
			}
		}

		return false;
	}
}
