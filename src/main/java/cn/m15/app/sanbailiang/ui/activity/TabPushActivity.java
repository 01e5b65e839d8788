/*
 * Runs the home push tab, which shows a banner pager and an icon grid at the top and a search box
 * with a history and suggestion list. onCreate wires the views, listeners and uiHandler, then
 * loadPushContent chooses between cached files (banner.bin, icon.bin) and background tasks by
 * comparing their versions with the cached server version. Tapping the search box hides the
 * content and shows history read from a comma-separated preference. Typing schedules a debounced
 * autocomplete message. The back key leaves search mode. handleUiMessage is the single switch for
 * handler messages, and it shares bannerIndex, bannerTouched and iconLoading with the other paths.
 * Banner and icon taps are routed by push type to other activities or a browser, and each tap then
 * records tracking events.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.city.CityResolver;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.LocationInfo;
import cn.m15.app.sanbailiang.entity.PushBanner;
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.entity.SearchHouse;
import cn.m15.app.sanbailiang.entity.SearchRoommate;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.entity.ServerVersion;
import cn.m15.app.sanbailiang.ui.adapter.BannerAdapter;
import cn.m15.app.sanbailiang.ui.adapter.BannerListener;
import cn.m15.app.sanbailiang.ui.adapter.FooterTextAdapter;
import cn.m15.app.sanbailiang.ui.adapter.PushIconAdapter;
import cn.m15.app.sanbailiang.ui.widget.CommonDialogBuilder;
import cn.m15.app.sanbailiang.ui.widget.CustomScrollView;
import cn.m15.app.sanbailiang.ui.widget.MyGridView;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.app.sanbailiang.util.LocationHelper;
import cn.m15.lib.tracking.UbRecorder;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TabPushActivity extends BaseActivity implements
	TextWatcher, View.OnClickListener, View.OnTouchListener, BannerListener{
	
	/**
	 * handleUiMessage clears iconLoading and dismisses the loading dialog on this code;
	 * showCachedIcons sends it before reading icons, so the dialog closes whether or not any icons
	 * exist.
	 */
	private final static int MSG_REFRESH_ICON=500;//图标加载结束，关闭加载框
	
	/**
	 * 刷新banner
	 */
	private final static int MSG_REFRESH_BANNER=200;
	
	/**
	 * Carries the typed keyword in its Bundle under "keyword". afterTextChanged removes any
	 * pending one before scheduling, so only the last edit within 800 ms reaches
	 * TabPushSearchTask.
	 */
	private final static int MSG_SEARCH_AUTOCOMPLETE=100;
	
	private EditText searchInput;//搜索框
	
	private Button searchButton;
	
	/**
	 * Set on the first back press outside search mode, so TabPushSaveIconsRunnable is posted at
	 * most once for this activity instance.
	 */
	private boolean backPressPending;//后退标志

	private RadioGroup tabGroup;
	
	private MyGridView iconGrid;
	
	PushIconAdapter iconAdapter;
	
	ViewPager bannerPager;
	
	CirclePageIndicator bannerIndicator;
	
	/**
	 * Raw list behind historyAdapter. It holds the saved history followed by the clear-history
	 * label, or, after showAutocomplete, the caller's suggestion list itself.
	 */
	ArrayList historyList;
	
	private CustomScrollView scrollView;
	
	private ListView historyListView;//搜索历史
	
	private BannerAdapter bannerAdapter;
	
	/**
	 * 搜索框提示
	 */
	TextView historyHint;
	
	/**
	 * Its footer is enabled while history is shown and disabled while suggestions are shown.
	 */
	FooterTextAdapter historyAdapter;
	
	/**
	 * 标识是否手动滑动翻页
	 */
	boolean bannerTouched;
	
	/**
	 * 是否显示历史列表
	 */
	boolean showingHistory;
	
	/**
	 * 标识是否正在加载
	 */
	boolean iconLoading;
	
	/**
	 * 搜索类型。0：站内商品 1：淘宝商品
	 */
	int searchType;
	
	private View cityLayout;	//选择城市布局
	
	TextView cityText;
	
	private View emptyLayout;//空布局
	
	/**
	 * Shown and hidden together with scrollView, and hidden while the empty layout is visible.
	 */
	private ImageView placeholderImage;
	/**
	 * 当前banner翻到第几页
	 */
	int bannerIndex;
	
	/**
	 * 判断是否处于搜索的状态
	 */
	private boolean searching;
	
	/**
	 * Carries the delayed banner, autocomplete and loading messages whose what codes
	 * handleUiMessage switches on; the 300 and 400 codes are literals rather than constants.
	 */
	TabPushHandler uiHandler;
	
	
	/**
	 * Wrapping the intent in a chooser with an empty title makes the system list the apps that can
	 * view the link, instead of going straight to a default one.
	 */
	private void openLink(String link){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse(link));
		startActivity(Intent.createChooser(intent, ""));			
	}
	
	@Override
	protected final boolean isBackConfirmEnabled() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_push);
		setupNavigationBar(R.id.navigation_bar_ex);
		//首页打点统计
		UbRecorder.getInstance().newRecord("HotPage", "Enter").commit();
		EventBuilderFactory.createEventBuilder(activity, "HotPage")
			.addParam("LabelName", "Enter").send();
		
		cityLayout = findViewById(R.id.city_select_layout);
		cityText = (TextView) findViewById(R.id.city_select_text);
		cityText.setText(AppUtils.getCity(activity));
		cityText.setVisibility(View.VISIBLE);
		cityLayout.setOnClickListener(new TabPushCitySelectClickListener(this));
		
		uiHandler=new TabPushHandler(this);
	
		scrollView = (CustomScrollView) findViewById(R.id.scroll);
		searchInput = (EditText) findViewById(R.id.seachbar_input);
		searchButton = (Button) findViewById(R.id.seachbar_btn);
		emptyLayout = findViewById(R.id.empty_layout);
		historyHint = (TextView) findViewById(R.id.history_hint);
		placeholderImage = (ImageView) findViewById(R.id.content_img);
		iconGrid = (MyGridView) findViewById(R.id.grid_photo_icon);
		bannerPager = (ViewPager) findViewById(R.id.view_pager);
		bannerIndicator = (CirclePageIndicator) findViewById(R.id.banner_indicator);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);

		// init info
		iconAdapter = new PushIconAdapter(this);
		// The adapter has to be set on the pager before setViewPager, because the indicator reads
		// the pager's adapter when it is attached and refuses a pager without one.
		bannerAdapter = new BannerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		bannerIndicator.setViewPager(bannerPager);
		bannerIndicator.setFillColor(Color.parseColor("#50a9f3"));
		// With snap on, the indicator jumps from page to page instead of following the scroll
		// offset.
		bannerIndicator.setSnap(true);

		// Page changes are reported to a separate listener that holds this activity.
		bannerPager.setOnPageChangeListener(new TabPushPageListener(this));
		
		iconGrid.setAdapter(iconAdapter);
		
		// Created before the click and text listeners that fill it can fire.
		historyList = new ArrayList();
		
		iconGrid.setOnItemClickListener(new TabPushIconClickListener(this));
		
		// 搜索历史列表
		historyListView = (ListView) findViewById(R.id.history_list);
		searchButton.setOnClickListener(this);
		searchInput.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		emptyLayout.setOnClickListener(this);
		historyAdapter = new FooterTextAdapter(activity);
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new TabPushSearchItemClickListener(this));
		tabGroup.setOnCheckedChangeListener(new TabPushTypeCheckListener(this));
		// post queues the runnable on the main thread, so it runs only after onCreate and the
		// content load below have returned.
		uiHandler.post(new TabPushDelayedRefreshRunnable(this));

		loadPushContent();
	}

	/**
	 * 加载首页内容
	 */
	private void loadPushContent() {
		// Fetches when no server version is cached, or when its banner version is newer than the
		// file's. For example, server version 3 against cached file version 2 fetches. A missing
		// file counts as version 0, so any positive server version fetches.
		scrollView.setVisibility(View.VISIBLE);
		ServerVersion version = AppApi.getCachedVersion(this);
		ApiData data = (ApiData) FileStorage.read(this, "banner.bin");
		int currentBannerVersion = 0;
		if (data != null) {
			currentBannerVersion = data.getVersion();
		}

		// 服务端版本较新时重新请求，否则读取缓存
		boolean needRefresh = version == null
				|| version.getBannerVersion() > currentBannerVersion;
		if(needRefresh){
			fetchBanners();
		}else {
			showCachedContent();
		}
	}
	
	/**
	 * Banner refresh runs off the main thread in TabPushLoadIconsTask; it is also called from
	 * onResume when the city changes.
	 */
	final void fetchBanners() {
		new TabPushLoadIconsTask(this).execute();
	}
	
	final void showCachedContent(){
		ArrayList<PushBanner> banners=new ArrayList<PushBanner>();
		// Only banners whose page is 1 or 3 are kept. For example, cached pages [1, 2, 3] leave
		// two banners.
		ApiData data = (ApiData)FileStorage.read(this, "banner.bin");
		if (data != null) {
			ArrayList<PushBanner> bannerTmps = (ArrayList<PushBanner>) data.getData();
			for (PushBanner p : bannerTmps) {
				if (p.getPage() == 1 ||p.getPage() ==3) {
					banners.add(p);
				}
			}
		}

		boolean hasBanner = banners != null && banners.size() > 0;

		if (hasBanner) {
			bannerAdapter.setBanners(banners);
			bannerPager.setVisibility(View.VISIBLE);
			bannerIndicator.setVisibility(View.VISIBLE);
			// Restarting at index 0 keeps the auto-advance counter in handleUiMessage in step with
			// the page actually shown.
			bannerIndex = 0;
			bannerPager.setCurrentItem(bannerIndex);
			bannerIndicator.setCurrentItem(bannerIndex);
			bannerIndicator.invalidate();
			// The first automatic page turn comes 5 seconds after banners appear.
			uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_BANNER,5000L);// 开启banner自动翻页
		} else {
			bannerPager.setVisibility(View.GONE);
			bannerIndicator.setVisibility(View.GONE);
		}
		
		// The icon cache uses the same rule as the banner cache: a missing file is version 0, and
		// a missing server version forces TabPushRefreshTask.
		ServerVersion version = AppApi.getCachedVersion(this);
		data = (ApiData) FileStorage.read(this, "icon.bin");
		int dataV = data == null ? 0 : data.getVersion();
		if (version == null || version.getIconVersion() > dataV) {
			new TabPushRefreshTask(this).execute();
		} else {
			showCachedIcons();
		}
	}
	
	final void showCachedIcons(){
		// Sent first so any loading dialog shown by message 400 is dismissed even when no icons
		// are cached.
		uiHandler.sendEmptyMessage(MSG_REFRESH_ICON);
		ArrayList icons = HomeApi
				.getHomeIcons(this); // 读取缓存
		if (icons != null && icons.size() > 0) {
			iconAdapter.setItems(icons);
			// 存在icon，显示图标
			iconGrid.setVisibility(View.VISIBLE);
		} else {
			// 不存在，隐藏图标
			iconGrid.setVisibility(View.GONE);
		}

		// The empty page appears only when both adapters are empty; tapping it calls
		// loadPushContent again through onClick.
		if (bannerAdapter.getCount() == 0 // 没有Banner
				&& iconAdapter.getCount() == 0) {
			// 也没有图标，显示无数据页面
			scrollView.setVisibility(View.GONE);
			placeholderImage.setVisibility(View.GONE);// 隐藏占位图
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.VISIBLE);
			placeholderImage.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		EventBuilderFactory.createEventBuilder(activity, "HotPage")
			.addParam("LabelName", "Show").send();
		UbRecorder.getInstance().newRecord("HotPage", "Show").commit();
		// After the city changes elsewhere, the new city is stored and shown, and both banners and
		// recommendations are fetched again for it.
		if (isCityChanged()) {
			setCachedCity(AppUtils.getCity(activity));
			cityText.setText(AppUtils.getCity(activity));
			fetchBanners();
			fetchRecommendations();
		}
		
		// When the stored flow-mode state differs from the current one, it is updated; the
		// adapters are redrawn only when flow mode is now off.
		if(isCachedStateChanged()){
			setCachedState(AppUtils.isFlowMode(activity));
			if(!AppUtils.isFlowMode(activity)){
				if (bannerAdapter!=null) {
					bannerAdapter.notifyDataSetChanged();
				}
				if(iconAdapter!=null)iconAdapter.notifyDataSetChanged();
			}
		}

	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Pairs with the Show record in onResume, so each visible period is bracketed by Show and
		// Hidden.
		UbRecorder.getInstance().newRecord("HotPage", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(activity, "HotPage")
			.addParam("LabelName", "Hidden").send();
	}

	

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
			// Builds the history list from the comma-separated preference. For example, "a,b"
			// gives [a, b, clear label] and hides the hint, while an empty preference leaves the
			// list empty and shows the hint. It then hides the content and the main tab bar until
			// back is pressed.
			case R.id.seachbar_input://点击搜索框
				historyList.clear();
				historyAdapter.setFooterEnabled(true);
				historyHint.setVisibility(View.VISIBLE);
				String history=AppUtils.getSearchHint(activity);
				if(!TextUtils.isEmpty(history)){
					String[] items=history.split(",");
					for(int i=0;i<items.length;i++){
						historyList.add(items[i]);
					}
					historyHint.setVisibility(View.GONE);
					historyList.add(getString(R.string.str_clear_search_history));
				}
				showingHistory=true;
				historyAdapter.setItems(historyList);
				
				searching=true;
				scrollView.setVisibility(View.GONE);
				historyListView.setVisibility(View.VISIBLE);
				MainActivity.tabHost.getTabWidget().setVisibility(View.GONE);
				UbRecorder.getInstance().newRecord("HotPage", "ClickSearch").commit();
				EventBuilderFactory.createEventBuilder(activity, "HotPage")
					.addParam("LabelName", "ClickSearch").send();
				break;
				
			// Input that is empty after trimming only shows a toast. Otherwise the keyword is
			// saved to history first, then the search starts in ItemListContainerActivity:
			// searchType 0 uses action "search" with model and flag 0, and any other type uses
			// "get_taobao_items" with model and flag 1.
			case R.id.seachbar_btn:
				String keyword=searchInput.getText().toString().trim();
				if(TextUtils.isEmpty(keyword)){
					Toast.makeText(activity, R.string.str_pleaseinput_keyword,Toast.LENGTH_SHORT).show();
				}else{
					hideKeyboard();
					saveSearchHistory(keyword);
					Intent intent = new Intent(activity,ItemListContainerActivity.class);
					SearchTreasure searchTreasure=new SearchTreasure();
					if(searchType==0){
						searchTreasure.setAction("search");
						searchTreasure.setDataModel(0);
						searchTreasure.setFlag(0);
					}else{
						searchTreasure.setAction("get_taobao_items");
						searchTreasure.setDataModel(1);
						searchTreasure.setFlag(1);
					}
					searchTreasure.setKeyword(keyword);
					searchTreasure.setPreId("");
					intent.putExtra("search", searchTreasure);
					startActivity(intent);
					//首页点击搜索打点统计
					UbRecorder.getInstance().newRecord("HotPage", "SearchInputKeyWord").addValue(keyword).commit();
					EventBuilderFactory.createEventBuilder(activity, "HotPage")
						.addParam("LabelName", "SearchInputKeyWord")
						.addParam("关键字", keyword).send();
					// Clearing the text fires afterTextChanged with length 0, which rebuilds the
					// history list, so it will include the keyword just saved.
					searchInput.getText().clear();
				}
				break;
			case R.id.empty_layout:
			    // Retry for the empty page: the version check and load run again.
			    loadPushContent();
			    break;

			default:

			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// In search mode, back is consumed (returns true) and the layout, soft input mode and
			// tab bar are restored; it does not reach the base class.
			if(searching){
				searching=false;
				searchInput.getText().clear();
				scrollView.setVisibility(View.VISIBLE);
				historyListView.setVisibility(View.GONE);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				historyHint.setVisibility(View.GONE);
				UbRecorder.getInstance().newRecord("HotPage", "CancelSearch").commit();
				EventBuilderFactory.createEventBuilder(activity, "HotPage")
					.addParam("LabelName", "CancelSearch").send();
				MainActivity.tabHost.getTabWidget().setVisibility(View.VISIBLE);
				
				return true;
			}
			// Outside search mode, the first back press also posts TabPushSaveIconsRunnable, and
			// the key still falls through to the base handling.
			if(!backPressPending){
				uiHandler.post(new TabPushSaveIconsRunnable(this));
				backPressPending = true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(view.getId()==R.id.view_pager){
			// Only MOVE marks the banner as touched. The default label falls into the UP case, so
			// DOWN, CANCEL and any other action clear the flag. Returning false lets the pager
			// still handle the touch.
			switch(event.getAction()){
				case MotionEvent.ACTION_MOVE:
					bannerTouched=true;
					break;
				default:
				case MotionEvent.ACTION_UP:
					bannerTouched=false;
					break;
			}
		}
		return false;
	}
	
	@Override
	public final void onBannerClick(PushBanner banner) {
		// Push type 0 opens a product list for the banner's pid, type 1 opens SceneActivity, and
		// type 2 opens the link. For type 2, openBrowser 0 uses the in-app web view with
		// overriding allowed, and any other value uses the system chooser. Other types do nothing,
		// but the tracking below still runs.
		switch (banner.getPushType()) {
		case 0:
			// 活动图片推送
			Intent searchIntent = new Intent(this,
					ItemListContainerActivity.class);
			SearchTreasure searchTreasure = new SearchTreasure();
			searchTreasure.setAction("get_push_items");
			searchTreasure.setPid("" + banner.getPid());
			searchTreasure.setDefaultKeyword(banner.getTitle());
			searchTreasure.setPreId("" + banner.getPid());

			searchTreasure.setDataModel(banner.getDataModel());
			searchTreasure.setFlag(banner.getFlag());
			searchTreasure.setShowCid(banner.getShowCid());
			searchIntent.putExtra("search", searchTreasure);
			startActivity(searchIntent);
			break;
		case 1:
			// 场景推送
			Intent intent = new Intent(this, SceneActivity.class);
			intent.putExtra("push", banner);
			startActivity(intent);
			break;
		case 2:
			// 链接推送
			if (banner.getOpenBrowser() == 0) {
				// 内置浏览器
				Intent i = new Intent(this, CommonWebviewActivity.class);
				i.putExtra(Intent.EXTRA_TITLE, banner.getTitle());
				i.setData(Uri.parse(banner.getLink()));
				i.putExtra("allow_override", true);
				startActivity(i);
			} else {
				openLink(banner.getLink());
			}
			break;
		default:

			break;
		}
		
		//打点统计
		EventBuilderFactory.createEventBuilder(activity, "HotPage")
			.addParam("LabelName", "ClickPhotoPush")
			.addParam("banner标题", banner.getTitle())
			.addParam("banner类型", ""+banner.getPushType()).send();
		UbRecorder.getInstance().newRecord("HotPage", "ClickTitlePush").addValue(banner.getTitle()).addValue(""+banner.getPid()).addValue(""+banner.getPushType()).commit();
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {


	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Removal comes first, so a pending autocomplete is cancelled even when the type is 1 or
		// the text was just emptied. For example, typing "a" then "b" quickly sends only "ab", 800
		// ms after the second key.
		uiHandler.removeMessages(MSG_SEARCH_AUTOCOMPLETE);
		if(searchType==1)return;
		if(s.length()>0){
			/**
			 * 检查用户输入，发送autocomplete请求
			 */
			if(TsbApp.getUserAgent().equals("1010")){
				String keyword=s.toString();
				//UA为1010时过滤关键词
				if(TreasureApi2.filterKeywords.contains(keyword))return ;
			}
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putString("keyword",s.toString());
			msg.setData(bundle);
			msg.what=MSG_SEARCH_AUTOCOMPLETE;
			uiHandler.sendMessageDelayed(msg, 800);//延迟0.8s发送
		}else{
			/**
			 * 显示历史纪录
			 */
			historyList.clear();
			String history=AppUtils.getSearchHint(activity);
			if(!TextUtils.isEmpty(history)){
				String[] items=history.split(",");
				for(int i=0;i<items.length;i++){
					historyList.add(items[i]);
				}
				historyList.add(getString(R.string.str_clear_search_history));
			}
			showingHistory=true;
			historyAdapter.setItems(historyList);
			historyAdapter.setFooterEnabled(true);
		}
	}
	
	/**
	 * Puts the keyword first and drops any older copy of it. At most the first 9 old entries are
	 * read, so the list never grows past 10. For example, "x,y,z" with keyword "y" becomes
	 * "y,x,z".
	 */
	final void saveSearchHistory(String keyword){
		String history=AppUtils.getSearchHint(activity);
		if(TextUtils.isEmpty(history)){
			AppUtils.setSearchHint(activity, keyword);
		}else{
			String[] items=history.split(",");
			int length=items.length;
			if(length>9)length=9;
			StringBuffer buffer=new StringBuffer();
			
			for(int i=0;i<length;i++){
				if(keyword.equals(items[i]))continue;//如果用户输入关键字在历史记录中存在，则去重
				buffer.append(",");
				buffer.append(items[i]);
			}
			history =keyword+buffer.toString();
			AppUtils.setSearchHint(activity, history);
		}
		historyHint.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops a pending banner page turn from running against this activity after it is
		// destroyed.
		uiHandler.removeMessages(MSG_REFRESH_BANNER);
	}

	

	
	
	/**
	 * Runs TabPushAreaLoadTask; it is called only when onResume sees a city change.
	 */
	final void fetchRecommendations(){
		new TabPushAreaLoadTask(this).execute();
	}
	
	final void handleUiMessage(Message msg){
		switch(msg.what){
			case MSG_SEARCH_AUTOCOMPLETE:{
				Bundle data=msg.getData();
				new TabPushSearchTask(this, data.getString("keyword")).execute();
				break;
			}
			// Skipped while the user is dragging. The index wraps: with 3 banners, 2 becomes 3,
			// which resets to 0. This case does not send the next MSG_REFRESH_BANNER itself.
			case MSG_REFRESH_BANNER:
				// banner自动翻页，手动滑动时不翻
				if(!bannerTouched){
					bannerIndex++;
					int count=bannerPager.getAdapter().getCount();
					if(bannerIndex>=count){
						bannerIndex=0;
					}
					if(bannerPager!=null&&count>0){
						bannerPager.setCurrentItem(bannerIndex, true);
						bannerIndicator.setCurrentItem(bannerIndex);
					}
				}
				break;
			// Shows the located city, with its trailing character stripped, in a dialog that back
			// cannot cancel. Keep and switch go to separate listeners, and the switch listener
			// receives the stripped name.
			case 300:{
				// 提示定位城市
				String city=getPrefString("locate_city", "");
				if(city.endsWith("市")){
					city=city.substring(0, city.length()-1);
				}
				new AlertDialog.Builder(this).setTitle(R.string.dialog_notice)
						.setMessage(getString(R.string.locate_city_msg, city)).setCancelable(false)
						.setPositiveButton(R.string.btn_keep_city, new TabPushDismissListener(this))
						.setNegativeButton(R.string.btn_switch_city, new TabPushCityConfirmListener(this, city))
						.setOnCancelListener(new TabPushCancelListener(this))
						.create().show();
				break;
			}
			// Opens the loading dialog and marks icons as loading; MSG_REFRESH_ICON undoes both.
			case 400:
				// 显示加载框
				iconLoading=true;
				showLoadingDialog(1000, getString(R.string.loading_wait));
				break;
			case MSG_REFRESH_ICON:
				iconLoading=false;
				dismissLoadingDialog(1000);
				break;
			default:
				break;
		}
	}
	
	final void onIconClick(PushIcon icon){
		// Type 0 is branched on the icon flag, and order matters: flag 5 with no school chosen
		// (univ_id 0) asks the user to pick one. Flag 3 opens job search. Flag 8 opens house
		// search for the current city. Flag 7 opens roommate search at the saved location, with -1
		// filters. Any other flag opens a product list, and flag 5 with a school set lists that
		// school's zone items.
		switch(icon.getPushType()){
		case 0:
			if(getPrefInt("univ_id")==0&&icon.getFlag()==5){
				// 未选择学校时提示
				new CommonDialogBuilder(this).hideTitle().setMessage(R.string.choose_school_msg)
						.setOnCancelListener(new TabPushCancelDialogListener(this))
						.setNegativeButton(R.string.btn_cancel_zone, new TabPushDismissDialogListener(this))
						.setPositiveButton(R.string.btn_choose_school, new TabPushZoneSelectListener(this))
						.create().show();
			}else if(icon.getFlag()==3){
				int dataModel=icon.getDataModel();
				Intent jobIntent=new Intent(this, SearchJobActivity.class);
				jobIntent.putExtra("data_model", dataModel);
				startActivity(jobIntent);
			}else if(icon.getFlag()==8){
				Intent houseIntent=new Intent(this, AreaSelectForHouseActivity.class);
				SearchHouse searchHouse=new SearchHouse();
				searchHouse.setAction("search_rooms");
				searchHouse.setFlag(icon.getFlag());
				searchHouse.setSearchType(0);
				searchHouse.setCity(AppUtils.getCity(activity));
				houseIntent.putExtra("search", searchHouse);
				startActivity(houseIntent);
			}else if(icon.getFlag()==7){
				Intent roommateIntent=new Intent(this, ItemListContainerActivity.class);
				SearchRoommate searchRoommate=new SearchRoommate();
				searchRoommate.setAction("search_roommates");
				searchRoommate.setFlag(icon.getFlag());
				LocationInfo info=AppUtils.getLocation(activity);
				searchRoommate.setLat(info.getLat());
				searchRoommate.setLng(info.getLon());
				searchRoommate.setRentType(-1);
				searchRoommate.setGender(-1);
				searchRoommate.setMaxPrice(-1);
				searchRoommate.setMinPrice(-1);
				roommateIntent.putExtra("search", searchRoommate);
				startActivity(roommateIntent);
			}else{
				Intent searchIntent=new Intent(this, ItemListContainerActivity.class);
				SearchTreasure searchTreasure=new SearchTreasure();
				if(5==icon.getFlag()){
					searchTreasure.setAction("get_zone_items");
					searchTreasure.setZoneId(getPrefInt("univ_id"));
				}else{
					searchTreasure.setAction("get_push_items");
				}
				searchTreasure.setPid(""+icon.getPid());
				searchTreasure.setDefaultKeyword(icon.getTitle());
				searchTreasure.setPreId(""+icon.getPid());
				searchTreasure.setDataModel(icon.getDataModel());
				searchTreasure.setFlag(icon.getFlag());
				searchTreasure.setShowCid(icon.getShowCid());
				searchIntent.putExtra("search", searchTreasure);
				startActivity(searchIntent);
			}
			break;
		// Type 1 with flag 4 opens SellerShowActivity; any other flag opens SceneActivity with the
		// icon. Type 2 follows the same browser rule as banners. Type 4 opens the "more" page, and
		// type 5 switches the main tab host to tab 1.
		case 1:
			if(icon.getFlag()==4){
				startActivity(new Intent(this, SellerShowActivity.class));
			}else{
				Intent sceneIntent=new Intent(this, SceneActivity.class);
				sceneIntent.putExtra("push", icon);
				startActivity(sceneIntent);
			}
			break;
		case 2:
			if(icon.getOpenBrowser()==0){
				// 内置浏览器
				Intent webIntent=new Intent(this, CommonWebviewActivity.class);
				webIntent.putExtra(Intent.EXTRA_TITLE, icon.getTitle());
				webIntent.setData(Uri.parse(icon.getLink()));
				webIntent.putExtra("allow_override", true);
				startActivity(webIntent);
			}else{
				openLink(icon.getLink());
			}
			break;
		case 4:
			Intent moreIntent=new Intent(this, MoreFleaIconActivity.class);
			moreIntent.putExtra("push", icon);
			startActivity(moreIntent);
			break;
		case 5:
			MainActivity.tabHost.setCurrentTab(1);
			break;
		default:
			break;
		}
		//打点统计
		UbRecorder.getInstance().newRecord("HotPage", "ClickTitlePush").addValue(icon.getTitle()).addValue(""+icon.getPid())
			.addValue(""+icon.getPushType()).addValue(AppUtils.getCity(this)).commit();
		EventBuilderFactory.createEventBuilder(activity, "HotPage")
			.addParam("LabelName", "ClickTitlePush")
			.addParam("icon标题", icon.getTitle())
			.addParam("icon类型", ""+icon.getPushType()).send();
	}
	
	final void trackKeywordClick(String keyword){
		// showingHistory tells whether the tapped keyword came from saved history or from
		// autocomplete suggestions, so the matching event name is recorded.
		if(showingHistory){
			UbRecorder.getInstance().newRecord("HotPage", "SearchHistoryKeyWord").addValue(keyword).commit();
			EventBuilderFactory.createEventBuilder(activity, "HotPage")
				.addParam("LabelName", "SearchHistoryKeyWord")
				.addParam("关键字", keyword).send();
		}else{
			UbRecorder.getInstance().newRecord("HotPage", "SearchHintKeyWord").addValue(keyword).commit();
			EventBuilderFactory.createEventBuilder(activity, "HotPage")
				.addParam("LabelName", "SearchHintKeyWord")
				.addParam("关键字", keyword).send();
		}
	}
	
	final void showAutocomplete(ArrayList suggestions){
		// A null or empty result leaves the shown list untouched. Otherwise historyList now refers
		// to the caller's list, and the next clear() in onClick or afterTextChanged empties that
		// same list.
		if(suggestions!=null&&suggestions.size()!=0){
			historyList=suggestions;
			historyAdapter.setItems(historyList);
			historyAdapter.setFooterEnabled(false);
			historyHint.setVisibility(View.GONE);
			showingHistory=false;
		}
	}
	
	/**
	 * 定位城市与当前城市是否一致，无法判断时返回true
	 */
	final boolean isLocateCityMatched(){
		String city=AppUtils.getCity(activity);
		String locateCity=LocationHelper.getInstance(this).getLocatedCity();
		String message="locate city is "+locateCity;
		// When either city is unknown, the result is true. Otherwise the suffix is stripped from
		// the located city and the city list is searched. If the located city is listed, the
		// result is whether it equals the current city; if it is not listed, the result is false;
		// if no list is available, the result is true. For example, a located "X" plus the suffix,
		// with current city "X", gives true.
		if(!TextUtils.isEmpty(locateCity)&&!TextUtils.isEmpty(city)){
			if(locateCity.endsWith(getString(R.string.city_suffix))){
				locateCity=locateCity.substring(0, locateCity.length()-1);
			}
			ArrayList cities=CityResolver.listCities(activity);
			if(cities!=null){
				for(Object item:cities){
					if(((String)((Pair)item).first).equals(locateCity)){
						return city.equals(locateCity);
					}
				}
				return false;
			}
			return true;
		}
		return true;
	}
	
}
