/*
 * Finishes the sort screen's activity once the flip-hide animation started by OverlayClickListener
 * reports that it has ended.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import cn.m15.app.sanbailiang.ui.anim.FlipCallback;

final class FinishOnCloseListener implements FlipCallback {
   final OverlayClickListener parent;


   FinishOnCloseListener(OverlayClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onFlipEnd() {
      this.parent.sortFragment.getActivity().finish();
   }
}
