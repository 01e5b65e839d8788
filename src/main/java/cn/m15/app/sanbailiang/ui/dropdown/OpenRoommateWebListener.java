/*
 * Right navigation button handler: it closes the filter popup if it is open, then opens
 * CommonWebviewActivity on a fixed web address with the allow_override extra set to true.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.m15.app.sanbailiang.ui.activity.CommonWebviewActivity;

final class OpenRoommateWebListener implements View.OnClickListener {
    
    final RoommateSearchFragment owner;

    OpenRoommateWebListener(RoommateSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // filterShowing becomes true only after the popup is built, so filterPopup is non-null
        // here.
        if (owner.filterShowing)
            owner.filterPopup.dismiss();
        Intent intent = new Intent(owner.getActivity(), CommonWebviewActivity.class);
        intent.setData(Uri.parse("http://m.99fang.com/roommate/?from_id=taoshenbian"));
        intent.putExtra("allow_override", true);
        owner.startActivity(intent);
    }

}
