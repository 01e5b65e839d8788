/*
 * Builds the personal-center tab. onCreate binds every row and button to one click handler, puts a
 * settings button in the navigation bar, registers a broadcast receiver and fills the
 * recommended-app list from a cached file. Each onResume re-reads the stored city and account data
 * and repaints the page, either in a logged-in style with counts and badges or in a greyed guest
 * style. onClick sends taps to other screens and shows a login dialog for entries that need an
 * account. onActivityResult applies results from the university and city pickers, and page enter,
 * show, hide and click events go to two trackers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.RecommendApp;
import cn.m15.app.sanbailiang.ui.widget.CustomDialogBuilder;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.lib.tracking.UbRecorder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class TabMeActivity extends BaseActivity implements View.OnClickListener {

	private Button btnMyTreasure;
	private Button btnDraft;
	private Button btnFavoriteTreasure;
	private Button btnContactedTreasure;
	private Button btnScanedTreasure;
	private Button btnFriends;
	private Button btnFollowers;
	private Button btnUserGuide;
	private Button btnBuyerGuide;
	private Button btnTrade;
	private Button btnUniversity;

	private ImageView imgSinaBadge;
	private ImageView imgTaobaoBadge;
	private ImageView imgRealNameBadge;
	private ImageView imgCertBadge;
	private ImageView imgPhoneBadge;
	private ImageView imgEmailBadge;

	private View levelLayout;
	private TextView titleText;
	private ImageView levelIcon;

	private ImageView avatarImage;
	private ImageView sellerBadge;
	private TextView nameText;
	private TextView messageCountText;
	private TextView noticeCountText;
	private TextView draftCountText;

	private Button cityButton;
	private Button timelineButton;
	private Button findFriendButton;
	private Button messageButton;

	/**
	 * Created with this activity as argument; registered in onCreate and unregistered in
	 * onDestroy, so it lives as long as this instance.
	 */
	private BroadcastReceiver tabMeReceiver = new TabMeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_me);
		setupNavigationBar(R.id.activity_me_navigataion_bar);
		setTitle(R.string.app_name);

		// ubc tracking 进入个人中心页面
		UbRecorder.getInstance().newRecord("Me", "Enter").commit();
		// Each lifecycle or click event is recorded twice, once by UbRecorder and once by an event
		// builder under "LabelName" with the same label; keep both when adding events.
		EventBuilderFactory.createEventBuilder(activity, "Me")
				.put("LabelName", "Enter").commit();

		levelLayout = findViewById(R.id.activity_me_level);
		levelLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.activity_me_level_text);
		levelIcon = (ImageView) findViewById(R.id.activity_me_level_icon);

		imgEmailBadge = (ImageView) findViewById(R.id.me_img_email_badge);
		imgPhoneBadge = (ImageView) findViewById(R.id.me_img_phone_badge);
		imgSinaBadge = (ImageView) findViewById(R.id.me_img_sina_badge);
		imgTaobaoBadge = (ImageView) findViewById(R.id.me_img_taobao_badge);
		imgRealNameBadge = (ImageView) findViewById(R.id.me_img_real_name_badge);
		imgCertBadge = (ImageView) findViewById(R.id.me_img_cert_badge);

		avatarImage = (ImageView) findViewById(R.id.activity_me_image_avatar);
		sellerBadge = (ImageView) findViewById(R.id.activity_me_image_seller);

		nameText = (TextView) findViewById(R.id.activity_me_text_name);
		cityButton = (Button) findViewById(R.id.activity_me_btn_city);
		draftCountText = (TextView) findViewById(R.id.activity_me_btn_draft_count);
		messageCountText = (TextView) findViewById(R.id.activity_me_message_count_text);
		noticeCountText = (TextView) findViewById(R.id.activity_me_notice_count_text);
		cityButton.setOnClickListener(this);

		timelineButton = (Button) findViewById(R.id.activity_me_btn_timeline);
		findFriendButton = (Button) findViewById(R.id.activity_me_btn_find_friend);
		messageButton = (Button) findViewById(R.id.activity_me_btn_message);

		btnMyTreasure = (Button) findViewById(R.id.activity_me_btn_my_treasure);
		btnDraft = (Button) findViewById(R.id.activity_me_btn_draft);
		btnFavoriteTreasure = (Button) findViewById(R.id.activity_me_btn_favorite_treasure);
		btnContactedTreasure = (Button) findViewById(R.id.activity_me_btn_contact_treasure);
		btnScanedTreasure = (Button) findViewById(R.id.activity_me_btn_scan_treasure);

		btnFriends = (Button) findViewById(R.id.activity_me_btn_friends);
		btnFollowers = (Button) findViewById(R.id.activity_me_btn_followers);
		btnUserGuide = (Button) findViewById(R.id.activity_me_btn_user_guide);
		btnBuyerGuide = (Button) findViewById(R.id.activity_me_btn_buyer_guide);
		btnTrade = (Button) findViewById(R.id.activity_me_btn_trade);
		btnUniversity = (Button) findViewById(R.id.activity_me_btn_university);

		// Placeholder counts until refreshUserInfo runs in onResume and replaces them with the
		// account's numbers, or with "0" again for guests.
		btnFriends.setText(activity.getString(R.string.menu_me_friend) + "0");
		btnFollowers.setText(activity.getString(R.string.menu_me_follow) + "0");

		avatarImage.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		timelineButton.setOnClickListener(this);
		findFriendButton.setOnClickListener(this);
		btnMyTreasure.setOnClickListener(this);
		btnDraft.setOnClickListener(this);
		btnFavoriteTreasure.setOnClickListener(this);
		btnContactedTreasure.setOnClickListener(this);
		btnScanedTreasure.setOnClickListener(this);

		btnFollowers.setOnClickListener(this);
		btnFriends.setOnClickListener(this);
		btnUserGuide.setOnClickListener(this);
		btnBuyerGuide.setOnClickListener(this);
		btnTrade.setOnClickListener(this);
		btnUniversity.setOnClickListener(this);

		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent because it is handed to the navigation bar's right panel rather
		// than attached to this layout.
		ImageButton btnSettings = (ImageButton) inflater.inflate(
				R.layout.button_top_bar, null);
		btnSettings.setImageResource(R.drawable.ic_settings);
		btnSettings.setOnClickListener(new SettingsClickListener(this));
		getNavigationBar().setRightPanelView(btnSettings);

		// Registered once per instance, for the notification refresh broadcast, until onDestroy.
		registerReceiver(tabMeReceiver, new IntentFilter("cn.m15.refresh_notification"));

		// An empty default means no school is chosen, and the button keeps its layout text; a
		// stored name "X" gives the university label followed by "(X)".
		String univName = getStringPref("univ_name", "");

		if (!univName.equals("")) {
			btnUniversity.setText(getString(R.string.menu_me_university) + "("
					+ univName + ")");
		}

		// Runs only here, not in onResume, because it appends rows without clearing the container;
		// a second call would add every app again.
		loadRecommendApps();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// ubc tracking 展示个人中心页面
		UbRecorder.getInstance().newRecord("Me", "Show").commit();
		EventBuilderFactory.createEventBuilder(activity, "Me")
				.put("LabelName", "Show").commit();

		// Checks state kept by the base class; only when it reports a change is the cached state
		// reset from AppUtils.isFlowMode.
		if (isCachedStateChanged()) {
			setCachedState(AppUtils.isFlowMode(activity));
		}

		// Both run on every resume, so changes made on other screens (city picker, login, new
		// drafts) show when the user comes back.
		refreshCity();
		refreshUserInfo();
	}

	/*
	 * 更新用户信息
	 */
	final void refreshUserInfo() {
		// Repaints the whole account section from stored data. Each branch sets the views the
		// other branch changes, because the same instance can switch between logged-in and guest
		// across resumes and an untouched view would keep the previous style. The method is not
		// private, so code outside this class can also trigger a refresh.
		int unreadTimeline = 0;
		int unreadNotice = 0;

		if (hasAccount()) {
			AccountInfo accountInfo = AccountApi.loadAccountInfo(activity);
			// 设置用户头像和昵称
			nameText.setText(accountInfo.getUsername());
			ImageLoaderHelper.displayImage(avatarImage,
					AccountApi.getAvatar(activity), (DisplayImageOptions) null);

			btnFriends.setText(activity.getString(R.string.menu_me_friend)
					+ accountInfo.getFriendCount());
			btnFollowers.setText(activity.getString(R.string.menu_me_follow)
					+ accountInfo.getFollowerCount());
			AccountApi.setUserBadge(sellerBadge,
					accountInfo.getSellerType() + "",
					accountInfo.getVerified() + "",
					accountInfo.getVerifyType() + "");

			// A null lookup counts as 0 and anything else as 1, giving the same 0/1 flags the
			// account info supplies for the other four badges.
			int isRealName = AccountApi.findOauthData(this, 4) == null ? 0 : 1;
			int isCert = AccountApi.findOauthData(this, 16) == null ? 0 : 1;

			// All six flags go through one call, so the badge images and the credit score are
			// always computed from the same values.
			updateBindStatus(accountInfo.getBindSina(),
					accountInfo.getBindTaobao(), isRealName,
					isCert, accountInfo.getBindPhone(),
					accountInfo.getBindEmail());

			// The trade row shows only for accounts, and the user-guide background switches
			// between middle and top segments in step with it.
			btnTrade.setVisibility(View.VISIBLE);

			btnUserGuide.setBackgroundResource(R.drawable.group_middle);
			// Logged-in rows use dark text rgb(66, 78, 91) with coloured icons; the guest branch
			// uses rgb(170, 170, 170) with the _grey icons.
			titleText.setTextColor(Color.rgb(66, 78, 91));

			timelineButton.setTextColor(Color.rgb(66, 78, 91));
			timelineButton
					.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(
									R.drawable.ic_menu_me_timeline), null,
							null, null);

			findFriendButton.setTextColor(Color.rgb(66, 78, 91));
			findFriendButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_menu_me_search),
					null, null, null);

			messageButton.setTextColor(Color.rgb(66, 78, 91));
			messageButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_menu_me_message),
					null, null, null);

			btnMyTreasure.setTextColor(Color.rgb(66, 78, 91));
			btnMyTreasure.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_menu_my_treasure),
					null, null, null);
			btnDraft.setTextColor(Color.rgb(66, 78, 91));
			btnDraft.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_menu_draft), null,
					null, null);
			btnFavoriteTreasure.setTextColor(Color.rgb(66, 78, 91));
			btnFavoriteTreasure.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.ic_menu_favorite_treasure), null, null,
					null);

			// 统计草稿数量
			int draftCount = 0;
			// The draft count is the number of rows in table draft whose uid equals the current
			// user's id; with an empty id it stays 0 and the badge is hidden.
			String uid = AccountApi.getTsbUid(activity);
			if (!TextUtils.isEmpty(uid)) {
				DbHelper dbHelper = new DbHelper(activity);
				// A new helper and database are opened on each refresh and closed right after
				// counting, with the cursor closed before the database.
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				String where = " WHERE uid = ?";
				Cursor c = db.rawQuery(
						"SELECT _id FROM draft" + where,
						new String[] { uid });
				// Only the row count is used, so selecting _id alone is enough.
				draftCount = c.getCount();
				c.close();
				db.close();
			}
			if (draftCount > 0) {
				draftCountText.setVisibility(View.VISIBLE);
				draftCountText.setText(draftCount + "");
			} else {
				draftCountText.setVisibility(View.GONE);
			}

			// An empty stored total counts as zero; otherwise the string is parsed, so "3" shows a
			// visible badge reading 3 and "0" hides it.
			if (TextUtils.isEmpty(AppUtils.getTimelineTotal(activity))) {
				unreadTimeline = 0;
			} else {
				unreadTimeline = Integer.parseInt(AppUtils
						.getTimelineTotal(activity));
			}

			if (unreadTimeline > 0) {
				messageCountText.setVisibility(View.VISIBLE);
				messageCountText.setText(unreadTimeline + "");
			} else {
				messageCountText.setVisibility(View.GONE);
			}

			// Same rule for the message total, which is shown in the notice badge.
			if (TextUtils.isEmpty(AppUtils.getMessageTotal(activity))) {
				unreadNotice = 0;
			} else {
				unreadNotice = Integer.parseInt(AppUtils
						.getMessageTotal(activity));
			}

			if (unreadNotice > 0) {
				noticeCountText.setVisibility(View.VISIBLE);
				noticeCountText.setText(unreadNotice + "");
			} else {
				noticeCountText.setVisibility(View.GONE);
			}

		} else {
			// Guest display: "游客" means guest, with the default avatar and no seller badge.
			nameText.setText("游客");
			avatarImage.setImageResource(R.drawable.ic_default_avatar);
			sellerBadge.setImageDrawable(null);

			btnFriends.setText(activity.getString(R.string.menu_me_friend)
					+ "0");
			btnFollowers.setText(activity.getString(R.string.menu_me_follow)
					+ "0");

			titleText.setTextColor(Color.GRAY);

			btnTrade.setVisibility(View.GONE);

			btnUserGuide.setBackgroundResource(R.drawable.group_top);

			timelineButton.setTextColor(Color.rgb(170, 170, 170));
			timelineButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.ic_menu_me_timeline_grey), null, null,
					null);

			findFriendButton.setTextColor(Color.rgb(170, 170, 170));
			findFriendButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.ic_menu_me_search_grey), null, null,
					null);

			messageButton.setTextColor(Color.rgb(170, 170, 170));
			messageButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.ic_menu_me_message_grey), null, null,
					null);

			btnMyTreasure.setTextColor(Color.rgb(170, 170, 170));
			btnMyTreasure.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.ic_menu_my_treasure_grey), null, null,
					null);
			btnDraft.setTextColor(Color.rgb(170, 170, 170));
			btnDraft.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_menu_draft_grey),
					null, null, null);
			btnFavoriteTreasure.setTextColor(Color.rgb(170, 170, 170));
			btnFavoriteTreasure.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.ic_menu_favorite_treasure_grey), null,
					null, null);

			// All-zero flags show every badge as not bound and give the score for nothing bound.
			updateBindStatus(0, 0, 0, 0, 0, 0);

			// Hidden whatever the stored totals are, so a logged-out user sees no counts left from
			// an earlier account.
			messageCountText.setVisibility(View.GONE);
			noticeCountText.setVisibility(View.GONE);
			draftCountText.setVisibility(View.GONE);
		}
	}

	private void refreshCity() {
		// A null or empty city leaves the button text as it was, either the layout text or a city
		// set earlier.
		String city = AppUtils.getCity(activity);
		if (!TextUtils.isEmpty(city)) {
			cityButton.setText(AppUtils.getCity(activity));
		}
	}

	private void updateBindStatus(int isBindSina, int isBindTaobao,
			int isRealName, int isCertification, int isBindPhone,
			int isBindEmail) {
		// 计算分数
		int score = AccountApi.getSecurityScore(isBindSina, isBindTaobao,
				isRealName, isCertification, isBindPhone, isBindEmail);

		// A flag counts as set only when it is exactly 1; any other value shows the matching
		// _cancel drawable.
		if (isBindSina == 1) {
			imgSinaBadge.setImageResource(R.drawable.ic_me_login_sina_badge);
		} else {
			imgSinaBadge.setImageResource(R.drawable.ic_me_login_sina_badge_cancel);
		}

		if (isBindTaobao == 1) {
			imgTaobaoBadge.setImageResource(R.drawable.ic_me_login_taobao_badge);
		} else {
			imgTaobaoBadge
					.setImageResource(R.drawable.ic_me_login_taobao_badge_cancel);
		}

		if (isRealName == 1) {
			imgRealNameBadge
					.setImageResource(R.drawable.ic_me_login_real_name_badge);
		} else {
			imgRealNameBadge
					.setImageResource(R.drawable.ic_me_login_real_name_badge_cancel);
		}

		if (isCertification == 1) {
			imgCertBadge.setImageResource(R.drawable.ic_me_cert_badge);
		} else {
			imgCertBadge.setImageResource(R.drawable.ic_me_cert_badge_cancel);
		}

		if (isBindPhone == 1) {
			imgPhoneBadge.setImageResource(R.drawable.ic_me_phone_badge);
		} else {
			imgPhoneBadge.setImageResource(R.drawable.ic_me_phone_badge_cancel);
		}

		if (isBindEmail == 1) {
			imgEmailBadge.setImageResource(R.drawable.ic_me_email_badge);
		} else {
			imgEmailBadge.setImageResource(R.drawable.ic_me_email_badge_cancel);
		}

		// The score from AccountApi.getSecurityScore over all six flags drives both the level icon
		// and the title text.
		AccountApi.setCreditLevel(levelIcon, titleText, score);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// ubc tracking 隐藏个人中心页面
		UbRecorder.getInstance().newRecord("Me", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(activity, "Me")
				.put("LabelName", "Hidden").commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
		// after this instance is gone.
		this.unregisterReceiver(tabMeReceiver);
	}

	@Override
	public void onClick(View v) {
		// Shared by several cases; the friends and followers cases build their own intent
		// variables instead.
		Intent intent = null;
		switch (v.getId()) {
		// Avatar and level row both open the credit level screen, or the login dialog for guests.
		case R.id.activity_me_image_avatar:
		case R.id.activity_me_level:
			if (hasAccount()) {
				startActivity(new Intent(this, CreditLevelActivity.class));
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_city:
			Intent intentCity = new Intent(this, CitySelectActivity.class);
			// Request code 3 is matched in onActivityResult, which then re-reads the stored city.
			startActivityForResult(intentCity, 3);
			break;
		case R.id.activity_me_btn_friends:
			if (hasAccount()) {
				Intent intent2 = new Intent(this, UserListActivity.class);
				// The user's own id plus an action of "friends" or "followers" decide which list
				// UserListActivity shows.
				intent2.putExtra("user_id",
						AccountApi.getTsbUid(activity));
				intent2.putExtra("action", "friends");
				startActivity(intent2);
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_followers:
			if (hasAccount()) {
				Intent intent3 = new Intent(this, UserListActivity.class);
				intent3.putExtra("user_id",
						AccountApi.getTsbUid(activity));
				intent3.putExtra("action", "followers");
				startActivity(intent3);
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_timeline:
			if (hasAccount()) {
				// ubc tracking 个人中心动态
				EventBuilderFactory.createEventBuilder(activity, "Me")
						.put("LabelName", "ClickTimeline").commit();
				UbRecorder.getInstance().newRecord("Me", "ClickTimeline").commit();
				startActivity(new Intent(this, TimelineActivity.class));
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_find_friend:
			if (hasAccount()) {
				// ubc tracking 个人中心找朋友
				EventBuilderFactory.createEventBuilder(activity, "Me")
						.put("LabelName", "ClickFindFriend").commit();
				UbRecorder.getInstance().newRecord("Me", "ClickFindFriend")
						.commit();

				// Account info is reloaded at click time and the 0/1 bind flag becomes a boolean
				// extra; any value other than 1 sends false.
				int bindSina = AccountApi.loadAccountInfo(this).getBindSina();
				boolean isBindSina = false;

				if (bindSina == 1) {
					isBindSina = true;
				}

				intent = new Intent(this, FindUserActivity.class);
				intent.putExtra("bindSina", isBindSina);
				startActivity(intent);
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_message:
			if (hasAccount()) {
				EventBuilderFactory.createEventBuilder(activity, "Me")
						.put("LabelName", "ClickMessage").commit();
				UbRecorder.getInstance().newRecord("Me", "ClickMessage").commit();

				startActivity(new Intent(this, MessageListActivity.class));
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_university:
			// 未选择学校时先提示选择
			if (getStringPref("univ_name", "").equals("")) {
				new CustomDialogBuilder(this).hideTitle()
						.setMessage(R.string.univ_not_selected)
						.setOnCancelListener(new TabMeCancelListener(this))
						.setNegativeButton(R.string.cancel,
								new TabMeCancelDialogListener(this))
						.setPositiveButton(R.string.select_university,
								new ZoneSelectDialogListener(this))
						.create().show();
			} else {
				startActivityForResult(new Intent(this,
						MyZoneSelectActivity.class), 1);
			}
			break;
		case R.id.activity_me_btn_my_treasure:
			if (hasAccount()) {
				EventBuilderFactory.createEventBuilder(activity, "Me")
						.put("LabelName", "ClickTreasure").commit();
				UbRecorder.getInstance().newRecord("Me", "ClickTreasure").commit();
				startActivity(new Intent(this, MyTreasureListActivity.class));
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_draft:
			if (hasAccount()) {
				// ubc tracking 个人中心草稿
				EventBuilderFactory.createEventBuilder(activity, "Me")
						.put("LabelName", "ClickDraft").commit();
				UbRecorder.getInstance().newRecord("Me", "ClickDraft").commit();
				startActivity(new Intent(this, DraftListActivity.class));
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.activity_me_btn_favorite_treasure:
			if (hasAccount()) {
				EventBuilderFactory
						.createEventBuilder(activity, "Me")
						.put("LabelName", "ClickFavoriteTreasure")
						.commit();
				UbRecorder.getInstance()
						.newRecord("Me", "ClickFavoriteTreasure").commit();
				startActivity(new Intent(this,
						FavoriteTreasureListActivity.class));
			} else {
				showLoginPrompt();
			}
			break;
		// Contacted and viewed lists share one screen; isContactOrScan 1 selects contacted and 0
		// selects viewed, and neither needs login.
		case R.id.activity_me_btn_contact_treasure:
			// ubc tracking 个人中心联系过的宝贝
			EventBuilderFactory.createEventBuilder(activity, "Me")
					.put("LabelName", "ClickContactedTreasure")
					.commit();
			UbRecorder.getInstance().newRecord("Me", "ClickContactedTreasure")
					.commit();
			intent = new Intent(this, ContactedOrScanedTreasureListActivity.class);
			intent.putExtra("isContactOrScan", 1);
			startActivity(intent);
			break;
		case R.id.activity_me_btn_scan_treasure:
			// ubc tracking 个人中心看过的宝贝
			EventBuilderFactory.createEventBuilder(activity, "Me")
					.put("LabelName", "ClickScanedTreasure").commit();
			UbRecorder.getInstance().newRecord("Me", "ClickScanedTreasure")
					.commit();
			intent = new Intent(this, ContactedOrScanedTreasureListActivity.class);
			intent.putExtra("isContactOrScan", 0);
			startActivity(intent);
			break;

		// The web entries open CommonWebviewActivity with allow_override true and no login check.
		case R.id.activity_me_btn_trade:
			intent = new Intent(this, CommonWebviewActivity.class);
			intent.putExtra("allow_override", true);
			intent.setData(Uri.parse("http://trade.ershou.taobao.com"));
			startActivity(intent);
			break;

		case R.id.activity_me_btn_user_guide:
			intent = new Intent(this, CommonWebviewActivity.class);
			intent.putExtra("allow_override", true);
			intent.setData(Uri.parse("http://api.app-host.example/media/guide/user_guide.html"));
			startActivity(intent);
			break;

		case R.id.activity_me_btn_buyer_guide:
			intent = new Intent(this, CommonWebviewActivity.class);
			intent.putExtra("allow_override", true);
			intent.setData(Uri.parse("http://api.app-host.example/media/guide/buyer_guide.html"));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void showLoginPrompt() {

		// Login prompt with a login button and a cancel button; both listeners receive this
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.need_login);

		builder.setPositiveButton(R.string.login_now, new LoginClickListener(
                this));

		builder.setNegativeButton(R.string.cancel, new TabMeDismissListener(
                this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Cancelled results are ignored. Code 1 writes the returned "univ" extra into the button,
		// so "Y" gives the label plus "(Y)"; code 3 ignores the result intent and re-reads the
		// stored city.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				btnUniversity.setText(getString(R.string.menu_me_university)
						+ "(" + result.getStringExtra("univ") + ")");
			}

			if (requestCode == 3) {
				refreshCity();
			}
		}
	}

	/**
	 * Overrides the base-class hook to return true; final, so subclasses cannot change it.
	 */
	@Override
	protected final boolean isBackConfirmEnabled() {
		return true;
	}
	
	private void loadRecommendApps() {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout recommendLayout = (LinearLayout) findViewById(R.id.layout_recommend_apps);

		// Reads a stored ApiData object from the file; if that gives null, or a null or empty
		// list, the whole section is hidden.
		ApiData apiData = (ApiData) FileStorage.readObject(activity, "recommendApp.bin");
		@SuppressWarnings("unchecked")
		ArrayList<RecommendApp> apps = apiData == null ? null
				: (ArrayList<RecommendApp>) apiData.getData();

		if (apps == null || apps.size() == 0) {
			recommendLayout.setVisibility(View.GONE);
		} else {
			// One options object is shared by every row: loading placeholder, also for empty URLs,
			// disk caching, power-of-two downsampling and EXIF orientation.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_thumbnail_loading)
					.showImageForEmptyUri(R.drawable.ic_thumbnail_loading).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).build();

			for (int i = 0; i < apps.size(); i++) {
				final RecommendApp app = apps.get(i);

				RelativeLayout appLayout = (RelativeLayout) inflater.inflate(
						R.layout.item_app, null);

				// The background is chosen by position: a single app uses group_one, and three
				// apps get top, middle and bottom.
				if (apps.size() == 1) {
					appLayout.setBackgroundResource(R.drawable.group_one);
				} else if (i == 0) {
					appLayout.setBackgroundResource(R.drawable.group_top);
				} else if (i == apps.size() - 1) {
					appLayout.setBackgroundResource(R.drawable.group_bottom);
				} else {
					appLayout.setBackgroundResource(R.drawable.group_middle);
				}

				ImageView imgLogo = (ImageView) appLayout
						.findViewById(R.id.me_recommend_app_logo);
				TextView txtName = (TextView) appLayout
						.findViewById(R.id.me_recommend_app_name);
				TextView txtDesc = (TextView) appLayout
						.findViewById(R.id.me_recommend_app_description);
				txtName.setText(app.getName());
				txtDesc.setText(app.getDescription());
				ImageLoader.getInstance().displayImage(app.getPicUrl(), imgLogo, options);
				recommendLayout.addView(appLayout);
				// Each row's listener holds this activity and its own app.
				appLayout.setOnClickListener(new RecommendAppClickListener(this, app));
			}
		}
	}

	/*
	 * 用系统选择器打开链接
	 */
	void openUrl(String url) {
		// Sends a VIEW intent for the URL through the system chooser with an empty title, so the
		// user picks the app that opens it.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(uri);
		startActivity(Intent.createChooser(intent, ""));
	}

	/*
	 * 统计推荐应用的点击
	 */
	void trackRecommendAppClick(String appName) {
		// Logs a recommended-app click to both trackers, with the app name as a property and as
		// the recorder label.
		EventBuilderFactory.createEventBuilder(activity, "Me")
				.put("LabelName", "ClickRecommandApp")
				.put("应用名称", appName).commit();
		UbRecorder.getInstance().newRecord("Me", "ClickRecommandApp")
				.label(appName).commit();
	}
}
