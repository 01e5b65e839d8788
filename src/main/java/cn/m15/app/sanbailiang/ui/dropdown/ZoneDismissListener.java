/*
 * Turns the zone row's arrow back down when the zone popup is dismissed, undoing the up arrow that
 * showPopup set when it opened.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.widget.PopupWindow;
import cn.m15.app.sanbailiang.R;

final class ZoneDismissListener implements PopupWindow.OnDismissListener {
   final HouseFilterFragment houseFragment;


   ZoneDismissListener(HouseFilterFragment houseFragment) {
      this.houseFragment = houseFragment;
   }

   @Override
   public final void onDismiss() {
      this.houseFragment.zoneText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_rent_house_sift_triangle_down, 0);
   }
}
