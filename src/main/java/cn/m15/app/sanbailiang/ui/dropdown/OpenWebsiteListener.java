/*
 * Opens a fixed web address in the app's web view screen when the right navigation button of
 * JobSearchFragment is tapped.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.m15.app.sanbailiang.ui.activity.CommonWebviewActivity;

final class OpenWebsiteListener implements View.OnClickListener {
  OpenWebsiteListener(JobSearchFragment fragment) {
    this.fragment = fragment;
  }

  private final JobSearchFragment fragment;

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), CommonWebviewActivity.class);
    intent.setData(Uri.parse("http://cn.indeed.com"));
    // The extra key allow_override has to match the name the web view activity reads.
    intent.putExtra("allow_override", true);
    fragment.startActivity(intent);
  }
}
