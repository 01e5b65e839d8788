/*
 * On click, runs FlipAnimator.hide on the sort screen's ll_container view with the activity's
 * window manager. Its FinishOnCloseListener finishes the activity when the animation ends.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.anim.FlipAnimator;

final class OverlayClickListener implements View.OnClickListener {
   final SortFragment sortFragment;


   OverlayClickListener(SortFragment sortFragment) {
      this.sortFragment = sortFragment;
   }

   @Override
   public final void onClick(View v) {
      FlipAnimator.hide(sortFragment.getActivity().findViewById(R.id.ll_container), sortFragment.getActivity().getWindowManager(), new FinishOnCloseListener(this));
   }
}
