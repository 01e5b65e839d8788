/*
 * Builds the job search result header: a title showing keyword and city, a result-count label, a
 * button that opens a website, and two sort tabs; it then asks the host activity to search. The
 * arguments bundle supplies the SearchJob params and the tracking keys. The host activity
 * implements SearchCallback, receives the params on every refresh and later reports totals through
 * showResultCount. A sort tab click updates the tab backgrounds, sets the isNew flag, restarts at
 * page zero and records the switch in two tracking channels.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchJob;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

public final class JobSearchFragment extends TreasureDetailPage implements View.OnClickListener {
  /**
   * Set in onAttach, which runs before onCreateView calls refreshSearch.
   */
  private SearchCallback callback;
  private TextView defaultSortView, newSortView, resultCountView;

  /**
   * Search parameters taken from the arguments; the sort tabs change them in place, and they are
   * resent to the callback on each refresh.
   */
  private SearchJob searchParams;
  private String searchKey;
  private String preId;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // A failed cast is only logged, which leaves callback unset.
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
    searchParams = (SearchJob) bundle.getSerializable("search");
    searchKey = bundle.getString("search_key");
    preId = bundle.getString("pre_id");
    // Without search params, the fragment closes its activity instead of building the screen.
    if (searchParams == null) {
      getActivity().finish();
      return null;
    }
    View contentView = inflater.inflate(R.layout.course_list_content, null);
    NavigationBarEx navigationBarEx = (NavigationBarEx) contentView.findViewById(R.id.search_navigation);

    View titleView = getActivity().getLayoutInflater().inflate(R.layout.job_search_title, null);
    TextView keywordView = (TextView) titleView.findViewById(R.id.job_title);
    // The title reads keyword--city, for example "cook--SomeCity"; an empty city shows the
    // all-items label instead.
    String city = getString(R.string.togglebutton_alltreasure);
    if (!TextUtils.isEmpty(searchParams.getCity())) {
      city = searchParams.getCity();
    }
    keywordView.setText(searchParams.getKeyword() + "--" + city);
    resultCountView = (TextView) titleView.findViewById(R.id.tv_result_count);
    // Placeholder text stays until showResultCount is called with the search totals.
    resultCountView.setText(R.string.loading);
    navigationBarEx.setCenterPanelView(titleView);

    // Set right button layout
    ImageButton rightButtonLayout = (ImageButton) getActivity().getLayoutInflater()
        .inflate(R.layout.navigation_btmenu, null);
    rightButtonLayout.setImageResource(R.drawable.left_menu_indeed);
    rightButtonLayout.setOnClickListener(new OpenWebsiteListener(this));
    
    // Set left button layout
    ImageButton leftButtonLayout = (ImageButton) getActivity().getLayoutInflater()
    .inflate(R.layout.navigation_btmenu, null);
    leftButtonLayout.setImageResource(R.drawable.left_menu_indeed);
    // Setting INVISIBLE rather than GONE keeps the button's layout space, so it matches the right
    // button's width on the other side.
    leftButtonLayout.setVisibility(View.INVISIBLE);

    navigationBarEx.setRightPanelView(rightButtonLayout);
    navigationBarEx.setLeftPanelView(leftButtonLayout);

    // The two sort tab ids are the cases handled in onClick.
    defaultSortView = (TextView) contentView.findViewById(R.id.search_job_default_s);
    newSortView = (TextView) contentView.findViewById(R.id.search_new_s);
    defaultSortView.setOnClickListener(this);
    newSortView.setOnClickListener(this);

    // set search condition
    refreshSearch();
    return contentView;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.search_job_default_s:
        // Tapping the already active default tab (isNew 0) does nothing: there is no refresh and
        // no tracking.
        if (searchParams.getIsNew() == 0) {
          return;
        }
        defaultSortView.setBackgroundResource(R.drawable.top_btn_filled_left_selected);
        newSortView.setBackgroundResource(R.drawable.top_btn_filled_selector);
        searchParams.setIsNew(0);
        break;
      // The newest tab has no early return, so tapping it again still reruns the search and logs
      // the event. It falls through into default, which only breaks.
      case R.id.search_new_s:
        defaultSortView.setBackgroundResource(R.drawable.top_btn_filled_left);
        newSortView.setBackgroundResource(R.drawable.top_btn_filled_right_selected);
        searchParams.setIsNew(1);
      default:
        break;
    }
    // This runs for both tabs and for any other id; isNew is read after being set, so tracking
    // records 0 or 1.
    this.refreshSearch();

    UbRecorder.getInstance().newRecord("SearchJobResult", "SwitchSortType")
        .append(searchKey).append(preId).append("" + searchParams.getIsNew()).save();

    EventBuilderFactory.createEventBuilder(getActivity(), "SearchJobResult").put("LabelName", "SwitchSortType")
        .put("title", searchKey).put("preids", preId)
        .put("排序方式", "" + searchParams.getIsNew()).send();
  }

  /**
   * Every search restarts at page 0 before the params go to the host activity.
   */
  private void refreshSearch() {
    searchParams.setPageIndex(0);
    callback.onJobSearch(searchParams);
  }

  /**
   * Fills the count string with the total and the shown range, e.g. 120, 1, 20. Does nothing while
   * getActivity() returns null.
   */
  public final void showResultCount(int jobCount, int firstIndex, int lastIndex) {
    if (getActivity() != null) {
      resultCountView.setText(getActivity().getString(R.string.job_search_count, jobCount, firstIndex, lastIndex));
    }
  }
}
