/*
 * Builds the home tab screen: a banner carousel, a grid of push icons and a sliding drawer holding
 * a category grid. onCreate loads banners and icons through HomeApi, shows the empty view only
 * when both come back null, and schedules the first carousel advance. The handler calls
 * handleBannerMessage for code 200, which advances the pager unless onTouch has flagged a drag in
 * progress. Icon and banner clicks are routed by push type and flag to list, scene, web or browser
 * screens. Each click and each lifecycle change is recorded with both UbRecorder and
 * EventBuilderFactory.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.HomeApi;
import cn.m15.app.sanbailiang.entity.PushBanner;
import cn.m15.app.sanbailiang.entity.PushIcon;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.ui.adapter.BannerAdapter;
import cn.m15.app.sanbailiang.ui.adapter.BannerListener;
import cn.m15.app.sanbailiang.ui.adapter.PushIconAdapter;
import cn.m15.app.sanbailiang.ui.widget.CustomScrollView;
import cn.m15.app.sanbailiang.ui.widget.MultiDirectionSlidingDrawer;
import cn.m15.app.sanbailiang.ui.widget.MyGridView;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * onTouch reacts only to the view with id image_pager, and onBannerClick is the BannerListener
 * callback for carousel taps.
 */
public class TabOnSaleActivity extends BaseActivity implements View.OnTouchListener, BannerListener {
	
	TextView hintView;
	
	private ImageView placeholderImage;
	
	ViewPager bannerPager;
	
	LinearLayout drawerHandle;
	
	MultiDirectionSlidingDrawer drawer;
	
	private MyGridView iconGrid;
	
	private GridView categoryGrid;
	
	TabOnSaleHandler bannerHandler;
	
	PushIconAdapter iconAdapter;
	
	private BannerAdapter bannerAdapter;
	
	/**
	 * Index of the banner the carousel shows. onCreate resets it to 0 and handleBannerMessage
	 * steps it forward, wrapping back to 0 at the adapter count.
	 */
	int currentBannerPosition;
	
	/**
	 * Set while ACTION_MOVE events arrive on the banner pager, and cleared by any other action, so
	 * automatic advancing pauses during a drag.
	 */
	boolean isUserTouching;
	
	CirclePageIndicator pageIndicator;
	
	private CustomScrollView scrollView;
	
	private View emptyView;
	
	/**
	 * Makes the back key post the save runnable at most once per activity instance.
	 */
	private boolean backHandled;
	private ArrayAdapter categoryAdapter;
	/**
	 * Read from the home_category_names string array and used as the backing array of the category
	 * grid adapter.
	 */
	String[] categoryNames;
	
	/**
	 * Flips the drawer's state and keeps the handle visible only while the drawer is open.
	 */
	void toggleDrawer() {
		if (!drawer.isOpened()) {
			drawer.open();
			drawerHandle.setVisibility(View.VISIBLE);
		} else {
			drawer.close();
			drawerHandle.setVisibility(View.GONE);
		}
	}
	
	// Moves the banner pager to the next page unless the user is dragging it
	void handleBannerMessage(Message message) {
		// 200 is the only code acted on. onCreate sends the same code and onDestroy removes it.
		switch (message.what) {
		case 200:
			if (!isUserTouching) {
				// With 3 banners and position 2, this gives 3, which is not below the count, so
				// the position wraps to 0 and the pager animates back to the first banner.
				currentBannerPosition++;
				int count = bannerPager.getAdapter().getCount();
				if (currentBannerPosition >= count) {
					currentBannerPosition = 0;
				}
				if (bannerPager != null && count > 0) {
					bannerPager.setCurrentItem(currentBannerPosition, true);
					pageIndicator.setCurrentItem(currentBannerPosition);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Routes a tapped push icon by push type and then by flag. Any push type reaches the tracking
	 * calls at the end, even one that opens nothing.
	 */
	void onIconClick(PushIcon icon) {
		switch (icon.getPushType()) {
		case 0: {
			// Flag 3 goes to the job search screen with only the data model. The search object
			// below is not built for it.
			if (icon.getFlag() == 3) {
				int dataModel = icon.getDataModel();
				Intent i = new Intent(this, SearchJobActivity.class);
				i.putExtra("data_model", dataModel);
				startActivity(i);
				break;
			}
			Intent i = new Intent(this, ItemListContainerActivity.class);
			SearchTreasure search = new SearchTreasure();
			// Flag 5 asks for zone items, and the zone id comes from the stored "univ_id"
			// preference. Every other flag asks for push items.
			if (5 == icon.getFlag()) {
				search.setAction("get_zone_items");
				search.setZoneId(getPreference("univ_id"));
			} else {
				search.setAction("get_push_items");
			}
			// The numeric pid is turned into a String and used both as pid and as preId.
			search.setPid(icon.getPid() + "");
			search.setDefaultKeyword(icon.getTitle());
			search.setPreId(icon.getPid() + "");
			search.setDataModel(icon.getDataModel());
			search.setFlag(icon.getFlag());
			search.setShowCid(icon.getShowCid());
			i.putExtra("search", search);
			startActivity(i);
			break;
		}
		case 1: {
			// Flag 4 opens the seller show with no extras. Every other flag passes the whole icon
			// under "push".
			if (icon.getFlag() == 4) {
				startActivity(new Intent(this, SellerShowActivity.class));
				break;
			}
			Intent i = new Intent(this, SceneActivity.class);
			i.putExtra("push", icon);
			startActivity(i);
			break;
		}
		case 2:
			// openBrowser 0 keeps the link inside the app's webview with allow_override set. Any
			// other value hands the link to openUrl.
			if (icon.getOpenBrowser() == 0) {
				Intent i = new Intent(this, CommonWebviewActivity.class);
				i.putExtra(Intent.EXTRA_TITLE, icon.getTitle());
				i.setData(Uri.parse(icon.getLink()));
				i.putExtra("allow_override", true);
				startActivity(i);
				break;
			}
			openUrl(icon.getLink());
			break;
		default:
			break;
		}
		// Both trackers get the icon title and the push type as a String.
		UbRecorder.getInstance().newEvent("TSBHomePage", "ClickTitlePush").addArg(icon.getTitle()).addArg(icon.getPushType()+"").commit();
		EventBuilderFactory.createEventBuilder(activity,"TSBHomePage").put("LabelName", "ClickTitlePush").put("banner标题", icon.getTitle()).put("banner类型", icon.getPushType()+"").send();
	}
	
	/**
	 * Builds a fixed taobao item search for one category: flag 1, showCid 1, data model 1, sort
	 * type 1. The cid serves as both tsbCid and preId. It is static and reads no activity state.
	 */
	static SearchTreasure createCategorySearch(String categoryName, String cid) {
		SearchTreasure search = new SearchTreasure();
		search.setAction("get_taobao_items");
		search.setFlag(1);
		search.setDefaultKeyword("商品列表");
		search.setShowCid(1);
		search.setDataModel(1);
		search.setTsbCid(cid);
		search.setSortType(1);
		search.setCategoryName(categoryName);
		search.setPreId(cid);
		return search;
	}
	
	@Override
	protected final boolean isBackConfirmEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_on_sale);
		setupNavigationBar(R.id.navigation_bar_ex);
		// Inflated with no parent and then placed in the navigation bar's center panel, with a
		// down-arrow drawable under the trimmed title text.
		hintView = (TextView) getLayoutInflater().inflate(R.layout.nav_title_text, null);
		hintView.setText(getResources().getString(R.string.home_nav_title).trim());
		getNavigationBar().setCenterPanelView(hintView);
		hintView.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
		hintView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.bg_btn_category_down);	
		
		UbRecorder.getInstance().newEvent("TSBHomePage", "Enter").commit();
		
		EventBuilderFactory.createEventBuilder(activity,"TSBHomePage").put("LabelName", "Enter").send();
		
		bannerHandler = new TabOnSaleHandler(this);
		
		scrollView = (CustomScrollView)findViewById(R.id.home_scrollview);
		emptyView = findViewById(R.id.home_empty);
		placeholderImage = (ImageView) findViewById(R.id.icon);
		iconGrid = (MyGridView) findViewById(R.id.icon_grid);
		bannerPager = (ViewPager) findViewById(R.id.image_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
		drawerHandle = (LinearLayout) findViewById(R.id.drawer_handle);
		drawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		categoryGrid = (GridView) findViewById(R.id.gridview);
		
		categoryNames = getResources().getStringArray(R.array.home_category_names);
		categoryAdapter = new ArrayAdapter<String>(this,
		                     R.layout.item_grid_text,
		                     R.id.tv_textview,
		                     categoryNames);
		
		categoryGrid.setAdapter(categoryAdapter);
		
		iconAdapter = new PushIconAdapter(this);
		bannerAdapter = new BannerAdapter(this);
		bannerPager.setAdapter(bannerAdapter);
		pageIndicator.setViewPager(bannerPager);
		pageIndicator.setFillColor(Color.parseColor("#50a9f3"));
		pageIndicator.setSnap(true);
		
		// Each listener is given this activity, so its callbacks can reach the fields and methods
		// above.
		hintView.setOnClickListener(new TabOnSaleRetryClickListener(this));
		
		categoryGrid.setOnItemClickListener(new TabOnSaleItemClickListener(this));
		
		drawer.setOnDrawerOpenListener(new SelectedIconStateHandler(this));
		drawer.setOnDrawerCloseListener(new NormalIconStateHandler(this));
		
		drawerHandle.setOnClickListener(new TabOnSaleRefreshListener(this));
		
		bannerPager.setOnPageChangeListener(new TabOnSalePageListener(this));
		
		iconGrid.setAdapter(iconAdapter);
		iconGrid.setOnItemClickListener(new TabOnSaleItemClickListener2(this));
		// Null and empty results differ. The empty view appears only when both lists are null.
		// Non-null but empty lists keep the scroll view and just hide the pager or the grid.
		ArrayList<PushBanner> banners =  HomeApi.getBannersForPages(this);
		
		ArrayList<PushIcon> icons = HomeApi.getFlag1Icons(this);
		if(banners==null && icons==null){
			placeholderImage.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
		}else{
			scrollView.setVisibility(View.VISIBLE);
		if (banners != null && banners.size() > 0) {
			bannerAdapter.setBanners(banners);
			bannerPager.setVisibility(View.VISIBLE);
			pageIndicator.setVisibility(View.VISIBLE);
			currentBannerPosition = 0;
			bannerPager.setCurrentItem(currentBannerPosition);
			pageIndicator.setCurrentItem(currentBannerPosition);
			pageIndicator.invalidate();
			// The first carousel advance is scheduled 5000 ms out, and only when at least one
			// banner exists.
			bannerHandler.sendEmptyMessageDelayed(200, 5 * 1000);
		} else {
			bannerPager.setVisibility(View.GONE);
			pageIndicator.setVisibility(View.GONE);
		}
		if (icons != null && icons.size() > 0) {
			iconAdapter.setItems(icons);
			iconGrid.setVisibility(View.VISIBLE);
		} else {
			iconGrid.setVisibility(View.GONE);
		}
		
		// The placeholder image is hidden only in the both-null case.
		placeholderImage.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Opens the URL through a system chooser with an empty title instead of a fixed browser.
	 */
	private void openUrl(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW); 
        intent.setData(Uri.parse(url)); 
        startActivity(Intent.createChooser(intent, ""));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Show here pairs with Hidden in onPause, so the trackers see each visible period of the
		// screen.
		EventBuilderFactory.createEventBuilder(activity,"TSBHomePage").put("LabelName", "Show").send();
		UbRecorder.getInstance().newEvent("TSBHomePage", "Show").commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EventBuilderFactory.createEventBuilder(activity,"TSBHomePage").put("LabelName", "Hidden").send();
		UbRecorder.getInstance().newEvent("TSBHomePage", "Hidden").commit();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.image_pager) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				isUserTouching = true;
				break;
			default:
				isUserTouching = false;
			}
		}
		// Returning false leaves the touch unconsumed, so the pager still scrolls normally.
		return false;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Drops any pending advance message so the handler does not move the pager after the
		// activity is gone.
		bannerHandler.removeMessages(200);
	}

	
	@Override
	public final void onBannerClick(PushBanner banner) {
		// Unlike icon clicks, push type 0 here always lists push items, with no job or zone
		// branch. Type 1 passes the banner under "push". Types above 2 open nothing but are
		// still recorded.
		if (banner.getPushType() == 0) {
			Intent i = new Intent(this,ItemListContainerActivity.class);
			SearchTreasure search = new SearchTreasure();
			search.setAction("get_push_items");
			search.setPid(banner.getPid() + "");
			search.setDefaultKeyword(banner.getTitle());
			search.setPreId(banner.getPid() + "");
			search.setDataModel(banner.getDataModel());
			search.setFlag(banner.getFlag());
			search.setShowCid(banner.getShowCid());
			i.putExtra("search", search);
			startActivity(i);
		} else if (banner.getPushType() == 1) {
			Intent i = new Intent(this,SceneActivity.class);
			i.putExtra("push", banner);
			startActivity(i);
		} else if (banner.getPushType() == 2) {
			if (banner.getOpenBrowser() == 0) {
				Intent i = new Intent(this, CommonWebviewActivity.class);
				i.putExtra(Intent.EXTRA_TITLE, banner.getTitle());
				i.setData(Uri.parse(banner.getLink()));
				i.putExtra("allow_override", true);
				startActivity(i);
			} else {
				openUrl(banner.getLink());
			}
		}
		UbRecorder.getInstance().newEvent("TSBHomePage", "ClickPhotoPush").addArg(banner.getTitle()).addArg(banner.getPushType()+"").commit();
		EventBuilderFactory.createEventBuilder(activity,"TSBHomePage").put("LabelName", "ClickPhotoPush").put("banner标题", banner.getTitle()).put("banner类型", banner.getPushType()+"").send();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press posts the save runnable to the handler queue. Later presses skip
		// it, and every key still reaches super.onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_BACK && !backHandled){
			bannerHandler.post(new TabOnSaleSaveIconsRunnable(this));
			backHandled=true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
