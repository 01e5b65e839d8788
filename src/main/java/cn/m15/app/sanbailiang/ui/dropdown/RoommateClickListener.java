/*
 * When the house filter's right navigation button is tapped, opens a fixed mobile web page in
 * CommonWebviewActivity with allow_override set to true.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.m15.app.sanbailiang.ui.activity.CommonWebviewActivity;

final class RoommateClickListener implements View.OnClickListener {
   final HouseFilterFragment houseFragment;


   RoommateClickListener(HouseFilterFragment houseFragment) {
      this.houseFragment = houseFragment;
   }

   @Override
   public final void onClick(View v) {
      Intent intent = new Intent(this.houseFragment.getActivity(), CommonWebviewActivity.class);
      intent.setData(Uri.parse("http://m.99fang.com/roommate/?from_id=taoshenbian"));
      intent.putExtra("allow_override", true);
      // Closes the filter popups before leaving, so none is still showing when the user returns.
      this.houseFragment.dismissPopups();
      this.houseFragment.startActivity(intent);
   }
}
