/*
 * Builds the item search result screen: a keyword title that opens the filter screen, an optional
 * local/all city toggle, sort tabs and an optional category popup; it then asks the host activity
 * to search. All state lives in one SearchTreasure that is shared with this package's listener
 * classes, which read and change it directly, together with eventId, searchKey, preId and
 * categoryPopup. Changes to the params end in refreshSearch, which resets the page to 0 and passes
 * the params to the SearchCallback host; most user actions also log an event to two tracking
 * channels.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import java.util.ArrayList;
import java.util.List;

public final class TreasureSearchFragment extends TreasureDetailPage implements View.OnClickListener {
  /**
   * Tracking event id from the arguments; listeners in this package use it with searchKey and
   * preId when they log events.
   */
  String eventId;
  String searchKey;
  String preId;

  private SearchCallback callback;
  private TextView priceSortView, creditSortView, defaultSortView;
  private View salesSortView, creditSortBackground;
  private Button categoryButton;
  /**
   * Created anew on each category button tap and dismissed by CategoryClickListener or
   * PopupDismissListener; it is null until the first tap.
   */
  PopupWindow categoryPopup;
  
  /**
   * Shared mutable params: package listeners edit fields in place, while onActivityResult replaces
   * the whole object with the one the filter screen returns.
   */
  SearchTreasure searchParams;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A failed cast is only logged, so callback stays null.
      callback = (SearchCallback) activity;
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When saved state exists, no view is built and null is returned.
    if (savedInstanceState != null) return null;

    Bundle bundle = getArguments();
    searchParams = (SearchTreasure) bundle.getSerializable("search");
    eventId = bundle.getString("event_id");
    searchKey = bundle.getString("search_key");
    preId = bundle.getString("pre_id");

    if (searchParams == null) {
      getActivity().finish();
      return null;
    }
    View contentView = inflater.inflate(R.layout.search_content, null);
    NavigationBarEx navigationBarEx = (NavigationBarEx) contentView.findViewById(R.id.search_navigation);

    // A local search puts the device city into the params; otherwise the city filter is emptied.
    if (isLocalSearch()) {
      searchParams.setCity(AppUtils.getCity(getActivity()));
    } else {
      searchParams.setCity("");
    }
    // Each fresh view resets the category to id 0 with the default category label, overriding any
    // category passed in.
    searchParams.setCid("0");
    searchParams.setCategoryName(getString(R.string.default_value_category));
    String query = searchParams.getKeyword();
    // An empty keyword falls back to the default keyword for the title text only; the params keep
    // their own keyword.
    if (TextUtils.isEmpty(query)) {
      query = searchParams.getDefaultKeyword();
    }


    View titleView = getActivity().getLayoutInflater().inflate(R.layout.label_title, null);

    TextView keywordView = (TextView) titleView.findViewById(R.id.text_title);
    keywordView.setText(query);

    keywordView.setOnClickListener(new OpenFilterListener(this));

    // For flag 1 the title loses its drawables and becomes unclickable. setClickable(false) must
    // stay after setOnClickListener, because that call turns clickability back on.
    if (searchParams.getFlag() == 1) {
      keywordView.setCompoundDrawables(null, null, null, null);
      keywordView.setClickable(false);
    } else {
      keywordView.setClickable(true);
    }
    
    navigationBarEx.setCenterPanelView(titleView);

    // Add a switch use to changed the searching type.
    if(this.isLocalSearch()) {
      CheckedTextView toggleTextView = new CheckedTextView(getActivity());
      toggleTextView.setBackgroundResource(R.drawable.navigation_btn_selector);
      toggleTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      toggleTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alltreasure, 0, 0, 0);
      toggleTextView.setPadding(0, 0, 10, 0);
      toggleTextView.setCompoundDrawablePadding(5);
      toggleTextView.setGravity(Gravity.CENTER);
      toggleTextView.setText(R.string.togglebutton_localsearch);
      toggleTextView.setTextColor(Color.WHITE);
      toggleTextView.setTextSize(14);
      toggleTextView.setTypeface(null, Typeface.BOLD);
      toggleTextView.setOnClickListener(new CityToggleListener(this));

      navigationBarEx.setRightPanelView(toggleTextView);

      CheckedTextView leftTextView = new CheckedTextView(getActivity());
      leftTextView.setBackgroundResource(R.drawable.navigation_btn_selector);
      leftTextView.setVisibility(View.INVISIBLE);
      navigationBarEx.setLeftPanelView(leftTextView);
    }

    defaultSortView = (TextView) contentView.findViewById(R.id.search_default_s);
    priceSortView = (TextView) contentView.findViewById(R.id.search_price_s);
    creditSortView = (TextView) contentView.findViewById(R.id.search_credit_s);
    salesSortView = contentView.findViewById(R.id.search_sales_s);
    creditSortBackground = contentView.findViewById(R.id.search_credit);
    categoryButton = (Button) contentView.findViewById(R.id.search_category_button);

    // priceSortView and creditSortView only carry arrow drawables. Clicks arrive on salesSortView
    // and creditSortBackground, so the price arrow changes when the view with the sales id is
    // tapped.
    defaultSortView.setOnClickListener(this);
    salesSortView.setOnClickListener(this);
    creditSortBackground.setOnClickListener(this);
    categoryButton.setOnClickListener(this);

    // Flags 0, 2 and 5 hide the credit tab and give the sales tab the plain selector background.
    if (searchParams.getFlag() == 0 || searchParams.getFlag() == 2
        || searchParams.getFlag() == 5) {
      contentView.findViewById(R.id.search_credit).setVisibility(View.GONE);
      salesSortView.setBackgroundResource(R.drawable.top_btn_filled_selector);
    }

    // The category button is shown only when showCid is 1.
    if (searchParams.getShowCid() == 1) {
      categoryButton.setVisibility(View.VISIBLE);
    } else {
      categoryButton.setVisibility(View.GONE);
    }

    // set search condition
    refreshSearch();
    return contentView;
  }

  /**
   * The search is local only when dataModel is 0 and the device city is not found in limitCitys,
   * where contains is a substring test. For example, dataModel 0 with an empty limitCitys gives
   * true, and dataModel 1 gives false.
   */
  private boolean isLocalSearch() {
    if (searchParams.getDataModel() != 0 || (!TextUtils.isEmpty(searchParams.getLimitCitys())
        && searchParams.getLimitCitys().contains(AppUtils.getCity(getActivity())))) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Package-private so the listeners can rerun the search; it restarts at page 0, so the host
   * loads the first page under the new conditions.
   */
  final void refreshSearch() {
    searchParams.setPageIndex(0);
    callback.onTreasureSearch(searchParams);
  }

  @Override
  public final void onClick(View v) {
    // Sort types set here: 1 is the default; 2 and 3 alternate on the sales-id tab; 4 and 5
    // alternate on the credit tab.
    switch (v.getId()) {
      case R.id.search_default_s:
        // Reselecting the default tab returns early, with no refresh and no tracking.
        if (searchParams.getSortType() == 1) {
          return;
        }
        defaultSortView.setBackgroundResource(R.drawable.top_btn_filled_left_selected);
        // The flag 1 layout has the credit tab, so its arrow and background are reset too.
        if (searchParams.getFlag() == 1) {
          salesSortView.setBackgroundResource(R.drawable.top_btn_filled_second_selected);
          priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          creditSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          creditSortBackground.setBackgroundResource(R.drawable.top_btn_filled_selector);
        } else {
          priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          salesSortView.setBackgroundResource(R.drawable.top_btn_filled_selector);
        }
        searchParams.setSortType(1);
        trackSortChange();
        break;
      case R.id.search_sales_s:
        defaultSortView.setBackgroundResource(R.drawable.top_btn_filled_left);
        if (searchParams.getFlag() == 1) {
          creditSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
          creditSortBackground.setBackgroundResource(R.drawable.top_btn_filled_selector);
          salesSortView.setBackgroundResource(R.drawable.top_btn_filled_second_left_selected);
        } else {
          salesSortView.setBackgroundResource(R.drawable.top_btn_filled_selector_selected);
        }
        // From type 1 the first tap gives 2 with an up arrow, the next tap gives 3 with a down
        // arrow, and a third tap gives 2 again.
        if (searchParams.getSortType() == 2) {
          priceSortView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
          searchParams.setSortType(3);
        } else {
          priceSortView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
          searchParams.setSortType(2);
        }
        trackSortChange();
        break;
      case R.id.search_credit:
        defaultSortView.setBackgroundResource(R.drawable.top_btn_filled_left);
        salesSortView.setBackgroundResource(R.drawable.top_btn_filled_second_selected);
        priceSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        creditSortBackground.setBackgroundResource(R.drawable.top_btn_filled_selector_selected);
        // Same alternation as the sales tab: 4 (up) and then 5 (down). Any other previous type,
        // such as 2 or 3, starts at 4.
        if (searchParams.getSortType() == 4) {
          creditSortView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_down, 0, 0, 0);
          searchParams.setSortType(5);
        } else {
          creditSortView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_up, 0, 0, 0);
          searchParams.setSortType(4);
        }
        trackSortChange();
        break;
      case R.id.search_category_button:
        // Builds a fresh grid, adapter and PopupWindow on each tap, and returns before
        // refreshSearch because no parameter has changed yet.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.search_category_popup, null);
        GridView categoryList = (GridView) popupView.findViewById(R.id.category_list);
        LinearLayout categoryBackground = (LinearLayout) popupView.findViewById(R.id.category_popup);

        // The array order defines the category ids: position 0 is stored as an empty id and
        // position n as "n".
        String[] categories = getResources().getStringArray(R.array.categorys);
        List<String> categoryTexts = new ArrayList<String>();
        for (String category : categories) {
          categoryTexts.add(category);
        }

        categoryList.setAdapter(new CategoryAdapter(this, getActivity(), categoryTexts));

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // The popup takes the full width and height reported by the default display.
        categoryPopup = new PopupWindow(popupView, width, height);

        categoryPopup.setContentView(popupView);
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        // A background drawable together with outside-touchable is what lets older Android
        // versions dismiss the popup on outside touches or back.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.showAsDropDown(v, 0, 0);

        // The click handler receives the same array the adapter's list was copied from, so
        // positions match names.
        categoryList.setOnItemClickListener(new CategoryClickListener(this, categories));

        categoryBackground.setOnTouchListener(new PopupDismissListener(this));
        return;
      default:
        break;
    }
    refreshSearch();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 (sent by OpenFilterListener) with RESULT_OK is accepted; the returned
    // object replaces searchParams before the search reruns.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      searchParams = (SearchTreasure) data.getSerializableExtra("search");
      refreshSearch();

      String area = searchParams.getArea();
      // A null area is logged as empty text.
      if (TextUtils.isEmpty(area)) area = "";

      UbRecorder.getInstance().newRecord(eventId, "FilterFinished")
          .append(searchKey).append(preId).append(searchParams.getKeyword()).append(searchParams.getCategoryName())
          .append(area).append("" + searchParams.getMinPrice()).append("" + searchParams.getMaxPrice()).save();

      EventBuilderFactory.createEventBuilder(getActivity(), eventId).put("LabelName", "FilterFinished")
          .put("title", searchKey).put("preids", preId).put("筛选关键字", searchParams.getKeyword())
          .put("淘宝分类", searchParams.getCategoryName()).put("区域", area)
          .put("最低价", "" + searchParams.getMinPrice()).put("最高价", "" + searchParams.getMaxPrice()).send();
    }
  }

  /**
   * Logs the sort type after it has been set, to both the event recorder and the event builder,
   * keyed by eventId.
   */
  private void trackSortChange() {
    UbRecorder.getInstance().newRecord(eventId, "SwitchSortType")
        .append(searchKey).append(preId).append("" + searchParams.getSortType()).save();

    EventBuilderFactory.createEventBuilder(getActivity(), eventId).put("LabelName", "SwitchSortType")
        .put("title", searchKey).put("preids", preId)
        .put("排序方式", "" + searchParams.getSortType()).send();
  }
}
