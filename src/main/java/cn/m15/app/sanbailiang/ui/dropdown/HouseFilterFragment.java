/*
 * Builds a rental-house filter bar whose rows open full-screen dropdown popups for area, distance,
 * price and extra filters. Each choice is written into the shared SearchHouse, which is then sent
 * to the host activity through the search callback. Popups are inflated on first open and reused,
 * and openPopupIndex records which one is showing, with -1 for none. showPopup reads that index to
 * turn a repeat tap into a close, and the Back key listener reads it to choose between closing
 * popups and finishing the activity. The callback is only set in onAttach, so that must run before
 * the first search in onCreateView.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.entity.SearchHouse;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;

import java.util.ArrayList;
import java.util.Map;

public final class HouseFilterFragment extends TreasureDetailPage implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
   /**
    * Each popup is null until its first open and is then kept for reuse; dismissPopup skips null
    * ones.
    */
   PopupWindow zonePopup;
   PopupWindow distancePopup;
   PopupWindow typePopup;
   PopupWindow filterPopup;
   private ListView typeListView;
   private LinearLayout zoneRow;
   private LinearLayout keywordRow;
   private LinearLayout priceRow;
   private LinearLayout typeRow;
   private LinearLayout zonePopupContent;
   private LinearLayout distancePopupContent;
   private LinearLayout typePopupContent;
   private LinearLayout filterPopupContent;
   /**
    * Row labels. zoneText is bound only for search type 0 and distanceText only for other types,
    * so one of the two stays null.
    */
   TextView zoneText;
   TextView distanceText;
   TextView priceText;
   TextView filterText;
   /**
    * Labels from house_price_labels. Index 0 is shown at start, matching the unbounded price range
    * set in onCreateView.
    */
   private String[] priceLabels;
   private Button confirmButton;
   /**
    * Taken from the host activity in onAttach. It stays null if the activity does not implement
    * SearchCallback, and applyFilters would then throw NullPointerException.
    */
   private cn.m15.app.sanbailiang.ui.dropdown.SearchCallback resultListener;
   /**
    * Search criteria from the "search" argument. Every filter choice is written here, and
    * applyFilters sends it.
    */
   SearchHouse searchHouse;
   /**
    * Area data for the zone popup. areaMap maps an area name to its list of sub-areas and is read
    * by showSubAreas. areas and subAreas start as empty lists when the zone popup is first built.
    */
   ArrayList areas;
   ArrayList subAreas;
   Map areaMap;
   private RadioGroup distanceGroup;
   private RadioGroup agencyGroup;
   private RadioGroup rentTypeGroup;
   private RadioGroup timeRangeGroup;
   private RadioGroup roomNumGroup;
   /**
    * Radio buttons of the extra-filter popup, null until that popup is built. They are read on
    * confirm in onClick and re-checked from searchHouse by PopupDismissListener2.
    */
   RadioButton agencyAllRadio;
   RadioButton agencyOwnerRadio;
   RadioButton agencyAgentRadio;
   RadioButton rentAllRadio;
   RadioButton rentLongRadio;
   RadioButton rentShortRadio;
   RadioButton timeAllRadio;
   RadioButton timeOneRadio;
   RadioButton timeThreeRadio;
   RadioButton timeSevenRadio;
   RadioButton roomAllRadio;
   RadioButton roomOneRadio;
   RadioButton roomTwoRadio;
   RadioButton roomThreeRadio;
   RadioButton roomFourRadio;
   private ListView areaListView;
   ListView subAreaListView;
   CityListAdapter areaAdapter;
   ClearableListAdapter subAreaAdapter;
   /**
    * Showing popup: 0 distance, 1 price, 2 extra filters, 3 zone, -1 none.
    */
   int openPopupIndex = -1;
   int pendingIndex = -1;
   int unusedState = 0;


   /**
    * Replaces the sub-area list with the entries mapped to the given area and scrolls it to the
    * top. For an area with no entry, get returns null and that null is passed on to addItems. The
    * zone popup must already be built so that the adapter and list exist.
    */
   final void showSubAreas(String area) {
      this.subAreas = (ArrayList)this.areaMap.get(area);
      this.subAreaAdapter.clear();
      this.subAreaAdapter.addItems(this.subAreas);
      this.subAreaListView.setSelection(0);
   }

   // -1 leaves the bound open
   final void applyPriceRange(int index) {
      // Maps a price-list position to a pair of bounds. For example, index 3 sets 1000 to 1500,
      // and index 8 sets a lower bound of 8000 with no upper bound. Any index outside 0 to 8
      // leaves searchHouse unchanged.
      switch(index) {
      case 0:
         this.searchHouse.setPriceLower(-1);
         this.searchHouse.setPriceUpper(-1);
         break;
      case 1:
         this.searchHouse.setPriceLower(0);
         this.searchHouse.setPriceUpper(500);
         break;
      case 2:
         this.searchHouse.setPriceLower(500);
         this.searchHouse.setPriceUpper(1000);
         break;
      case 3:
         this.searchHouse.setPriceLower(1000);
         this.searchHouse.setPriceUpper(1500);
         break;
      case 4:
         this.searchHouse.setPriceLower(1500);
         this.searchHouse.setPriceUpper(2000);
         break;
      case 5:
         this.searchHouse.setPriceLower(2000);
         this.searchHouse.setPriceUpper(3000);
         break;
      case 6:
         this.searchHouse.setPriceLower(3000);
         this.searchHouse.setPriceUpper(4000);
         break;
      case 7:
         this.searchHouse.setPriceLower(4000);
         this.searchHouse.setPriceUpper(8000);
         break;
      case 8:
         this.searchHouse.setPriceLower(8000);
         this.searchHouse.setPriceUpper(-1);
         break;
      default:
         break;
      }
   }

   final void startBackgroundLoad() {
      new AreaFileSaveTask(this, (byte) 0).execute(new Void[0]);
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // A non-implementing activity only logs the ClassCastException, which leaves resultListener
      // null.
      try {
         this.resultListener = (cn.m15.app.sanbailiang.ui.dropdown.SearchCallback)activity;
      } catch (ClassCastException e) {
         e.printStackTrace();
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // layout is always null. It serves as the null parent for every inflate below, so the
      // inflated views are created unattached.
      Object layout = null;
      View view;
      // When restored from saved state nothing is inflated and null is returned, so the fragment
      // has no view.
      if(savedInstanceState != null) {
         view = (View)layout;
      } else {
         // Requires arguments holding a SearchHouse under "search"; the getSearchType call below
         // uses it straight away.
         this.searchHouse = (SearchHouse)this.getArguments().getSerializable("search");
         view = inflater.inflate(R.layout.fragment_house_filter, (ViewGroup)layout);
         NavigationBarEx navigationBar = (NavigationBarEx)view.findViewById(R.id.navigation_bar_ex);
         View roommate = this.getActivity().getLayoutInflater().inflate(R.layout.nav_title_text, (ViewGroup)layout);
         ((TextView)roommate.findViewById(R.id.tv_navi_title)).setText(this.getString(R.string.title_house));
         navigationBar.setCenterPanelView(roommate);
         ImageButton roommateBtn = (ImageButton)this.getActivity().getLayoutInflater().inflate(R.layout.nav_button_image, (ViewGroup)layout);
         roommateBtn.setImageResource(R.drawable.ic_99fang);
         // The right navigation button opens the roommate web page through RoommateClickListener.
         roommateBtn.setOnClickListener(new RoommateClickListener(this));
         ImageButton homeBtn = (ImageButton)this.getActivity().getLayoutInflater().inflate(R.layout.nav_button_image, (ViewGroup)layout);
         homeBtn.setImageResource(R.drawable.ic_99fang);
         // The left button takes its space but is not shown.
         homeBtn.setVisibility(View.INVISIBLE);
         navigationBar.setRightPanelView(roommateBtn);
         navigationBar.setLeftPanelView(homeBtn);
         this.priceRow = (LinearLayout)view.findViewById(R.id.ll_rent_house_price);
         this.typeRow = (LinearLayout)view.findViewById(R.id.ll_rent_house_more);
         this.priceText = (TextView)view.findViewById(R.id.tv_rent_house_price);
         this.filterText = (TextView)view.findViewById(R.id.tv_rent_house_more);
         this.priceLabels = this.getResources().getStringArray(R.array.house_price_labels);
         // Search type 0 shows the zone row and labels it from searchHouse. Any other type shows
         // the distance row instead.
         if(this.searchHouse.getSearchType() == 0) {
            this.zoneRow = (LinearLayout)view.findViewById(R.id.ll_rent_house_area);
            this.zoneText = (TextView)view.findViewById(R.id.tv_rent_house_area);
            this.zoneRow.setOnClickListener(this);
            this.zoneRow.setVisibility(View.VISIBLE);
            this.updateZoneLabel();
         } else {
            this.keywordRow = (LinearLayout)view.findViewById(R.id.ll_rent_house_distance);
            this.distanceText = (TextView)view.findViewById(R.id.tv_rent_house_distance);
            this.keywordRow.setOnClickListener(this);
            this.keywordRow.setVisibility(View.VISIBLE);
         }

         this.priceText.setText(this.priceLabels[0]);
         this.priceRow.setOnClickListener(this);
         this.typeRow.setOnClickListener(this);
         // Resets the extra filters and both price bounds to -1 (unrestricted) before the first
         // search, so any values passed in the arguments for these fields are discarded. Distance
         // is not reset.
         this.searchHouse.setRentType(-1);
         this.searchHouse.setAgencyStatus(-1);
         this.searchHouse.setPriceLower(-1);
         this.searchHouse.setPriceUpper(-1);
         this.searchHouse.setTimeRange(-1);
         this.searchHouse.setRoomNum(-1);
         // First search, starting from page 0.
         this.applyFilters();
         // The root view has to be focusable in touch mode and hold focus to receive key events.
         // That is how BackKeyListener4 sees Back presses.
         view.setFocusableInTouchMode(true);
         view.requestFocus();
         view.setOnKeyListener(new BackKeyListener4(this));
      }

      return view;
   }

   /**
    * On first use, builds the price popup from a copy of priceLabels shown through a
    * ZoneListAdapter. It then drops the popup below priceText and flips the arrow up.
    */
   private void showTypeList() {
      if(this.typePopup == null) {
         LayoutInflater arrayList = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
         View to = arrayList.inflate(R.layout.popup_house_price, (ViewGroup)null);
         this.typePopupContent = (LinearLayout)to.findViewById(R.id.ll_bg_price_shadow);
         this.typeListView = (ListView)to.findViewById(R.id.lv_price);
         ArrayList types = new ArrayList();
         String[] listAdapter = this.priceLabels;
         int count = listAdapter.length;

         for(int index = 0; index < count; ++index) {
            types.add(listAdapter[index]);
         }

         ZoneListAdapter adapter = new ZoneListAdapter(this, this.getActivity(), types);
         this.typeListView.setAdapter(adapter);
         this.typePopup = this.createPopup(to);
      }

      // PopupWindow needs a background drawable for outside touches to dismiss it on older
      // platform versions, so one is set before each show.
      this.typePopup.setBackgroundDrawable(new BitmapDrawable());
      this.typePopup.setOutsideTouchable(true);
      this.typePopup.showAsDropDown(this.priceText, 0, 0);
      this.priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_rent_house_sift_triangle_up, 0);
      // The dismiss and touch listeners are set again on every show, replacing the earlier ones.
      this.typePopup.setOnDismissListener(new SecondArrowResetListener(this));
      this.typePopupContent.setOnTouchListener(new ThirdPopupTouchListener(this));
   }

   private static void dismissPopup(PopupWindow popupWindow) {
      if(popupWindow != null && popupWindow.isShowing()) {
         popupWindow.dismiss();
      }

   }

   /**
    * Closes every popup first, then opens the requested one unless it is the one recorded as open,
    * in which case the call works as a close and clears the index. Example: with price open (1), a
    * second price tap dismisses all and leaves -1. A filter tap in that state instead dismisses
    * price, opens the filter popup and records 2.
    */
   private void showPopup(int pindex) {
      dismissPopup(this.typePopup);
      dismissPopup(this.filterPopup);
      dismissPopup(this.distancePopup);
      dismissPopup(this.zonePopup);
      if(this.openPopupIndex != pindex) {
         View content;
         switch(pindex) {
         case 0:
            if(this.distancePopup == null) {
               LayoutInflater layoutInflater = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
               content = layoutInflater.inflate(R.layout.popup_house_distance, (ViewGroup)null);
               this.distanceGroup = (RadioGroup)content.findViewById(R.id.rg_distance);
               this.distancePopupContent = (LinearLayout)content.findViewById(R.id.ll_bg_distance_shadow);
               this.distancePopup = this.createPopup(content);
               // Distance choices are handled by this fragment's onCheckedChanged, which applies
               // them at once.
               this.distanceGroup.setOnCheckedChangeListener(this);
            }

            this.distancePopup.setBackgroundDrawable(new BitmapDrawable());
            this.distancePopup.setOutsideTouchable(true);
            // distanceText is bound only for non-zero search types; index 0 comes only from the
            // distance row, which is shown only in those types.
            this.distancePopup.showAsDropDown(this.distanceText, 0, 0);
            this.distanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_rent_house_sift_triangle_up, 0);
            this.distancePopupContent.setOnTouchListener(new SecondPopupTouchListener(this));
            this.distancePopup.setOnDismissListener(new FirstArrowResetListener(this));
            this.openPopupIndex = 0;
            break;
         case 1:
            this.showTypeList();
            this.openPopupIndex = 1;
            break;
         case 2:
            if(this.filterPopup == null) {
               LayoutInflater layoutInflater = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
               content = layoutInflater.inflate(R.layout.popup_house_more, (ViewGroup)null);
               this.agencyGroup = (RadioGroup)content.findViewById(R.id.rg_rent_house_agency);
               this.rentTypeGroup = (RadioGroup)content.findViewById(R.id.rg_rent_house_form);
               this.roomNumGroup = (RadioGroup)content.findViewById(R.id.bg_rent_house_rooms);
               this.timeRangeGroup = (RadioGroup)content.findViewById(R.id.rg_rent_house_days);
               this.filterPopupContent = (LinearLayout)content.findViewById(R.id.ll_bg_more_shadow);
               this.confirmButton = (Button)content.findViewById(R.id.btn_more_confirm);
               this.agencyAllRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_agency_unlimited);
               this.agencyOwnerRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_agent);
               this.agencyAgentRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_personal);
               this.rentAllRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_form_unlimited);
               this.rentLongRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_intact);
               this.rentShortRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_joint);
               this.timeAllRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_date_unlimited);
               this.timeOneRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_one_day);
               this.timeThreeRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_three_day);
               this.timeSevenRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_seven_day);
               this.roomAllRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_room_unlimited);
               this.roomOneRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_one_room);
               this.roomTwoRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_two_rooms);
               this.roomThreeRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_three_rooms);
               this.roomFourRadio = (RadioButton)content.findViewById(R.id.rb_rent_house_four_rooms);
               this.filterPopup = this.createPopup(content);
               // All four groups report to onCheckedChanged, which ignores them. The choices made
               // here take effect only when the confirm button is pressed.
               this.agencyGroup.setOnCheckedChangeListener(this);
               this.rentTypeGroup.setOnCheckedChangeListener(this);
               this.roomNumGroup.setOnCheckedChangeListener(this);
               this.timeRangeGroup.setOnCheckedChangeListener(this);
               this.confirmButton.setOnClickListener(this);
            }

            this.filterPopup.setBackgroundDrawable(new BitmapDrawable());
            this.filterPopup.setOutsideTouchable(true);
            this.filterPopup.showAsDropDown(this.filterText, 0, 0);
            this.filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_rent_house_sift_triangle_up, 0);
            this.filterPopupContent.setOnTouchListener(new FourthPopupTouchListener(this));
            this.filterPopup.setOnDismissListener(new PopupDismissListener2(this));
            this.openPopupIndex = 2;
            break;
         case 3:
            if(this.zonePopup == null) {
               LayoutInflater layoutInflater = (LayoutInflater)this.getActivity().getSystemService("layout_inflater");
               content = layoutInflater.inflate(R.layout.popup_house_area, (ViewGroup)null);
               this.zonePopupContent = (LinearLayout)content.findViewById(R.id.ll_bg_area_shadow);
               this.areaListView = (ListView)content.findViewById(R.id.lv_house_area);
               this.subAreaListView = (ListView)content.findViewById(R.id.lv_house_zone);
               this.areas = new ArrayList();
               this.subAreas = new ArrayList();
               this.areaAdapter = new CityListAdapter(this, this.getActivity());
               this.subAreaAdapter = new ClearableListAdapter(this, this.getActivity());
               this.areaListView.setAdapter(this.areaAdapter);
               this.subAreaListView.setAdapter(this.subAreaAdapter);
               // Area data is loaded by a background task, and the two adapters start empty while
               // it runs.
               new AreaLoadTask(this).execute(new Void[0]);
               this.zonePopup = this.createPopup(content);
            }

            this.zonePopup.setBackgroundDrawable(new BitmapDrawable());
            this.zonePopup.setOutsideTouchable(true);
            this.zonePopup.showAsDropDown(this.zoneText, 0, 0);
            this.zoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_rent_house_sift_triangle_up, 0);
            this.zonePopup.setOnDismissListener(new ZoneDismissListener(this));
            this.zonePopupContent.setOnTouchListener(new FirstPopupTouchListener(this));
            this.openPopupIndex = 3;
         }

      } else {
         this.dismissPopups();
      }
   }

   /**
    * Closes every popup and records none as open. BackKeyListener4 and RoommateClickListener call
    * it.
    */
   final void dismissPopups() {
      dismissPopup(this.typePopup);
      dismissPopup(this.filterPopup);
      dismissPopup(this.distancePopup);
      dismissPopup(this.zonePopup);
      this.openPopupIndex = -1;
   }

   /**
    * Each popup is sized to the full width and height of the default display.
    */
   private PopupWindow createPopup(View content) {
      WindowManager windowManager = (WindowManager)this.getActivity().getSystemService("window");
      int width = windowManager.getDefaultDisplay().getWidth();
      int height = windowManager.getDefaultDisplay().getHeight();
      return new PopupWindow(content, width, height);
   }

   /**
    * Shows the most specific location that is set: zone, else district, else city. Example: with
    * zone null and district set, the district is shown.
    */
   final void updateZoneLabel() {
      if(this.searchHouse.getZone() != null) {
         this.zoneText.setText(this.searchHouse.getZone());
      } else if(this.searchHouse.getDistrict() != null) {
         this.zoneText.setText(this.searchHouse.getDistrict());
      } else {
         this.zoneText.setText(this.searchHouse.getCity());
      }

   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Only the distance group is handled. Changes in the extra-filter groups wait for the
      // confirm button.
      if(group == this.distanceGroup) {
         RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
         this.distanceText.setText(radioButton.getText());
         this.distancePopup.dismiss();
         this.openPopupIndex = -1;
         // Maps each distance radio id to a value, for example rb_distance_2km to 2.0. An
         // unmatched id keeps the previous distance but still triggers a search.
         switch(checkedId) {
         case R.id.rb_distance_500m:
            this.searchHouse.setDistance(0.5F);
            break;
         case R.id.rb_distance_1km:
            this.searchHouse.setDistance(1.0F);
            break;
         case R.id.rb_distance_2km:
            this.searchHouse.setDistance(2.0F);
            break;
         case R.id.rb_distance_3km:
            this.searchHouse.setDistance(3.0F);
            break;
         case R.id.rb_distance_5km:
            this.searchHouse.setDistance(5.0F);
         }

         this.applyFilters();
      }

   }

   @Override
   public final void onClick(View view) {
      // Row clicks map to popup indices: distance 0, price 1, extra filters 2, zone 3.
      switch(view.getId()) {
      case R.id.ll_rent_house_distance:
         this.showPopup(0);
         break;
      case R.id.ll_rent_house_area:
         this.showPopup(3);
         break;
      case R.id.ll_rent_house_price:
         this.showPopup(1);
         break;
      case R.id.ll_rent_house_more:
         this.showPopup(2);
         break;
      // Confirm copies the checked radio of each group into searchHouse. Each chain ends with its
      // last option as the fallback, so when no earlier button is checked the values are agency 2,
      // rent type 1, time range 7 and room count 4.
      case R.id.btn_more_confirm:
         if(this.agencyAllRadio.isChecked()) {
            this.searchHouse.setAgencyStatus(-1);
         } else if(this.agencyOwnerRadio.isChecked()) {
            this.searchHouse.setAgencyStatus(1);
         } else {
            this.searchHouse.setAgencyStatus(2);
         }

         if(this.rentAllRadio.isChecked()) {
            this.searchHouse.setRentType(-1);
         } else if(this.rentLongRadio.isChecked()) {
            this.searchHouse.setRentType(0);
         } else {
            this.searchHouse.setRentType(1);
         }

         if(this.timeAllRadio.isChecked()) {
            this.searchHouse.setTimeRange(-1);
         } else if(this.timeOneRadio.isChecked()) {
            this.searchHouse.setTimeRange(1);
         } else if(this.timeThreeRadio.isChecked()) {
            this.searchHouse.setTimeRange(3);
         } else {
            this.searchHouse.setTimeRange(7);
         }

         if(this.roomAllRadio.isChecked()) {
            this.searchHouse.setRoomNum(-1);
         } else if(this.roomOneRadio.isChecked()) {
            this.searchHouse.setRoomNum(1);
         } else if(this.roomTwoRadio.isChecked()) {
            this.searchHouse.setRoomNum(2);
         } else if(this.roomThreeRadio.isChecked()) {
            this.searchHouse.setRoomNum(3);
         } else {
            this.searchHouse.setRoomNum(4);
         }

         // Dismissing fires PopupDismissListener2, which re-checks the radios from the values just
         // written, so they stay as chosen.
         dismissPopup(this.filterPopup);
         this.openPopupIndex = -1;
         this.applyFilters();
      }

   }

   /**
    * Each new set of criteria restarts at page 0 before being sent to the host through
    * onSearchRefresh.
    */
   final void applyFilters() {
      this.searchHouse.setPageIndex(0);
      this.resultListener.onSearchRefresh(this.searchHouse);
   }
}
