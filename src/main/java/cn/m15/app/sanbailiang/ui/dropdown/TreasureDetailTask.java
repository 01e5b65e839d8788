/*
 * Fetches the item's full details off the UI thread. On success it swaps them into the fragment
 * and builds the rest of the page: preview, text fields, credit icons, location, trade rates,
 * extra images and purchaseUrl. It then starts RelatedTreasuresTask. On error code 1703 or -1 it
 * removes the favourite and shows a dialog whose OK button or cancel finishes the activity. A null
 * result or any other error leaves the page as drawn from the arguments.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.TreasureApi;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TradeRate;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.ui.task.ContextTask;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.util.ValueConverter;

import java.util.ArrayList;

final class TreasureDetailTask extends ContextTask {
	/**
	 * Taken from the request arguments so that the error path can unfavourite the same item in
	 * onPostExecute.
	 */
	String tsbId;
	String tbId;
	final TreasureDetailFragment owner;
	
	TreasureDetailTask(TreasureDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		String params[] = (String[]) args;
		// Set on the background thread and read later in onPostExecute. params[3] is the flag,
		// parsed with a default of 0.
		tsbId = params[1];
		tbId = params[2];
		return TreasureApi2.getTreasureDetail(context, params[0], params[1], params[2], ValueConverter.parseInt(params[3], 0));
	}

	@Override
	protected final void onPostExecute(Object res) {
		ApiData result = (ApiData) res;
		super.onPostExecute(result);
		if (result == null) {
			return;
		}
		
		if (result.getE() != null) {
			if (result.getE() instanceof ErrorCodeException) {
				int code = ((ErrorCodeException) result.getE()).getErrorCode();
				// The item can't be loaded: unfavourite it and let the user close the page
				if (code == 1703 || code == -1) {
					new UnfavouriteTask(owner).execute(new String[]{tsbId, tbId});
					
					// The catch covers a NullPointerException while building or showing the
					// dialog, for instance when the fragment no longer has an activity.
					try {
						AlertDialog dialog = new AlertDialog.Builder(owner.getActivity())
								.setTitle(R.string.treasure_not_found)
								.setNegativeButton(R.string.dialog_button_ok, new OkFinishListener(owner))
								.setOnCancelListener(new CancelFinishListener(owner))
								.create();
						dialog.show();
						
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
			// Every error returns here, so no part of the detail view gets filled in.
			return;
		} else {
			Treasure t = (Treasure) result.getData();
			// A detached fragment stops here, and the loaded item is dropped.
			if (owner.getActivity() != null) {
				// Carries the modified value over from the argument item, because the loaded
				// object replaces it as a whole.
				t.setModified(owner.treasure.getModified());
				owner.treasure = t;
				TreasureApi.saveTrackScan(owner.getActivity(), owner.treasure);
			} else
				return;
			owner.favorited = owner.treasure.getFavorited();
			owner.updateFavouriteState(owner.treasure.getFavorited());
			
			ImageView preview = (ImageView) owner.rootView.findViewById(R.id.image_preview);
			ImageLoaderHelper.displayPreview(preview, owner.treasure.getPictureUrl(), owner.imageOptions);
			((TextView) owner.rootView.findViewById(R.id.text_title)).setText(owner.treasure.getTitle());
			((TextView) owner.rootView.findViewById(R.id.text_treause_price)).setText(owner.getString(R.string.treasure_price_description, owner.treasure.getPrice()));
			((TextView) owner.rootView.findViewById(R.id.text_seller_nickname)).setText(owner.treasure.getSellerNick());
			// Icons are appended to row_credit without clearing it.
			owner.addCreditStars((LinearLayout) owner.rootView.findViewById(R.id.row_credit), owner.treasure.getCredit());
			((TextView) owner.rootView.findViewById(R.id.text_lives_in)).setText(owner.getString(R.string.treasure_live_in, 
					owner.treasure.getProv() + owner.treasure.getCity()));
			
			// Rates are appended after the layout's existing children. An empty or missing list
			// adds a single light gray, centred placeholder instead.
			ViewGroup layout = (ViewGroup) owner.rootView.findViewById(R.id.layout_trade_rate);
			ArrayList<TradeRate> rates = owner.treasure.getTradeRate();
			if (rates == null || rates.size() <= 0) {
				TextView emptyRate = new TextView(owner.getActivity());
				emptyRate.setText(R.string.no_trade_rate);
				emptyRate.setTextColor(Color.LTGRAY);
				emptyRate.setTextSize(14);
				emptyRate.setGravity(Gravity.CENTER_HORIZONTAL);
				emptyRate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layout.addView(emptyRate);
			} else {
				View rateView;
				TextView rateContent;
				TextView rateDeal;
				for (TradeRate rate : rates) {
					// Null entries are skipped, so a list holding only nulls shows neither rates
					// nor the placeholder.
					if (rate == null) {
						continue;
					}
					rateView = owner.getActivity().getLayoutInflater().inflate(R.layout.view_trade_rate, null);
					rateContent = (TextView) rateView.findViewById(R.id.text_rate_content);
					rateDeal = (TextView) rateView.findViewById(R.id.text_rate_deal);
					
					rateContent.setText(rate.getContent());
					// Content and deal are each cut to two lines with a trailing ellipsis, and an
					// empty deal shows the default label.
					rateContent.setMaxLines(2);
					rateContent.setEllipsize(TextUtils.TruncateAt.END);
					rateDeal.setText(TextUtils.isEmpty(rate.getDeal()) ? owner.getString(R.string.default_rate_deal) : rate.getDeal());
					rateDeal.setMaxLines(2);
					rateDeal.setEllipsize(TextUtils.TruncateAt.END);
					layout.addView(rateView);
				}
			}
			
			LinearLayout image_layout = (LinearLayout) owner.rootView.findViewById(R.id.image_layout);
			// Each extra image gets its own full-width view with a 100-pixel minimum height and a
			// 5-pixel bottom gap. The image is scaled to fit inside while the view follows its
			// aspect ratio.
			if (owner.treasure.getImageList() != null) {
				ImageView treasureImage;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				for (TreasureImage image : owner.treasure.getImageList()) {
					treasureImage = new ImageView(owner.getActivity());
					treasureImage.setMinimumHeight(100);
					treasureImage.setPadding(0, 0, 0, 5);
					treasureImage.setAdjustViewBounds(true);
					treasureImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					image_layout.addView(treasureImage, lp);
					ImageLoaderHelper.displayPreview(treasureImage, image.getImageUrl(), owner.imageOptions);
				}
			}
			
			// When the item has no purchase link, the fallback puts the tbId into a fixed
			// item-page address pattern.
			owner.purchaseUrl = TextUtils.isEmpty(owner.treasure.getPurchaseLink()) ? 
					String.format("http://a.m.taobao.com/i%s.html", owner.treasure.getTbId()) : owner.treasure.getPurchaseLink();
			
			// Related items load only after the details succeed, using the loaded item's tbId.
			new RelatedTreasuresTask(owner).execute(new String[]{owner.treasure.getTbId()});
		}
	}
}
