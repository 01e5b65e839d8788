/*
 * Runs when the extra-filter popup closes. It turns the filter row's arrow back down and checks,
 * in each radio group, the button matching the value stored in searchHouse, so choices left
 * without pressing confirm are dropped.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.widget.PopupWindow;
import cn.m15.app.sanbailiang.R;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
   final HouseFilterFragment houseFragment;


   PopupDismissListener2(HouseFilterFragment houseFragment) {
      this.houseFragment = houseFragment;
   }

   @Override
   public final void onDismiss() {
      // Undoes the up arrow that showPopup set on filterText when it opened the popup.
      this.houseFragment.filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_rent_house_sift_triangle_down, 0);
      // restore the radio buttons to the filters last applied
      switch(this.houseFragment.searchHouse.getAgencyStatus()) {
      case 1:
         this.houseFragment.agencyOwnerRadio.setChecked(true);
         break;
      case 2:
         this.houseFragment.agencyAgentRadio.setChecked(true);
         break;
      default:
         this.houseFragment.agencyAllRadio.setChecked(true);
      }

      // Only 0 and 1 have their own buttons, and -1 or anything else checks rentAllRadio.
      switch(this.houseFragment.searchHouse.getRentType()) {
      case 0:
         this.houseFragment.rentLongRadio.setChecked(true);
         break;
      case 1:
         this.houseFragment.rentShortRadio.setChecked(true);
         break;
      default:
         this.houseFragment.rentAllRadio.setChecked(true);
      }

      // Only 1, 3 and 7 have buttons. A stored 5, for example, would check timeAllRadio.
      switch(this.houseFragment.searchHouse.getTimeRange()) {
      case 1:
         this.houseFragment.timeOneRadio.setChecked(true);
         break;
      case 3:
         this.houseFragment.timeThreeRadio.setChecked(true);
         break;
      case 7:
         this.houseFragment.timeSevenRadio.setChecked(true);
         break;
      default:
         this.houseFragment.timeAllRadio.setChecked(true);
      }

      // Room counts 1 to 4 have buttons, and -1 or any other value checks roomAllRadio.
      switch(this.houseFragment.searchHouse.getRoomNum()) {
      case 1:
         this.houseFragment.roomOneRadio.setChecked(true);
         break;
      case 2:
         this.houseFragment.roomTwoRadio.setChecked(true);
         break;
      case 3:
         this.houseFragment.roomThreeRadio.setChecked(true);
         break;
      case 4:
         this.houseFragment.roomFourRadio.setChecked(true);
         break;
      default:
         this.houseFragment.roomAllRadio.setChecked(true);
      }

   }
}
