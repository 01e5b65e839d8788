/*
 * Closes the category popup, if it is still showing, when its background layout is touched.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.view.MotionEvent;
import android.view.View;

final class PopupDismissListener implements View.OnTouchListener {
  private final TreasureSearchFragment fragment;

  PopupDismissListener(TreasureSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (fragment.categoryPopup.isShowing()) {
      fragment.categoryPopup.dismiss();
    }
    // Returning false leaves the touch unconsumed, so other handlers still receive it.
    return false;
  }
}
