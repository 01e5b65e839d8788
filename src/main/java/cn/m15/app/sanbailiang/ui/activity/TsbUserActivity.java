/*
 * Shows a user's profile: header details, badges, follow and message buttons, and a pull-up list
 * with three tabs. The user id comes from a passed UserInfo or a plain id extra and is used to
 * load the profile with TsbUserInfoLoadTask. The timeline tab uses the timeline adapter and paged
 * timeline loads, while the treasure and favorite tabs share the treasure adapter and differ only
 * in the sortType sent to TsbUserTreasureLoadTask. page and refreshing are shared by all tabs:
 * switching tab resets page to 0 and sets refreshing, a pull from the end increments page, and
 * showTimeline or showTreasures clears refreshing after merging a page.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Message;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Timeline;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.UserInfo;
import cn.m15.app.sanbailiang.ui.adapter.TimelineAdapter;
import cn.m15.app.sanbailiang.ui.adapter.TreasureListAdapter;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 个人用户界面
 * 
 */
public class TsbUserActivity extends BaseActivity implements View.OnClickListener {
	PullToRefreshListView refreshList;
	ListView listView;

	/**
	 * Returned to the caller in onBackPressed along with the user id.
	 */
	String action;
	UserInfo userInfo;
	int friendCount;
	int followerCount;
	/**
	 * Timeline rows accumulated across pages. The whole list is handed to timelineAdapter after
	 * each load.
	 */
	ArrayList timelines = new ArrayList();
	TreasureListAdapter treasureAdapter;
	TimelineAdapter timelineAdapter;
	boolean refreshing, loading;
	/**
	 * Zero-based page index sent to the load tasks; any value above 0 means a later page, whose
	 * empty result shows "no more data".
	 */
	int page;

	ImageView avatarImage;
	Button friendsButton, followersButton;
	Button weiboButton;
	private Button messageButton;

	// 用户名
	private TextView nameText;
	
	ImageView sellerBadge;

	boolean fromSellerShow;

	// 信用标识
	ImageView creditIcon;
	TextView creditText;
	
	Button followButton;
	
	/**
	 * 标识图标
	 */
	ImageView badgeIcon1, badgeIcon2, badgeIcon3, badgeIcon4;

	// 宝物、足迹、喜欢Radio
	RadioButton tabTreasure, tabTimeline, tabFavorite;

	// 标签组（宝物、足迹、喜欢）
	private RadioGroup tabGroup;

	/**
	 * Taken from userInfo when one was passed, otherwise from the "user_id" extra, so it may be
	 * null or empty.
	 */
	private String userId;

	/**
	 * -1 means the timeline tab is showing. 0 is the treasure tab and 2 the favorite tab; these
	 * two values are sent as the sort argument of TsbUserTreasureLoadTask.
	 */
	int sortType = -1;

	private NavigationBarEx navigationBar4;

	ImageView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsb_user);

		setupNavigationBar(R.id.navigation_bar_ex);

		loading = true;

		Intent intent = getIntent();
		userInfo = (UserInfo) intent.getSerializableExtra("user_info");
		String id = intent.getStringExtra("user_id");
		fromSellerShow = intent.getBooleanExtra("isFromSellerShow", false);
		

		timelineAdapter = new TimelineAdapter(activity);
		treasureAdapter = new TreasureListAdapter(activity);

		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		sellerBadge = (ImageView) findViewById(R.id.seller_badge);
		nameText = (TextView) findViewById(R.id.user_name);
		friendsButton = (Button) findViewById(R.id.friends_button);
		followersButton = (Button) findViewById(R.id.followers_button);
		weiboButton = (Button) findViewById(R.id.weibo_button);
		messageButton = (Button) findViewById(R.id.sendmessage_button);

		refreshList = (PullToRefreshListView) findViewById(R.id.refresh_list);
		
		badgeIcon4 = (ImageView) findViewById(R.id.account_badge4);
		badgeIcon3 = (ImageView) findViewById(R.id.account_badge3);
		badgeIcon1 = (ImageView) findViewById(R.id.account_badge1);
		badgeIcon2 = (ImageView) findViewById(R.id.account_badge2);
		creditText = (TextView) findViewById(R.id.credit_text);
		creditIcon = (ImageView) findViewById(R.id.credit_badge);
		
		emptyView = (ImageView) findViewById(R.id.empty_view_image);

		tabGroup = (RadioGroup) findViewById(R.id.tabs);
		tabTreasure = (RadioButton) findViewById(R.id.tab_control_treasure);
		tabTimeline = (RadioButton) findViewById(R.id.tab_control_timeline);
		tabFavorite = (RadioButton) findViewById(R.id.tab_control_favorite);

		tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// 宝物
				case R.id.tab_control_treasure:
					showTreasureTab();
					break;

				// 足迹
				case R.id.tab_control_timeline:
					showTimelineTab();
					break;

				// 喜欢
				case R.id.tab_control_favorite:
					showFavoriteTab();
					break;
				default:
					break;
				}
			}
		});

		navigationBar4 = getNavigationBar();

		followButton = (Button) getLayoutInflater().inflate(R.layout.nav_button_e, null);
		followButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFollow();
			}
		});
		
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list's current tab decides what a pull from the end loads: -1 means more
                // timeline entries, and any other sortType means more treasures.
                if (sortType == -1) {
                	loadMoreTimeline();
                }
                else {
                	loadMoreTreasures();
                }
            }
		});

		listView = refreshList.getRefreshableView();

		friendsButton.setOnClickListener(this);
		followersButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		navigationBar4.setRightPanelView(followButton);

		listView.setAdapter(timelineAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are checked by type because the same list shows timeline entries or
				// treasures, depending on the adapter set.
				Object item = parent.getItemAtPosition(position);
				if (item instanceof Timeline) {
					openTimeline((Timeline) item);
				}
				else if (item instanceof Treasure) {
					openTreasure((Treasure) item);
				}
			}
		});

		if (userInfo != null) {
			userId = userInfo.getTsbUid();
		}
		else {
			userId = id;
		}
		// The profile is requested only for a non-empty id.
		if (!TextUtils.isEmpty(userId)) {
			new TsbUserInfoLoadTask(this, (byte) 0).execute(new String[] {userId});
        }
		
		// On the user's own profile the follow button becomes invisible, keeping its place in the
		// bar, and the message button is removed from the layout.
		if (userId != null && userId.equals(AccountApi.getTsbUid(activity))) {
			followButton.setVisibility(View.INVISIBLE);
			messageButton.setVisibility(View.GONE);
		}
		else {
			followButton.setVisibility(View.VISIBLE);
			messageButton.setVisibility(View.VISIBLE);
		}


	}

	/**
	 * 关注或取消关注该用户，未登录时跳转登录
	 */
	void toggleFollow() {
		// Does nothing until a UserInfo is available.
		if (userInfo != null) {
			if (!isLoggedIn()) {
				showToast(getString(R.string.please_login));
				startActivity(new Intent(activity, LoginEntryActivity.class));
			}
			else {
				// The button stops taking taps before the request starts, so repeated taps send no
				// more requests until something makes it clickable again.
				followButton.setClickable(false);
				String followAction;
				// Concatenating with "" lets the "1" check work whatever type getIsFriend returns;
				// 1 means already followed, so the action is unfollow.
				if ("1".equals("" + userInfo.getIsFriend())) {
					followAction = "unfollow";
				}
				else {
					followAction = "follow";
				}
				new FollowToggleTask(this, followAction).execute(new String[] {followAction, userInfo.getTsbUid()});
			}
		}
	}

	/**
	 * 显示各标识图标及信用等级
	 */
	void showBadges(int badge1, int badge2, int badge3, int badge4) {
		// The two middle score inputs are always 0 here; only the four badge values shown on
		// screen feed the credit level.
		int creditLevel = AccountApi.getSecurityScore(badge1, badge2, 0, 0, badge3, badge4);
		// A value of exactly 1 lights a badge, and any other value shows it off.
		if (badge1 == 1) {
			badgeIcon1.setImageResource(R.drawable.badge_one_on);
		}
		else {
			badgeIcon1.setImageResource(R.drawable.badge_one_off);
		}
		if (badge2 == 1) {
			badgeIcon2.setImageResource(R.drawable.badge_two_on);
		}
		else {
			badgeIcon2.setImageResource(R.drawable.badge_two_off);
		}
		if (badge3 == 1) {
			badgeIcon3.setImageResource(R.drawable.badge_three_on);
		}
		else {
			badgeIcon3.setImageResource(R.drawable.badge_three_off);
		}
		if (badge4 == 1) {
			badgeIcon4.setImageResource(R.drawable.badge_four_on);
		}
		else {
			badgeIcon4.setImageResource(R.drawable.badge_four_off);
		}
		AccountApi.setCreditLevel(creditIcon, creditText, creditLevel);
	}

	void showTreasures(ApiData data) {
		ArrayList list = ((PagableData) data.getData()).getData();
		// A refresh empties the adapter before adding, so a tab switch replaces the old rows
		// instead of appending to them.
		if (refreshing) {
			treasureAdapter.clear();
		}
		// An empty page 0 shows the empty image with no toast, while an empty later page, e.g.
		// page 2, shows "no more data" and keeps the rows already loaded.
		if (list != null && list.size() > 0) {
			treasureAdapter.addTreasures(list);
		}
		else if (page > 0) {
			showToast(getString(R.string.no_more_data));
		}
		if (treasureAdapter.getCount() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		refreshing = false;
	}

	void openTimeline(Timeline timeline) {
		// Only the ids, seller, picture and flag are copied, so the detail screen receives a
		// partial Treasure built from the timeline row.
		Treasure treasure = new Treasure();
		treasure.setTbId(timeline.getItem_id());
		treasure.setTsbId(timeline.getTsbId());
		treasure.setSellerId(timeline.getSellerId());
		treasure.setPictureUrl(timeline.getPic_url());
		treasure.setFlag(timeline.getFlag());
		Intent intent = new Intent(this, TreasureDetailContainerActivity.class);
		intent.putExtra("get_taobao_details", treasure);
		startActivity(intent);
	}

	void openTreasure(Treasure treasure) {
		Intent intent = new Intent(activity, TreasureDetailContainerActivity.class);
		intent.putExtra("get_taobao_details", treasure);
		intent.putExtra("page_id", "MyPublishView");
		startActivity(intent);
	}

	void showTimeline(ArrayList list) {
		if (list != null && list.size() > 0) {
			// Unlike showTreasures, clearing happens only when rows arrived, so a refresh that
			// returns nothing keeps the previous timeline rows.
			if (refreshing) {
				timelines.clear();
			}
			timelines.addAll(list);
			// The adapter gets the whole accumulated list each time, together with the profile's
			// user info.
			timelineAdapter.setItems(timelines);
			timelineAdapter.setUserInfo(userInfo);
		}
		else if (page > 0) {
			showToast(getString(R.string.no_more_data));
		}
		if (timelines.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		refreshing = false;
	}

	void showUserInfo(UserInfo info) {
		if (info != null) {
			if ("1".equals("" + info.getIsFriend())) {
				followButton.setText(R.string.unfollow);
			}
			else {
				followButton.setText(R.string.follow);
			}
			showTruncatedName(info.getUsername());
			if (!TextUtils.isEmpty(info.getAvatar())) {
				ImageLoaderHelper.displayImage(avatarImage, info.getAvatar(), (DisplayImageOptions) null);
			}
			friendCount = info.getFriendCount();
			followerCount = info.getFollowerCount();
			friendsButton.setText(getString(R.string.friends_count_label) + friendCount);
			followersButton.setText(getString(R.string.followers_count_label) + followerCount);
			AccountApi.setUserBadge(sellerBadge, "" + info.getSellerType(), "" + info.getVerified(),
					"" + info.getVerifyType());
		}
	}

	void loadMoreTimeline() {
		// page is incremented before the request, e.g. from 0 to 1, and is not decremented if that
		// page comes back empty.
		page++;
		loadTimeline();
	}

	void loadMoreTreasures() {
		page++;
		loadTreasures();
	}

	void showTimelineTab() {
		// Without a login the login screen opens and the current tab's sortType and page stay as
		// they were.
		if (!isLoggedIn()) {
			showToast(getString(R.string.please_login));
			startActivity(new Intent(activity, LoginEntryActivity.class));
		}
		else {
			sortType = -1;
			page = 0;
			listView.setAdapter(timelineAdapter);
			loading = true;
			refreshing = true;
			loadTimeline();
		}
	}

	void showTreasureTab() {
		sortType = 0;
		page = 0;
		// The treasure and favorite tabs use the same adapter; only the sortType value, 0 or 2,
		// changes what is loaded.
		useTreasureAdapter();
		loading = true;
		refreshing = true;
		loadTreasures();
	}

	void showFavoriteTab() {
		sortType = 2;
		page = 0;
		useTreasureAdapter();
		loading = true;
		refreshing = true;
		loadTreasures();
	}

	/**
	 * 按字节数截断显示用户名，超过21字节时以省略号结尾
	 */
	private void showTruncatedName(String name) {
		// Counts bytes, not characters, in the platform default charset, which is UTF-8 on
		// Android.
		int charCount = 0;
		
		for (int i = 0; i < name.length(); i++) {
			String string = String.valueOf(name.charAt(i));
			
			byte[] bytes = string.getBytes();
			
			charCount += bytes.length;
			
			// The character that pushes the total past 21 is dropped with the rest: in UTF-8 seven
			// three-byte CJK characters make 21 bytes and fit, and an eighth gives 24, so seven
			// characters plus "..." are shown.
			if (charCount > 21) {
				nameText.setText(name.substring(0, i) + "...");
				return;
			}
		}
		
		nameText.setText(name);
		
	}
	
	final void loadTimeline() {
		if (!TextUtils.isEmpty(userId)) {
        	// Arguments are the user id, page index and a page size of 10.
        	new TsbUserPagedLoadTask(this, (byte) 0).execute(new String[] {userId, page+"", 10+""});
		}
	}

	final void loadTreasures() {
		// Unlike loadTimeline, this does not check userId before starting the task.
		new TsbUserTreasureLoadTask(this, (byte) 0).execute(new String[] {userId, sortType+"", page+"", 10+""});
	}

	final void useTreasureAdapter() {
		listView.setAdapter(treasureAdapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, UserListActivity.class);
		switch (v.getId()) {
		case R.id.friends_button:
			intent.putExtra("action", "friends");
			// The friends and followers lists need the loaded UserInfo, not just the id, so taps
			// before it arrives do nothing.
			if (userInfo == null) {
				return;
			}
			
			intent.putExtra("user_id", userInfo.getTsbUid());
			startActivity(intent);
			break;
		case R.id.followers_button:
			intent.putExtra("action", "followers");
			if (userInfo == null) {
				return;
			}
			
			intent.putExtra("user_id", userInfo.getTsbUid());
			startActivity(intent);
			break;

		case R.id.weibo_button:
			if (userInfo != null) {
			// 跳转微博用户页
			Intent i = new Intent(this, CommonWebviewActivity.class);
			i.setData(Uri.parse("http://api.sample.example//weibo_user.php?wb_akey=YOUR_WEIBO_APP_KEY&weibo_uid="+userInfo.getWeiboUid()));
			// Passed through to CommonWebviewActivity, which alone decides what the flag means.
			i.putExtra("allow_override", true);
			startActivity(i);
			}
			
			break;
		case R.id.sendmessage_button:
			if(userInfo!=null){
			// getTsbUid must hold a decimal integer here, or Integer.parseInt throws a
			// NumberFormatException.
			Intent messageIntent = new Intent(this, MessageDetailListActivity.class);
			Message message = new Message();
			// The contact's id, as the other screens that open a chat pass it.
			message.setFromId(Integer.parseInt(userInfo.getTsbUid()));
			
			message.setAvatar(userInfo.getAvatar());
			message.setContactUId(userInfo.getTsbUid());
			message.setContactUserName(userInfo.getUsername());
			
			messageIntent.putExtra("message", message);
			startActivity(messageIntent);
			
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("action", action);
		data.putExtra("user_id", userId);
		// The result is set before the superclass finishes the activity, so the caller receives
		// the action and user id.
		setResult(RESULT_OK, data );
		super.onBackPressed();
	}
}
