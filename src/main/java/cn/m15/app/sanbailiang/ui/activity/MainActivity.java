/*
 * Hosts the app's five main tabs, each backed by its own activity, and routes incoming intents
 * that carry a "type" extra to a web page or an item detail screen. Intents are routed both at
 * creation and through onNewIntent. refreshTabBadges reads stored counters to show the
 * new-template mark on the third tab and a message count on the fifth. It runs on every resume and
 * when the publish tab is chosen. A broadcast receiver for "cn.m15.refresh_notification" is
 * registered in onCreate and removed in onDestroy. checkFirstRun opens the login chooser once when
 * no login exists.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ValueConverter;
import cn.m15.lib.tracking.UbRecorder;

import com.umeng.analytics.MobclickAgent;

/**
 * 主界面
 */
public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {
	private Context appContext;
	/**
	 * Static and public, so it is reachable without an instance; each onCreate overwrites it with
	 * the current activity's host.
	 */
	public static TabHost tabHost;
	private MainHandler handler;
	/**
	 * Built at construction so the same instance is registered in onCreate and unregistered in
	 * onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver refreshReceiver = new MainReceiver(this);

	// 首次运行且未登录时打开登录入口
	static void checkFirstRun(MainActivity activity) {
		// Mode 0 is MODE_PRIVATE. Only the key's presence is checked, and it is written before the
		// login check, so the chooser opens at most once while this key remains stored.
		SharedPreferences preferences = activity.getPreferences(0);
		if (!preferences.contains("not_first_run_2.2.0")) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("not_first_run_2.2.0", true);
			editor.commit();
			if (!AccountApi.isLoggedIn(activity)) {
				// Request code 7 marks results coming back from the login chooser.
				activity.startActivityForResult(new Intent(activity, LoginEntryActivity.class), 7);
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		handler = new MainHandler(this);

		appContext = getApplicationContext();
		tabHost = getTabHost();

		// Runs before the tabs are added, so a detail or web screen opens on top of this activity.
		handleIntent(getIntent());

		Intent tabPushIntent = new Intent();
		tabPushIntent.setClass(appContext, TabPushActivity.class);
		// Tab order matters: refreshTabBadges reads child views 2 and 4, so publish must stay
		// third and me fifth.
		addTab(R.string.tab_hot, R.drawable.ic_tab_theme_selector, tabPushIntent);

		Intent tabOnSaleIntent = new Intent();
		tabOnSaleIntent.setClass(appContext, TabOnSaleActivity.class);
		addTab(R.string.tab_on_sale, R.drawable.ic_tab_onsale_selector, tabOnSaleIntent);

		Intent tabTemplateIntent = new Intent();
		tabTemplateIntent.setClass(appContext, TabTemplateActivity.class);
		addTab(R.string.tab_publish, R.drawable.ic_tab_new_selector, tabTemplateIntent);

		Intent tabNearbyIntent = new Intent();
		tabNearbyIntent.setClass(appContext, TabNearbyActivity.class);
		addTab(R.string.tab_nearby, R.drawable.ic_tab_nearby_selector, tabNearbyIntent);

		Intent tabMeIntent = new Intent();
		tabMeIntent.setClass(appContext, TabMeActivity.class);
		addTab(R.string.tab_me, R.drawable.ic_tab_me_selector, tabMeIntent);

		tabHost.setOnTabChangedListener(this);

		// Message 0 goes to MainHandler and MainLoadTask starts once per creation, after all tabs
		// exist.
		handler.sendEmptyMessage(0);
		new MainLoadTask(this, (byte) 0).execute();

		this.registerReceiver(refreshReceiver, new IntentFilter("cn.m15.refresh_notification"));
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			// 根据消息类别调用相应详情页面
			int messageType = ValueConverter.parseInt(intent.getStringExtra("type"), 0);

			switch (messageType) {
			// H5
			case 6:
				Intent webviewIntent = new Intent();
				// This path needs a "url" extra holding the address to load.
				Uri uri = Uri.parse(intent.getStringExtra("url"));
				webviewIntent.setClass(this, CommonWebviewActivity.class);
				webviewIntent.setData(uri);
				webviewIntent.putExtra("allow_override", true);
				startActivity(webviewIntent);
				break;

			// 宝贝详情
			case 4:
				Treasure treasure = new Treasure();
				// The item carries only its Taobao id and is passed as a serializable extra under
				// "get_taobao_details".
				treasure.setTbId(intent.getStringExtra("item_id"));
				treasure.setFlag(1);

				Intent treasureIntent = new Intent();
				treasureIntent.setClass(this, TreasureDetailContainerActivity.class);
				treasureIntent.putExtra("get_taobao_details", treasure);
				startActivity(treasureIntent);
				break;
			}
		}
	}

	@Override
	public void setDefaultTab(int index) {
		super.setDefaultTab(index);
	}

	private void addTab(int labelId, int drawableId, Intent intent) {
		// 中间的 tab 只显示图标
		View indicator;
		// The publish tab gets the center layout with an icon only. The other tabs show their
		// label with the icon drawn above the text.
		if (labelId == R.string.tab_publish) {
			indicator = LayoutInflater.from(appContext).inflate(R.layout.tab_indicator_center, null);
			ImageView icon = (ImageView) indicator.findViewById(R.id.img_tab_icon);
			icon.setImageResource(drawableId);
		}
		else {
			indicator = LayoutInflater.from(appContext).inflate(R.layout.tab_indicator, null);
			TextView tabText = (TextView) indicator.findViewById(R.id.tab_text);
			tabText.setText(labelId);
			tabText.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
		}

		// Each tab's tag is its resolved label string, which onTabChanged compares against.
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(getResources().getString(labelId))
				.setIndicator(indicator).setContent(intent);

		tabHost.addTab(tabSpec);
	}

	public final void refreshTabBadges() {
		// 模板 tab 的新标记
		TabWidget tabWidget = getTabWidget();
		View templateIndicator = tabWidget.getChildTabViewAt(2);
		// Only a stored value of 1 shows the new-template mark; any other value hides it.
		if (ItemApi.getTemplateHasNew(this) == 1) {
			templateIndicator.findViewById(R.id.img_new_template).setVisibility(View.VISIBLE);
		}
		else {
			templateIndicator.findViewById(R.id.img_new_template).setVisibility(View.GONE);
		}

		// 消息
		tabWidget = getTabWidget();
		View meIndicator = tabWidget.getChildTabViewAt(4);
		TextView meIndicatorText = (TextView) meIndicator.findViewById(R.id.tab_info_badge_text);
		// The badge shows the sum of both counters, each falling back to 0. For example, 3
		// messages and 2 timeline items show "5". A sum of 0 or less hides the badge.
		int messageCount = ValueConverter.parseInt(AppUtils.getMessageTotal(this), 0);
		int messageCommentCount = ValueConverter.parseInt(AppUtils.getTimelineTotal(this), 0);
		if ((messageCount + messageCommentCount) > 0) {
			meIndicatorText.setVisibility(View.VISIBLE);
			meIndicatorText.setText("" + (messageCount + messageCommentCount));
		}
		else {
			meIndicatorText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tabs are matched by their localized label, and any tag that matches none of the first
		// four is logged as TabMe.
		if (tabId.equals(getString(R.string.tab_hot))) {
			EventBuilderFactory.createEventBuilder(this, "Tabbar").addParam("LabelName", "TabHots").send();
			UbRecorder.getInstance().newRecord("Tabbar", "TabHots").commit();
		}
		else if (tabId.equals(getString(R.string.tab_on_sale))) {
			EventBuilderFactory.createEventBuilder(this, "Tabbar").addParam("LabelName", "TSBHomePage").send();
			UbRecorder.getInstance().newRecord("Tabbar", "TSBHomePage").commit();
		}
		else if (tabId.equals(getString(R.string.tab_publish))) {
			EventBuilderFactory.createEventBuilder(this, "Tabbar").addParam("LabelName", "TabPublish").send();
			UbRecorder.getInstance().newRecord("Tabbar", "TabPublish").commit();
			// 隐藏模板新标记
			ItemApi.saveTemplateHasNew(this, 0);
			refreshTabBadges();
		}
		else if (tabId.equals(getString(R.string.tab_nearby))) {
			EventBuilderFactory.createEventBuilder(this, "Tabbar").addParam("LabelName", "TabNearby").send();
			UbRecorder.getInstance().newRecord("Tabbar", "TabNearby").commit();
		}
		else {
			EventBuilderFactory.createEventBuilder(this, "Tabbar").addParam("LabelName", "TabMe").send();
			UbRecorder.getInstance().newRecord("Tabbar", "TabMe").commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleIntent(intent);
	}

	@Override
	public boolean onSearchRequested() {
		// Returning true without starting anything makes the search key do nothing on this screen.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent onPause and onResume calls are kept paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Badges are rebuilt on every resume, so counters changed on other screens show up when
		// returning here.
		refreshTabBadges();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		this.unregisterReceiver(refreshReceiver);
	}
}
