/*
 * Clickable text span that opens its URL inside CommonWebviewActivity, with "allow_override" set
 * to true; the URL is parsed only when clicked.
 */
package cn.m15.app.sanbailiang.ui.dropdown;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.m15.app.sanbailiang.ui.activity.CommonWebviewActivity;

final class UrlSpan extends ClickableSpan {

	final TreasureDetailFragment2 owner;
	private String url;

	UrlSpan(TreasureDetailFragment2 treasureDetailFragment2, String url) {
		this.owner = treasureDetailFragment2;
		this.url = url;
	}

	@Override
	public final void onClick(View widget) {
		Intent intent = new Intent(owner.getActivity(), CommonWebviewActivity.class);
		intent.setData(Uri.parse(url));
		intent.putExtra("allow_override", true);
		owner.startActivity(intent);
	}

}
