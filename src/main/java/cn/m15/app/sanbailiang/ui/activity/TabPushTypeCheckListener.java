package cn.m15.app.sanbailiang.ui.activity;

import android.widget.RadioGroup;

final class TabPushTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final TabPushActivity activity;

	TabPushTypeCheckListener(TabPushActivity tabpushactivity) {
		super();
		activity = tabpushactivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i) {
		// Any other checked id leaves searchType unchanged, keeping its previous value.
		switch (i) {
		case 2131099889:
			activity.searchType = 0;
			break;
		case 2131099890:
			activity.searchType = 1;
			break;
		}
	}
}
