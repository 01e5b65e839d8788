/*
 * Maps the checked search radio button to activity.searchType, 0 for rb_search_flea and 1 for
 * rb_search_taobao; any other id leaves searchType unchanged.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.RadioGroup;
import cn.m15.app.sanbailiang.R;

final class TabPushTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TabPushActivity activity;

	TabPushTypeCheckListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i) {
		case R.id.rb_search_flea:
			activity.searchType = 0;
			break;
		case R.id.rb_search_taobao:
			activity.searchType = 1;
			break;
		}
	}
}
