/*
 * Shows a static declaration screen: the navigation bar hides its second tab, shows the declare
 * title, and uses its first tab as a close button that finishes the activity.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.widget.NavigationBar;

/**
 * 声明
 */
public class DeclareActivity extends Activity{

	private NavigationBar navigationBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tsb_activity_declare);
		
		navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
		navigationBar.hideTabTwo();
		navigationBar.showTitle(getString(R.string.declare));
		navigationBar.setTabOneDefault();
		navigationBar.setTabOneListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
