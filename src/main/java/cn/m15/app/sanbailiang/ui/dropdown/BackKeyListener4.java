/*
 * Handles the Back key on the house filter view. A press closes any open dropdown popup, and
 * finishes the hosting activity only when none is open. Key code 4 is the Back key and action 0 is
 * a key-down.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener4 implements View.OnKeyListener {
   final HouseFilterFragment houseFragment;


   BackKeyListener4(HouseFilterFragment houseFragment) {
      this.houseFragment = houseFragment;
   }

   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      if(keyCode == 4 && event.getAction() == 0) {
         if(this.houseFragment.openPopupIndex != -1) {
            this.houseFragment.dismissPopups();
         } else {
            this.houseFragment.getActivity().finish();
         }
      }

      // Returns true for every key, so the view consumes all key events it receives, not only
      // Back.
      return true;
   }
}
