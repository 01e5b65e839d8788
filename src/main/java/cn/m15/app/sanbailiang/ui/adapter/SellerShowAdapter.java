/*
 * Lays out seller show pictures in a repeating five-row pattern of four view types, each row
 * holding two or three pictures, and reports taps as a seller's user id. getCount and getView both
 * derive row boundaries from getItemViewType, so the pattern, the row count and the first-item
 * formula in getView must change together. Each picture view carries its item index as a tag and
 * this adapter as click listener, and onClick reads the index back. Items accumulate through
 * addSellers and are dropped by clearSellers.
 */
package cn.m15.app.sanbailiang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SellerShow;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public final class SellerShowAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;

	private LayoutInflater inflater;

	/**
	 * Raw list of SellerShow items; indexes into it are item indexes, not row positions.
	 */
	private ArrayList sellerShows;

	private DisplayImageOptions imageOptions;

	/**
	 * Width passed in by the caller; getView derives the fixed row heights from it.
	 */
	private int screenWidth;

	/**
	 * The three label fields are string resources appended to every picture URL in bindImage.
	 * titleLabel goes to the big or center picture, countLabel to both split pictures,
	 * fallbackLabel to all others.
	 */
	private String titleLabel;

	private String countLabel;

	private String fallbackLabel;

	public SellerShowAdapter(Context context, int screenWidth) {
		this.context = context;
		this.screenWidth = screenWidth;
		inflater = LayoutInflater.from(this.context);
		sellerShows = new ArrayList();
		// Placeholder slide_show_default while loading or for an empty URL, disk caching,
		// power-of-two downsampling and EXIF orientation; no in-memory caching is requested.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.slide_show_default).showImageForEmptyUri(R.drawable.slide_show_default)
				.cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).build();
		titleLabel = context.getString(R.string.small_slide_big_pic_type);
		countLabel = context.getString(R.string.small_slide_middle_pic_type);
		fallbackLabel = context.getString(R.string.small_slide_small_pic_type);
	}

	@Override
	public int getCount() {
		if (sellerShows == null) {
			return 0;
		} else {
			// Rows hold three items and split rows (type 2) two, so five rows hold 14 items; a
			// partial trailing group still gets its own row: 7 items give 3 rows, 6 give 2.
			int rows = 0;
			// Each pass adds the capacity of the row being counted and stops once the capacity
			// reaches the item count. An empty list skips the loop and gives 0 rows.
			for (int shown = 0; shown < sellerShows.size(); rows++) {
				shown += getItemViewType(rows) == 2 ? 2 : 3;
			}
			return rows;
		}
	}

	@Override
	public Object getItem(int position) {
		if (sellerShows == null) {
			return null;
		} else {
			return sellerShows.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must equal the number of distinct values getItemViewType returns (0 to 3). ListView then
	 * hands a recycled view back only to a row of the same type, which the holder casts in getView
	 * rely on.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		if ((position + 1) % 5 == 0) {
			// position 4 , 9, 14...
			return 1;
		} else if ((position + 3) % 5 == 0) {
			// position 2 , 7, 12...
			return 2;
		} else if ((position + 4) % 5 == 0) {
			// position 1 , 6, 11...
			return 3;
		} else {
			// position 0, 3, 5, 8, 10...
			return 0;
		}
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BigImageHolder bigHolder = null;
		SplitImageHolder splitHolder = null;
		TripleImageHolder tripleHolder = null;
		RowImageHolder rowHolder = null;
		View view = convertView;
		// Inflates the layout for this row's type and sizes its main picture from screenWidth.
		// Integer division happens first: a width of 1000 gives 333 * 2 = 666 for the big and
		// center pictures, 500 for the split picture and 333 for the simple row.
		if (view == null) {
			if (getItemViewType(position) == 1) {
				view = inflater.inflate(R.layout.seller_show_row_big, null);
				bigHolder = new BigImageHolder(this);
				view.findViewById(R.id.big_image).getLayoutParams().height = (this.screenWidth / 3 * 2);
				bigHolder.bigImage = (ImageView) view.findViewById(R.id.big_image);
				bigHolder.topImage = (ImageView) view.findViewById(R.id.extra_top_image);
				bigHolder.bottomImage = (ImageView) view.findViewById(R.id.extra_bottom_image);
			} else if (getItemViewType(position) == 2) {
				view = inflater.inflate(R.layout.seller_show_row_split, null);
				splitHolder = new SplitImageHolder(this);
				splitHolder.leftImage = (ImageView) view.findViewById(R.id.left_image);
				view.findViewById(R.id.left_image).getLayoutParams().height = (this.screenWidth / 2);
				splitHolder.rightImage = (ImageView) view.findViewById(R.id.right_image);
			} else if (getItemViewType(position) == 3) {
				view = inflater.inflate(R.layout.seller_show_row_small, null);
				tripleHolder = new TripleImageHolder(this);
				tripleHolder.centerImage = (ImageView) view.findViewById(R.id.origin_center_image);
				view.findViewById(R.id.origin_center_image).getLayoutParams().height = (this.screenWidth / 3 * 2);
				tripleHolder.leftImage = (ImageView) view.findViewById(R.id.origin_left_image);
				tripleHolder.rightImage = (ImageView) view.findViewById(R.id.origin_right_image);
			} else {
				view = inflater.inflate(R.layout.seller_show_row_simple, null);
				rowHolder = new RowImageHolder(this);
				rowHolder.firstImage = (ImageView) view.findViewById(R.id.first_image);
				view.findViewById(R.id.first_image).getLayoutParams().height = (this.screenWidth / 3);
				rowHolder.secondImage = (ImageView) view.findViewById(R.id.second_image);
				rowHolder.thirdImage = (ImageView) view.findViewById(R.id.third_image);
			}

			// The holder is stored as the row's tag so a later call with this view as convertView
			// can skip findViewById.
			if (getItemViewType(position) == 1) {
				view.setTag(bigHolder);
			} else if (getItemViewType(position) == 2) {
				view.setTag(splitHolder);
			} else if (getItemViewType(position) == 3) {
				view.setTag(tripleHolder);
			} else {
				view.setTag(rowHolder);
			}
		} else {
			// Safe only because recycling keeps view types apart; the tag's holder class matches
			// the current row type.
			if (getItemViewType(position) == 1) {
				bigHolder = (BigImageHolder) view.getTag();
			} else if (getItemViewType(position) == 2) {
				splitHolder = (SplitImageHolder) view.getTag();
			} else if (getItemViewType(position) == 3) {
				tripleHolder = (TripleImageHolder) view.getTag();
			} else {
				rowHolder = (RowImageHolder) view.getTag();
			}
		}

		// Row n begins at item 3n less the split rows before it, so row 4 begins at item 11.
		int first = position * 3 - (position + 2) / 5;
		// Type 1 and type 3 rows give their main picture titleLabel, the split row gives both
		// pictures countLabel, and every other picture gets fallbackLabel.
		if (getItemViewType(position) == 1) {
			bindImage(bigHolder.bigImage, first, titleLabel);
			bindImage(bigHolder.topImage, first + 1, fallbackLabel);
			bindImage(bigHolder.bottomImage, first + 2, fallbackLabel);
		} else if (getItemViewType(position) == 2) {
			bindImage(splitHolder.leftImage, first, countLabel);
			bindImage(splitHolder.rightImage, first + 1, countLabel);
		} else if (getItemViewType(position) == 3) {
			bindImage(tripleHolder.leftImage, first, fallbackLabel);
			bindImage(tripleHolder.centerImage, first + 1, titleLabel);
			bindImage(tripleHolder.rightImage, first + 2, fallbackLabel);
		} else {
			bindImage(rowHolder.firstImage, first, fallbackLabel);
			bindImage(rowHolder.secondImage, first + 1, fallbackLabel);
			bindImage(rowHolder.thirdImage, first + 2, fallbackLabel);
		}
		return view;
	}
	
	/**
	 * position here is an item index. Beyond the list or with an empty URL, the view is made
	 * INVISIBLE, which keeps its layout space so the row keeps its shape.
	 */
	private void bindImage(ImageView imageView, int position, String extra) {
		// the last row may be only partly filled
		if (position < sellerShows.size()
				&& !TextUtils.isEmpty(((SellerShow) sellerShows.get(position)).getPicUrl())) {
			ImageLoaderHelper.displayImage(imageView, ((SellerShow) sellerShows.get(position)).getPicUrl() + extra,
					imageOptions);
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		// The tag and the listener are reset on every bind because the ImageView may be recycled
		// from a row showing other items.
		imageView.setTag(position);
		imageView.setOnClickListener(this);
	}

	public void addSellers(ArrayList sellers) {
		sellerShows.addAll(sellers);
		notifyDataSetChanged();
	}

	public void clearSellers() {
		sellerShows.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The tag is the item index stored by bindImage and is unboxed from Integer.
		int position = (Integer) v.getTag();
		// The Context given to the constructor must implement SellerClickListener, or this cast
		// throws ClassCastException.
		String uid = ((SellerShow) sellerShows.get(position)).getUserId();
		((SellerClickListener) context).onSellerClick(uid);
	}
}
