/*
 * Shows one item's detail page. It fills title, price and seller straight from the Treasure in its
 * arguments, then starts TreasureDetailTask. That task replaces the Treasure with the loaded one,
 * fills the rest of the view, sets purchaseUrl and chains RelatedTreasuresTask. The
 * package-private fields treasure, favorited, purchaseUrl, rootView and imageOptions are state
 * shared with those tasks and with the listeners. Clicks on buy, share and the shop row, and the
 * share sheet's choice, open other activities, while page views and clicks are recorded with the
 * item id and the previous page id.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.ui.activity.CommonWebviewActivity;
import cn.m15.app.sanbailiang.ui.activity.CreditLevelActivity;
import cn.m15.app.sanbailiang.ui.activity.LoginEntryActivity;
import cn.m15.app.sanbailiang.ui.activity.PurchaseActivity;
import cn.m15.app.sanbailiang.ui.activity.WeiboShareActivity;
import cn.m15.app.sanbailiang.ui.widget.ActionSheetDialog;
import cn.m15.app.sanbailiang.ui.widget.ActionSheetListener;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.WeChatShare;
import cn.m15.lib.tracking.UbRecorder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class TreasureDetailFragment extends BaseFragment implements View.OnClickListener, ActionSheetListener {
	/**
	 * Starts as the argument item and is replaced by TreasureDetailTask once the details load; the
	 * click handlers return early while it is null.
	 */
	Treasure treasure;
	private Button navRightButton;
	private Button buyButton;
	private Button shareButton;
	private LinearLayout shopRow;
	
	/**
	 * 1 means the user has favourited the item and any other value means not; updateFavouriteState
	 * keeps it in step with the nav button label.
	 */
	int favorited;
	/**
	 * Stays null until TreasureDetailTask sets it, so an earlier buy tap is only tracked and opens
	 * nothing.
	 */
	String purchaseUrl;
	View rootView;
	
	/**
	 * Shared with both detail tasks for all image loading. The loading drawable also stands in for
	 * an empty URL, and images are cached in memory and stretched to fill their views.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.preview_loading)
	        .showImageForEmptyUri(R.drawable.preview_loading)
	        .cacheInMemory(true)
	        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	        .considerExifParams(true)
	        .build();

	private com.tencent.mm.sdk.openapi.IWXAPI shareApi;

	/**
	 * Previous page id from the pre_id argument, or empty when it is absent; it goes into every
	 * UbRecorder record.
	 */
	private String preId;
	/**
	 * The argument item's tbId or empty. It is set once here and is not refreshed when the loaded
	 * item replaces treasure.
	 */
	private String treasureId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When state is being restored, returning null gives the fragment no view. All later
		// setup, including the detail request, is skipped.
		if (savedInstanceState != null) {
			return null;
		}
		shareApi = WeChatShare.createWxApi(getActivity());
		rootView = inflater.inflate(R.layout.fragment_treasure_detail, null);
		// The favourite button lives in the host activity's navigation bar, not in this layout.
		// The activity must therefore provide R.id.navigation_bar with a Button as its right
		// panel.
		NavigationBarEx navBar = (NavigationBarEx) getActivity().findViewById(R.id.navigation_bar);
		navRightButton = (Button) navBar.getRightPanelView();
		navRightButton.setOnClickListener(new FavouriteClickListener(this));
		navBar.setRightPanelView(navRightButton);
		
		buyButton = (Button) rootView.findViewById(R.id.button_buy);
		shareButton = (Button) rootView.findViewById(R.id.button_share);
		shopRow = (LinearLayout) rootView.findViewById(R.id.shop_row);
		
		buyButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		shopRow.setOnClickListener(this);
		
		Bundle arguments = getArguments();
		// The treasure argument is required. Its non-empty fields are shown at once, before the
		// full details arrive.
		treasure = (Treasure) arguments.getSerializable("treasure");
		if (!TextUtils.isEmpty(treasure.getTitle()))
			((TextView) rootView.findViewById(R.id.text_title)).setText(treasure.getTitle());
		if (!TextUtils.isEmpty(treasure.getPrice()))
			((TextView) rootView.findViewById(R.id.text_treause_price)).setText(getString(R.string.treasure_price_description, treasure.getPrice()));
		if (!TextUtils.isEmpty(treasure.getSellerNick()))
			((TextView) rootView.findViewById(R.id.text_seller_nickname)).setText(treasure.getSellerNick());
		
		TreasureDetailTask task = new TreasureDetailTask(this);
		// Arguments go in the order weiboId, tsbId, tbId, then the flag as a string, matching the
		// indices that TreasureDetailTask reads.
		task.execute(new String[]{treasure.getWeiboId(), treasure.getTsbId(), treasure.getTbId(), treasure.getFlag() + ""});
		
		preId = arguments.getString("pre_id") == null ? "" : arguments.getString("pre_id");
		
		treasureId = TextUtils.isEmpty(treasure.getTbId()) ? "" : treasure.getTbId();
		// The Enter event comes after preId and treasureId are set, because both go into the
		// record.
		trackViewEvent("Enter");
		rootView.setOnKeyListener(new BackKeyListener2(this));
		return rootView;
	}
	
	/**
	 * Stores the state and sets the nav button label: 1 offers unfavourite, and anything else
	 * offers favourite. Both favourite tasks and the detail load call it.
	 */
	final void updateFavouriteState(int state) {
		favorited = state;
		if (favorited == 1) {
			navRightButton.setText(R.string.unfavourite);
		} else {
			navRightButton.setText(R.string.favourite);
		}
	}
	
	/**
	 * Adds one icon per level within bands of five: 1–5 plain icons, 6–10 half crowns, 11–15
	 * crowns and 16–20 golden crowns. For example, credit 12 gives 12 − 10 = 2 crowns. Zero,
	 * negatives and values above 20 add nothing. The rank array serves only as the loop count, and
	 * existing children of the layout are kept.
	 */
	void addCreditStars(LinearLayout creditLayout, int credit) {
		// Returns when the fragment is detached, because createStarImage needs the activity as a
		// context.
		if (getActivity() == null) {
			return;
		}
		int rank[];
		if (credit > 0 && credit <= 5) {
			rank = new int[credit];
			for (int i = 0; i < rank.length; i++) {
				creditLayout.addView(createStarImage(R.drawable.ic_rank_favorite));
			}
		} else if (credit >= 6 && credit <= 10) {
			rank = new int[credit - 5];
			for (int i = 0; i < rank.length; i++) {
				creditLayout.addView(createStarImage(R.drawable.ic_rank_half_crown));
			}
		} else if (credit >= 11 && credit <= 15) {
			rank = new int[credit - 10];
			for (int i = 0; i < rank.length; i++) {
				creditLayout.addView(createStarImage(R.drawable.ic_rank_crown));
			}
		} else if (credit >= 16 && credit <= 20) {
			rank = new int[credit - 15];
			for (int i = 0; i < rank.length; i++) {
				creditLayout.addView(createStarImage(R.drawable.ic_rank_goldern_crown));
			}
		}
	}
	
	private ImageView createStarImage(int res) {
		ImageView starImage = new ImageView(getActivity());
		starImage.setImageResource(res);
		starImage.setScaleType(ImageView.ScaleType.FIT_XY);
		return starImage;
	}
	
	/**
	 * Handles the buy button, the share button and the shop row; any other id, such as a related
	 * item slot, falls through without action.
	 */
	@Override
	public void onClick(View v) {
		if (treasure == null) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.button_buy:
			trackClickEvent("ClickBuyButton");
			if (!TextUtils.isEmpty(purchaseUrl)) {
				intent = new Intent(getActivity(), PurchaseActivity.class);
				intent.putExtra("buy_url", purchaseUrl);
				startActivity(intent);
			}
			break;
			
		case R.id.button_share:
			trackClickEvent("ClickShareButton");
			final ActionSheetDialog sheetDialog = new ActionSheetDialog(getActivity(), this);
			sheetDialog.show();
			break;
			
		// Opens the shop URL in the in-app web view with allow_override set. With no URL nothing
		// happens, and unlike the two buttons this click is never tracked.
		case R.id.shop_row:
			final String shopUrl = treasure.getShopUrl();
			if (!TextUtils.isEmpty(shopUrl)) {
				intent = new Intent(getActivity(), CommonWebviewActivity.class);
				intent.putExtra("allow_override", true);
				intent.setData(Uri.parse(shopUrl));
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Sends each event to two sinks: a UbRecorder record with treasureId and preId as positional
	 * params, and an event holding the label and treasureId. Unlike trackClickEvent, the event
	 * here leaves out preId.
	 */
	void trackViewEvent(String labelName) {
		UbRecorder.getInstance().newRecord("GuideTreasureDetail", labelName)
		.addParam("" + treasureId)
		.addParam("" + preId)
		.commit();		
		EventBuilderFactory.createEventBuilder(getActivity(), "GuideTreasureDetail")
		.put("LabelName", labelName)
		.put("\u5b9d\u8d1dID", treasureId)
		.send();
	}
	
	/**
	 * Same two sinks as trackViewEvent, but the event also carries preId.
	 */
	void trackClickEvent(String labelName) {
		UbRecorder.getInstance().newRecord("GuideTreasureDetail", labelName)
		.addParam("" + treasureId)
		.addParam("" + preId)
		.commit();
		EventBuilderFactory.createEventBuilder(getActivity(), "GuideTreasureDetail")
		.put("LabelName", labelName)
		.put("\u5b9d\u8d1dID", treasureId)
		.put("preId", preId)
		.send();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Show and Hidden mark each visible period, so the first resume is recorded as Show right
		// after Enter.
		trackViewEvent("Show");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		trackViewEvent("Hidden");
	}
	
	@Override
	public void onItemSelected2(int item) {
		Intent intent = null;
		switch (item) {
		case 0:
			if (!isLoggedIn()) {
				intent = new Intent(getActivity(), LoginEntryActivity.class);
			} else {
				// For type 1, a missing or invalid account opens login in Sina bind mode, adding
				// reauth when data exists but authorisation fails. A toast explains which case
				// applies.
				if (getOauthData(1) != null && hasOauth(1)) {
					intent = new Intent(getActivity(), WeiboShareActivity.class);
					intent.putExtra("oauth_type", 1);
					intent.putExtra("tsb_treasure", treasure);
				} else {
					intent = new Intent(getActivity(), LoginEntryActivity.class);
					intent.putExtra("sina_only", true);
					intent.putExtra("bind_sina", true);
					if (getOauthData(1) == null) {
						showToast(getString(R.string.need_send_share_via_weibo));
					} else if (!hasOauth(1)) {
						intent.putExtra("reauth", true);
						showToast(getString(R.string.need_check_login_via_weibo_public));
					}
				}
			}
			// Each branch of case 0 assigns intent, so startActivity is never passed null here.
			startActivity(intent);
			break;
			
		case 1:
			if (!isLoggedIn()) {
				intent = new Intent(getActivity(), LoginEntryActivity.class);
				intent.putExtra("sina_only", false);
			} else {
				if (getOauthData(4) != null && hasOauth(4)) {
					intent = new Intent(getActivity(), WeiboShareActivity.class);
					intent.putExtra("oauth_type", 4);
					intent.putExtra("tsb_treasure", treasure);
				} else {
					// For types 4 and 16, a missing or invalid authorisation leads to
					// CreditLevelActivity rather than login, with a toast giving the reason.
					intent = new Intent(getActivity(), CreditLevelActivity.class);
					if (getOauthData(4) == null) {
						showToast(getString(R.string.need_send_share_via_tencent_weibo));
					} else if (!hasOauth(4)) {
						showToast(getString(R.string.need_check_login_via_tencent_weibo_public));
					}
				}
			}
			startActivity(intent);
			break;
			
		case 2:
			if (!isLoggedIn()) {
				intent = new Intent(getActivity(), LoginEntryActivity.class);
			} else {
				if (getOauthData(16) != null && hasOauth(16)) {
					intent = new Intent(getActivity(), WeiboShareActivity.class);
					intent.putExtra("oauth_type", 16);
					intent.putExtra("tsb_treasure", treasure);
				} else {
					intent = new Intent(getActivity(), CreditLevelActivity.class);
					if (getOauthData(16) == null) {
						showToast(getString(R.string.need_send_share_via_renren));
					} else if (!hasOauth(16)) {
						showToast(getString(R.string.need_check_login_via_renren_public));
					}
				}
			}
			startActivity(intent);
			break;
			
		case 5:
			// The body is the share text followed by a link built from the item's tbId.
			String sms_body = getString(R.string.share_sms_body) + String.format("http://api.item-share.example/taobao_item.php?item_id=%s", treasure.getTbId());
			Intent sms_msgapp = new Intent();
			sms_msgapp.setAction("android.intent.action.SEND");
			sms_msgapp.putExtra("android.intent.extra.TEXT", sms_body);
			sms_msgapp.setType("text/plain");
			startActivity(Intent.createChooser(sms_msgapp, getString(R.string.choose_sms)));
			break;
			
		case 3:
			WeChatShare.shareTreasure(shareApi, treasure, false, getActivity());
			break;
			
		case 4:
			WeChatShare.shareTreasure(shareApi, treasure, true, getActivity());
			break;
		}
	}
	
}
