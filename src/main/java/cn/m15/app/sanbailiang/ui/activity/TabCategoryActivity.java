/*
 * Shows the category tab: a cached list of categories with counts per subcategory, and a search
 * box that swaps that list for a keyword history. Categories come from the CategoryApi cache, or
 * from a load task when the cache is empty, and counts are copied in from the stored
 * category_num.bin data. Touching the search box fills the history from the comma-separated search
 * hint, hides the category views and the main tab bar, and sets searchActive; the back key undoes
 * all of this. Typing schedules message 100 on the handler 800 ms after the last change, and
 * emptying the box shows the history again.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.CategoryApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.TsbCategory;
import cn.m15.app.sanbailiang.entity.TsbCategoryNum;
import cn.m15.app.sanbailiang.entity.TsbSubCategory;
import cn.m15.app.sanbailiang.ui.adapter.FooterTextAdapter;
import cn.m15.app.sanbailiang.ui.adapter.TsbCategoryAdapter;
import cn.m15.app.sanbailiang.ui.task.ResultCallback;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.FileStorage;

import java.util.ArrayList;

public class TabCategoryActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Filled by loadCategories from the local cache; it can still be null or empty, which the
	 * back-key handling checks before choosing which view to show.
	 */
	ArrayList categories;

	private Handler handler = new SearchHandler(this);
	/**
	 * Set just before message 100 is posted, so the delayed message always goes with the most
	 * recent non-empty text.
	 */
	String keyword;

	private View emptyView;
	private ListView categoryList;
	private ListView historyList;
	private View categoryView;
	private Button searchButton;
	EditText searchInput;
	TextView historyLabel;

	/**
	 * True while the search overlay is shown; it is set by touching the input and cleared only by
	 * the back key.
	 */
	private boolean searchActive;
	TsbCategoryAdapter categoryAdapter;
	FooterTextAdapter historyAdapter;

	boolean showingHistory;
	/**
	 * A single list object that is cleared and refilled, in saved order, each time the history is
	 * shown, with the clear-history label appended as the last row.
	 */
	ArrayList history = new ArrayList<String>();

	ResultCallback hotwordCallback = new SearchResultCallback(this);

	/**
	 * 统计点击的关键字来自搜索记录还是搜索提示
	 */
	void trackSearchKeyword(String keyword) {
		// The event label depends on showingHistory, which is set to true whenever the history
		// list is filled.
		if (showingHistory) {
			EventBuilderFactory.createEventBuilder(activity, "Categories").add("LabelName", "SearchHistoryKeyWord")
					.add("关键字", keyword).send();
		} else {
			EventBuilderFactory.createEventBuilder(activity, "Categories").add("LabelName", "SearchHintKeyWord")
					.add("关键字", keyword).send();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tsb_category);
		setupNavigationBar(R.id.main_navigation_bar);
		setTitle(getString(R.string.category));

		searchInput = (EditText) findViewById(R.id.search_box_input);// 搜索框
		searchButton = (Button) findViewById(R.id.search_box_button);// 搜索按钮
		historyList = (ListView) findViewById(R.id.search_history);// 搜索记录列表
		historyLabel = (TextView) findViewById(R.id.search_history_label);// 搜索记录列表标题
		categoryList = (ListView) findViewById(R.id.category_list);// 原分类列表
		emptyView = findViewById(R.id.empty_tab_container);// 分类为空界面
		categoryView = findViewById(R.id.category_container);// 分类列表容器

		searchButton.setOnClickListener(this);
		searchInput.setOnTouchListener(this);
		searchInput.addTextChangedListener(this);
		

		categoryAdapter = new TsbCategoryAdapter(activity);
		historyAdapter = new FooterTextAdapter(activity);
		
		historyList.setAdapter(historyAdapter);
		categoryList.setAdapter(categoryAdapter);

		// Listeners are attached only after both adapters are set, and loadCategories runs before
		// the category click listener is added.
		historyList.setOnItemClickListener(new TabCategoryItemClickListener(this));
		loadCategories();
		categoryList.setOnItemClickListener(new TsbCategoryItemClickListener(this));

		emptyView.setOnClickListener(new TabCategoryRetryListener(this));
		
		EventBuilderFactory.createEventBuilder(activity, "Categories").add("LabelName", "Enter").send();

	}

	@Override
	protected final boolean isBackConfirmEnabled() {
		return true;
	}

	/**
	 * onResume Called after onCreate(Bundle) - or after onRestart() when the activity had been stopped, but is now
	 * again being displayed to the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String city = AppUtils.getCity(activity);
		// The category numbers reload only when the city is non-empty and isCityChanged reports a
		// change. The cached value is stored first, so the next resume does not reload again.
		if (!TextUtils.isEmpty(city) && isCityChanged()) {

			// 目前各城市不做区别处理
			if (city.equals("*北京".replace("*", "")) || city.equals("*广州".replace("*", ""))
					|| city.equals("*杭州".replace("*", "")) || city.equals("*上海".replace("*", ""))) {
			} else if (city.equals("*深圳".replace("*", ""))) {
			}

			// The city is cached before the detail task starts, so a later resume in the same city
			// does not start another task.
			setCachedCity(city);
			new TsbCategoryDetailTask(this, (byte) 0).execute();

		}

		// setCachedState stores the current flow-mode flag, so this branch runs once per change of
		// that flag and then asks the adapter to redraw its rows.
		if (isCachedStateChanged()) {
			setCachedState(AppUtils.isFlowMode(activity));
			if (categoryAdapter != null) {
				categoryAdapter.notifyDataSetChanged();
			}
		}
		
		EventBuilderFactory.createEventBuilder(activity, "Categories").add("LabelName", "Show").send();
	}

	final void loadCategories() {

		categories = CategoryApi.getCachedCategories(activity);
		// The early return leaves the list and the counts untouched here; only a non-empty cache
		// is shown right away.
		if (categories == null || categories.size() == 0) {
			// 本地没有则从网络加载
			new TsbCategoryLoadTask(this, (byte) 0).execute();
			return;
		}
		// 如果存在，显示上面列表
		showCategories();

		// 显示数字
		applyCategoryNumbers();

	}

	final void showCategories() {
		// categories must not be null here because size() is called; an empty list shows the retry
		// view instead of the list container.
		categoryAdapter.setCategories(categories);

		if (categories.size() > 0) {
			emptyView.setVisibility(View.GONE);
			categoryView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			categoryView.setVisibility(View.GONE);
		}
	}

	/**
	 * 计算分类的数目
	 */
	final void applyCategoryNumbers() {

		ApiData apiData = (ApiData) FileStorage.load(activity, "category_num.bin");
		ArrayList nums = null;
		if (apiData != null) {
			nums = (ArrayList) apiData.getData();
		}

		// With no stored count data, the subcategories keep whatever numbers they already have.
		if (nums == null) {
			return;
		}
		// 循环拿到分类列表
		for (int i = 0; i < categories.size(); i++) {
			// 拿到分类下所有的分类
			ArrayList subCategories = ((TsbCategory) categories.get(i)).getTsbSubCategories();
			if (nums == null) {
				return;
			}

			if (subCategories != null) {
				// 循环拿到分类下所有的分类
				for (int j = 0; j < subCategories.size(); j++) {
					TsbSubCategory subCategory = (TsbSubCategory) subCategories.get(j);
					// 查找该子分类对应的数量
					for (int k = 0; k < nums.size(); k++) {
						TsbCategoryNum num = (TsbCategoryNum) nums.get(k);
						// Each subcategory is matched by cid with a linear scan, and the first
						// match wins; for example, subcategory cid 7 takes the number from the
						// first count entry whose cid equals 7.
						if (num.getCid().equals(subCategory.getCid())) {
							subCategory.setNumber(num.getNumber());
							break;
						}
					}

				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_box_button:
			// Spaces around the text are trimmed, so input made only of spaces counts as empty and
			// only shows the hint toast.
			String keyword = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				Toast.makeText(activity, R.string.keyword_hint, Toast.LENGTH_LONG).show();
			} else {
				saveSearchKeyword(keyword);

				EventBuilderFactory.createEventBuilder(activity, "Categories")
					.add("LabelName", "SearchInputKeyWord")
					.add("关键字", keyword)
					.send();
				
				// Clearing the editable fires afterTextChanged with an empty text, which cancels
				// any pending search and refills the history list.
				searchInput.getText().clear();
			}
			break;
		}

	}

	/**
	 * onKeyDown Called when a key was pressed down and not handled by any of the views inside of the activity. So, for
	 * example, key presses while the cursor is inside a TextView will not trigger the event (unless it is a navigation
	 * to another object) because TextView handles its own key presses.
	 * 
	 * @param keyCode
	 *            The value in event.getKeyCode().
	 * @param event
	 *            Description of the key event.
	 * @return If you handled the event, return true. If you want to continue processing the event, call through to
	 *         the parent class and let it handle the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled;
		// Back is taken over only while the search overlay is open; returning true keeps the key
		// from reaching the base class, so the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && searchActive) {
			searchActive = false;
			searchInput.getText().clear();

			if (categories == null || categories.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				categoryView.setVisibility(View.VISIBLE);
			}

			historyList.setVisibility(View.GONE);
			// Sets the window so the soft keyboard is hidden and the layout resizes, matching the
			// restored category view.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			historyLabel.setVisibility(View.GONE);
			MainActivity.tabHost.getTabWidget().setVisibility(View.VISIBLE);
			EventBuilderFactory.createEventBuilder(activity, "Categories").add("LabelName", "CancelSearch").send();
			isHandled = true;
		} else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This runs for every touch event, not only taps, so the history is rebuilt on each event
		// while the tracking call is limited to ACTION_DOWN.
		switch (v.getId()) {
		case R.id.search_box_input:
			history.clear();
			historyAdapter.setFooterEnabled(true);
			historyLabel.setVisibility(View.VISIBLE);

			String searchHint = AppUtils.getSearchHint(activity);
			if (!TextUtils.isEmpty(searchHint)) {
				String[] hinges = searchHint.split(",");
				for (int i = 0; i < hinges.length; i++) {
					history.add(hinges[i]);
				}
				// The history label is shown only when no keywords are saved, and it is hidden as
				// soon as there is at least one.
				historyLabel.setVisibility(View.GONE);

				history.add(getString(R.string.clear_history_label));
			}
			historyAdapter.setItems(history);
			showingHistory = true;
			searchActive = true;
			emptyView.setVisibility(View.GONE);

			categoryView.setVisibility(View.GONE);
			historyList.setVisibility(View.VISIBLE);
			MainActivity.tabHost.getTabWidget().setVisibility(View.GONE);

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				EventBuilderFactory.createEventBuilder(activity, "Categories").add("LabelName", "ClickSearch").send();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the EditText still handles it and can
		// take focus and show the keyboard.
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence currentText, int start, int oldLength, int newLength) {

	}

	@Override
	public void onTextChanged(CharSequence currentText, int start, int oldLength, int newLength) {

	}

	/**
	 * afterTextChanged 输入停止800毫秒后搜索,输入为空时显示搜索记录
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		// Removing any pending message 100 first means only the last change within 800 ms starts a
		// search; typing "ab" quickly posts two messages but only the second one survives.
		handler.removeMessages(100);
		if (editable.length() > 0) {

			keyword = editable.toString();
			Message searchMessage = new Message();
			searchMessage.what = 100;
			handler.sendMessageDelayed(searchMessage, 800);// 一次搜索

		} else {
			// 如果文本为空, 则显示历史记录

			history.clear();
			String searchHint = AppUtils.getSearchHint(activity);
			if (!TextUtils.isEmpty(searchHint)) {
				String[] hinges = searchHint.split(",");
				for (int i = 0; i < hinges.length; i++) {
					history.add(hinges[i]);
				}
				history.add(getString(R.string.clear_history_label));
			}

			showingHistory = true;
			historyAdapter.setItems(history);
			historyAdapter.setFooterEnabled(true);
		}
	}

	/**
	 * onPause 统计离开分类页
	 */
	@Override
	protected void onPause() {
		super.onPause();
		EventBuilderFactory.createEventBuilder(activity, "Categories").add("LabelName", "Hidden").send();
	}

	void saveSearchKeyword(String keyword) {
		String oldkeyword = AppUtils.getSearchHint(activity);
		if (TextUtils.isEmpty(oldkeyword)) {
			AppUtils.setSearchHint(activity, keyword);
		} else {
			String savedKeywords[] = oldkeyword.split(",");
			StringBuffer newkeyword = new StringBuffer();

			// The old list is cut to its first 9 entries and the new keyword goes in front, so at
			// most 10 are kept; saving "b" over "a,b,c" gives "b,a,c", moving a repeated keyword
			// to the front instead of storing it twice.
			int size = 9;
			if (savedKeywords.length <= 9) {
				size = savedKeywords.length;
			}

			for (int i = 0; i < size; i++) {
				if (!keyword.equals(savedKeywords[i])) {
					newkeyword.append(",");
					newkeyword.append(savedKeywords[i]);
				}

			}

			AppUtils.setSearchHint(activity, keyword + newkeyword.toString());
		}
		// Hidden here because at least one keyword is now saved.
		historyLabel.setVisibility(View.GONE);
	}
}
