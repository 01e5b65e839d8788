/*
 * Shows account and password fields with a login button placed in the navigation bar, prefills the
 * account from AppPreferences, and reports lifecycle events to two analytics helpers. One shared
 * LoginTextWatcher watches both fields, and the login itself is handled by
 * LoginButtonClickListener.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.analytics.StatisticsAgent;
import cn.m15.app.sanbailiang.util.AppPreferences;
import cn.m15.app.sanbailiang.util.EventTrackerBuilder;

/**
 * TSB登录
 */
public class TsbLoginActivity extends BaseActivity {
	EditText accountEdit, passwordEdit;
	String savedAccount, savedPassword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tsb_activity_login);
		
		initNavigationBar(R.id.tsb_navigation_bar);
		
		accountEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		
		// Prefills only when a saved account exists and is non-empty; the password field is never
		// prefilled here.
		if (!TextUtils.isEmpty(AppPreferences.getLoginAccount(context))) {
			accountEdit.setText(AppPreferences.getLoginAccount(context));
		}
		
		setTitle("淘身边账号登录");
		
		Button loginButton = (Button) getLayoutInflater().inflate(
				R.layout.tsb_common_button_white, null);
		loginButton.setText(R.string.login_now);
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		getNavigationBar().setRightPanelView(loginButton);

		StatisticsAgent.onEvent(context, "Login", "Enter");
		EventTrackerBuilder.create(context, "Login").put("LabelName", "Enter").commit();
		// The same watcher instance is attached to both fields, so it gets changes from either
		// one.
		accountEdit.addTextChangedListener(textWatcher);
		passwordEdit.addTextChangedListener(textWatcher);
	}
	
	@Override
	public boolean onSearchRequested() {
		// Returns true without starting a search, so search requests do nothing on this screen.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		StatisticsAgent.onEvent(context, "Login", "Show");
    	EventTrackerBuilder.create(context, "Login").put("LabelName", "Show").commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		StatisticsAgent.onEvent(context, "Login", "Hidden");
    	EventTrackerBuilder.create(context, "Login").put("LabelName", "Hidden").commit();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		StatisticsAgent.onEvent(context, "Login", "Back");
    	EventTrackerBuilder.create(context, "Login").put("LabelName", "Back").commit();
	}

	/**
	 * Initialized before onCreate runs, so it is non-null when it is attached above.
	 */
	TextWatcher textWatcher = new LoginTextWatcher(this);
}
