/*
 * Sorting and region screen for a treasure search. It reads a SearchTreasure from the "search"
 * argument, replaces its city with the located city and reflects the current region and sort in
 * three checked options and two sort buttons. Every change sends the criteria back to the host
 * activity through the search callback, and region and sort switches are also tracked through
 * UbRecorder and an event builder. The right navigation button runs a flip-hide animation and then
 * finishes the activity.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchTreasure;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.LocationHelper;
import cn.m15.lib.tracking.UbRecorder;

public final class SortFragment extends TreasureDetailPage implements View.OnClickListener {
   private CheckedTextView allRegionOption;
   private CheckedTextView cityRegionOption;
   private CheckedTextView nearbyRegionOption;
   private TextView sortDefaultView;
   private View sortPriceView;
   private TextView sortArrowText;
   /**
    * Set in onAttach and null if the activity does not implement SearchCallback. reloadResults
    * needs it, and onCreateView calls reloadResults.
    */
   private cn.m15.app.sanbailiang.ui.dropdown.SearchCallback resultListener;
   private SearchTreasure searchTreasure;
   /**
    * Position taken from the incoming search. It is restored when Nearby is chosen after
    * Nationwide or Local has cleared it.
    */
   private String position;
   /**
    * Located city, with its last character dropped when it ends with the city suffix.
    */
   private String city;
   /**
    * Region name sent by trackRegionSwitch. It starts as the Nearby label whichever option is
    * checked first.
    */
   private String regionLabel;


   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
         this.resultListener = (cn.m15.app.sanbailiang.ui.dropdown.SearchCallback)activity;
      } catch (ClassCastException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Object layout = null;
      View view;
      // When restored from saved state no view is inflated and null is returned.
      if(savedInstanceState != null) {
         view = (View)layout;
      } else {
         this.searchTreasure = (SearchTreasure)this.getArguments().getSerializable("search");
         // Without a search argument the activity is finished and no view is made.
         if(this.searchTreasure == null) {
            this.getActivity().finish();
            return null;
         }

         this.position = this.searchTreasure.getPositon();
         this.city = LocationHelper.getInstance(this.getActivity()).getLocatedCity();
         // Exactly one trailing character is removed when the suffix matches, whatever the
         // suffix's length.
         if(this.city.endsWith(this.getString(R.string.city_suffix))) {
            this.city = this.city.substring(0, this.city.length() - 1);
         }

         // The located city replaces any city from the arguments before the region check below. So
         // Nationwide is checked at start only when there is no position and the located city is
         // empty.
         this.searchTreasure.setCity(this.city);
         this.regionLabel = this.getString(R.string.region_nearby);
         view = inflater.inflate(R.layout.fragment_sort, (ViewGroup)layout);
         NavigationBarEx panelRight = (NavigationBarEx)view.findViewById(R.id.navigation_bar_ex);
         View panelLeft = inflater.inflate(R.layout.panel_region_options, null);
         this.allRegionOption = (CheckedTextView)panelLeft.findViewById(R.id.ctv_nationwide);
         this.cityRegionOption = (CheckedTextView)panelLeft.findViewById(R.id.ctv_local);
         this.nearbyRegionOption = (CheckedTextView)panelLeft.findViewById(R.id.ctv_nearby);
         ImageButton homeBtn = (ImageButton)inflater.inflate(R.layout.nav_button_image, null);
         homeBtn.setImageResource(R.drawable.icon_map);
         homeBtn.setOnClickListener(new cn.m15.app.sanbailiang.ui.dropdown.OverlayClickListener(this));
         this.allRegionOption.setOnClickListener(this);
         this.cityRegionOption.setOnClickListener(this);
         this.nearbyRegionOption.setOnClickListener(this);
         if(!TextUtils.isEmpty(this.searchTreasure.getPositon())) {
            this.allRegionOption.setChecked(false);
            this.cityRegionOption.setChecked(false);
            this.nearbyRegionOption.setChecked(true);
         } else if(TextUtils.isEmpty(this.searchTreasure.getCity())) {
            this.allRegionOption.setChecked(true);
            this.cityRegionOption.setChecked(false);
            this.nearbyRegionOption.setChecked(false);
         } else {
            this.allRegionOption.setChecked(false);
            this.cityRegionOption.setChecked(true);
            this.nearbyRegionOption.setChecked(false);
         }

         panelRight.setLeftPanelView(panelLeft);
         panelRight.hideCenterPanel();
         panelRight.setRightPanelView(homeBtn);
         this.sortDefaultView = (TextView)view.findViewById(R.id.tv_sort_bytime);
         this.sortPriceView = view.findViewById(R.id.rl_sort_byprice);
         this.sortArrowText = (TextView)view.findViewById(R.id.tv_sort_byprice);
         this.sortDefaultView.setOnClickListener(this);
         this.sortPriceView.setOnClickListener(this);
         // Sort type 1 highlights the time button with no arrow. Otherwise the price button is
         // highlighted, with the asc arrow for 3 and the desc arrow for 2 or any other value.
         if(1 == this.searchTreasure.getSortType()) {
            this.sortDefaultView.setBackgroundResource(R.drawable.bg_sort_left_selected);
            this.sortArrowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.sortPriceView.setBackgroundResource(R.drawable.bg_sort_right);
         } else {
            this.sortDefaultView.setBackgroundResource(R.drawable.bg_sort_left);
            this.sortPriceView.setBackgroundResource(R.drawable.bg_sort_right_selector);
            if(3 == this.searchTreasure.getSortType()) {
               this.sortArrowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.asc, 0, 0, 0);
            } else {
               this.sortArrowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.desc, 0, 0, 0);
            }
         }

         // First search with the incoming criteria, from page 0.
         this.reloadResults();
      }

      return view;
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.tv_sort_bytime:
         // Tapping the time sort when it is already selected returns at once, with no tracking and
         // no reload.
         if(this.searchTreasure.getSortType() == 1) {
            return;
         }
         this.sortDefaultView.setBackgroundResource(R.drawable.bg_sort_left_selected);
         this.sortArrowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
         this.sortPriceView.setBackgroundResource(R.drawable.bg_sort_right);
         this.searchTreasure.setSortType(1);
         break;
      case R.id.rl_sort_byprice:
         this.sortDefaultView.setBackgroundResource(R.drawable.bg_sort_left);
         this.sortPriceView.setBackgroundResource(R.drawable.bg_sort_right_selector);
         // The price button toggles direction: 2 becomes 3 with the asc arrow, and any other
         // value, including 1 or 3, becomes 2 with the desc arrow.
         if(this.searchTreasure.getSortType() == 2) {
            this.sortArrowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.asc, 0, 0, 0);
            this.searchTreasure.setSortType(3);
         } else {
            this.sortArrowText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.desc, 0, 0, 0);
            this.searchTreasure.setSortType(2);
         }
         break;
      case R.id.ctv_nationwide:
         this.allRegionOption.setChecked(true);
         this.cityRegionOption.setChecked(false);
         this.nearbyRegionOption.setChecked(false);
         // Nationwide clears city, position and distance, so the search is not limited by
         // location.
         this.searchTreasure.setCity("");
         this.searchTreasure.setPositon("");
         this.searchTreasure.setDistance(0);
         this.regionLabel = this.getString(R.string.region_all);
         this.trackRegionSwitch();
         this.reloadResults();
         return;
      case R.id.ctv_local:
         this.allRegionOption.setChecked(false);
         this.cityRegionOption.setChecked(true);
         this.nearbyRegionOption.setChecked(false);
         // Local keeps the located city but clears position and distance.
         this.searchTreasure.setCity(this.city);
         this.searchTreasure.setPositon("");
         this.searchTreasure.setDistance(0);
         this.regionLabel = this.getString(R.string.region_city);
         this.trackRegionSwitch();
         this.reloadResults();
         return;
      case R.id.ctv_nearby:
         this.allRegionOption.setChecked(false);
         this.cityRegionOption.setChecked(false);
         this.nearbyRegionOption.setChecked(true);
         // Nearby restores the saved position, with distance 3000 inside the located city.
         this.searchTreasure.setPositon(this.position);
         this.searchTreasure.setDistance(3000);
         this.searchTreasure.setCity(this.city);
         this.regionLabel = this.getString(R.string.region_nearby);
         this.trackRegionSwitch();
         this.reloadResults();
         return;
      // Any other view only reloads, without tracking.
      default:
         this.reloadResults();
         return;
      }

      // only a changed sort order is tracked here
      String pre = this.getArguments().getString("pre_id");
      if(TextUtils.isEmpty(pre)) {
         pre = "";
      }

      UbRecorder.getInstance().newRecord("Maplist", "SwitchSortType").append(this.searchTreasure.getKeyword()).append(pre).append("" + this.searchTreasure.getSortType()).save();
      // The same key carries the numeric sort type here and the region label in trackRegionSwitch.
      EventBuilderFactory.createEventBuilder(this.getActivity(), "Maplist").put("LabelName", "SwitchSortType").put("title", this.searchTreasure.getKeyword()).put("preids", pre).put("排序方式", "" + this.searchTreasure.getSortType()).send();
      this.reloadResults();
   }

   /**
    * Every reload restarts at page 0 and then hands the criteria to the host through
    * onTreasureSearch.
    */
   private void reloadResults() {
      this.searchTreasure.setPageIndex(0);
      this.resultListener.onTreasureSearch(this.searchTreasure);
   }

   /**
    * Records a region switch with the keyword, pre_id (empty if missing) and regionLabel. Callers
    * set regionLabel first so the new region is the one recorded.
    */
   private void trackRegionSwitch() {
      String pre = this.getArguments().getString("pre_id");
      if(TextUtils.isEmpty(pre)) {
         pre = "";
      }

      UbRecorder.getInstance().newRecord("Maplist", "SwitchRegion").append(this.searchTreasure.getKeyword()).append(pre).append(this.regionLabel).save();
      EventBuilderFactory.createEventBuilder(this.getActivity(), "Maplist").put("LabelName", "SwitchRegion").put("title", this.searchTreasure.getKeyword()).put("preids", pre).put("排序方式", this.regionLabel).send();
   }

}
