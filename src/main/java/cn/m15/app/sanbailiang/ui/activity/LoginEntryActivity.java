/*
 * Shows a login chooser offering Sina and Taobao sign-in and records analytics events on enter,
 * show, hide and back. A Sina click starts the SDK authorization with a WeiboAuthListener2.
 * requestUid and requestUserInfo issue the follow-up SDK calls with listeners bound to this
 * activity. Steps report back through LoginHandler messages that handleLoginMessage turns into
 * dialogs, toasts or a SinaLoginTask. A Taobao click opens a web login for result.
 * onActivityResult passes every result to the current SSO handler and closes this screen with
 * RESULT_OK when either login reports success.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.taobao.TaobaoApi;
import cn.m15.app.sanbailiang.entity.SinaUserInfo;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import com.weibo.sdk.android.a_2;
import com.weibo.sdk.android.b_2;

import org.json.JSONObject;

/**
 * 登录入口界面
 */
public class LoginEntryActivity extends BaseActivity implements View.OnClickListener {
	private Button sinaLoginButton;
	private Button taobaoLoginButton;
	/**
	 * Rebuilt on every Sina click; onActivityResult forwards results to whichever instance is
	 * current.
	 */
	private com.weibo.sdk.android.b.a ssoHandler;
	private b_2 weiboAuth;
	a_2 accessToken;
	
	CheckBox sinaSyncCheckBox;
	CheckBox taobaoSyncCheckBox;
	private View taobaoLayout;

	SinaUserInfo sinaUserInfo;
	/**
	 * Created in onCreate; requestUid sends through it, so it must not be called before onCreate
	 * has run.
	 */
	LoginHandler handler;
	/**
	 * Set from the "bind_sina" extra and passed to SinaLoginTask as the string "true" or "false".
	 */
	boolean bindSina = false;
	boolean reauth = false;

	// 处理登录流程中发出的消息
	static void handleLoginMessage(LoginEntryActivity activity, Message message) {
		// Message codes: 1 shows the wait dialog, 2 hides it and toasts a failure, 3 starts the
		// server login, 4 only hides the dialog, and 5 opens failure dialog 2. Any other code is
		// ignored.
		switch (message.what) {
		case 1:
			activity.showProgressDialog(1, activity.getString(R.string.loading_wait));
			break;
		case 2:
			activity.hideProgressDialog(1);
			activity.showToast(activity.getString(R.string.login_failed));
			break;
		case 3:
			// Argument order is fixed: Sina sync flag, Taobao sync flag, bind flag. For example,
			// Sina checked, Taobao unchecked and binding gives {"1", "0", "true"}.
			new SinaLoginTask(activity, (byte) 0).execute(new String[] {
					activity.sinaSyncCheckBox.isChecked() ? "1" : "0",
					activity.taobaoSyncCheckBox.isChecked() ? "1" : "0",
					String.valueOf(activity.bindSina) });
			break;
		case 4:
			activity.hideProgressDialog(1);
			break;
		case 5:
			activity.showDialog(2);
			break;
		default:
			break;
		}
	}

	// 获取微博用户信息
	static void requestUserInfo(LoginEntryActivity activity, a_2 token, Long uid) {
		// The user info result is delivered to a WeiboProfileListener bound to this activity.
		new com.weibo.sdk.android.a.b(token).a(uid, new WeiboProfileListener(activity));
	}

	// 获取微博用户 uid
	static void requestUid(LoginEntryActivity activity, a_2 token) {
		// The wait dialog is requested before the asynchronous uid call, and the listener receives
		// both this activity and the token.
		activity.handler.sendEmptyMessage(1);
		new com.weibo.sdk.android.a.a(token).a(new WeiboUidListener(activity, token));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_entry);

		setupNavigationBar(R.id.navigation_bar_ex);

		handler = new LoginHandler(this);

		sinaLoginButton = (Button) findViewById(R.id.btn_sina_login);
		taobaoLoginButton = (Button) findViewById(R.id.btn_taobao_login);
		
		sinaSyncCheckBox = (CheckBox) findViewById(R.id.weibo_sync_check);
		taobaoSyncCheckBox = (CheckBox) findViewById(R.id.taobao_sync_gugu_check);
		taobaoLayout = findViewById(R.id.taobao_layout);

		weiboAuth = b_2.a("YOUR_WEIBO_APP_KEY", "http://www.app.example/appcallback");
		ssoHandler = new com.weibo.sdk.android.b.a(activity, weiboAuth);

		sinaLoginButton.setOnClickListener(this);
		taobaoLoginButton.setOnClickListener(this);
		
		// With "sina_only" set, the Taobao option is hidden and only Sina login remains.
		boolean sinaOnly = getIntent().getBooleanExtra("sina_only", false);
		if(sinaOnly){
			taobaoLayout.setVisibility(View.GONE);
		}
		
		bindSina = getIntent().getBooleanExtra("bind_sina", false);
		reauth = getIntent().getBooleanExtra("reauth", false);
		
		UbRecorder.getInstance().newRecord("LoginSelection", "Enter").commit();
		EventBuilderFactory.createEventBuilder(activity, "LoginSelection").addParam("LabelName", "Enter").send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sina_login:
			UbRecorder.getInstance().newRecord("LoginSelection", "SelectSinaLogin").commit();
			EventBuilderFactory.createEventBuilder(activity, "LoginSelection").addParam("LabelName", "SelectSinaLogin").send();
			// A fresh SSO handler replaces the one made in onCreate, so an earlier attempt's
			// handler no longer receives results.
			ssoHandler = new com.weibo.sdk.android.b.a(activity, weiboAuth);
			ssoHandler.a(new WeiboAuthListener2(this, (byte) 0));
			break;

		case R.id.btn_taobao_login:
			UbRecorder.getInstance().newRecord("LoginSelection", "SelectTaobaoLogin").commit();
			EventBuilderFactory.createEventBuilder(activity, "LoginSelection").addParam("LabelName", "SelectTaobaoLogin").send();
			if (TaobaoApi.canLoginTaobao(this)) {
				Intent intent = new Intent(activity, TaobaoLoginWebviewActivity.class);
				intent.putExtra("action", 4);
				// Request code 2 is one of the two codes that onActivityResult treats as a
				// finished login.
				startActivityForResult(intent, 2);
			} else {
				// Dialog 3 is built in onCreateDialog and tells the user Taobao login is
				// unavailable.
				showDialog(3);
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (ssoHandler != null) {
			// Every result goes to the SSO handler first, whatever its request code, so the Sina
			// flow can complete before the success check below.
			ssoHandler.a(requestCode, resultCode, data);
		}

		// A successful result for code 1 or 2 closes the chooser and hands RESULT_OK to whoever
		// started it.
		if (resultCode == RESULT_OK && (requestCode == 2 || requestCode == 1)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * optString yields "" and optBoolean yields false for missing keys, so an incomplete profile
	 * still produces a user object rather than an exception.
	 */
	protected static SinaUserInfo parseSinaUser(JSONObject jo) {
		SinaUserInfo user = new SinaUserInfo();
		user.setUid(jo.optString("id"));
		user.setName(jo.optString("name"));
		user.setAvatar(jo.optString("profile_image_url"));
		user.setScreenName(jo.optString("screen_name"));
		user.setVerifyType(jo.optString("verified_type"));
		user.setVerified(jo.optBoolean("verified"));
		user.setVerifyReason(jo.optString("verified_reason"));
		user.setGender(jo.optString("gender"));
		return user;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null. Dialog 2 is reached through message 5, and dialog 3 through an
		// unavailable Taobao login.
		Dialog result = null;

		switch (id) {
		case 2:
			result = new AlertDialog.Builder(activity)
					.setTitle(R.string.dialog_notice)
					.setMessage(
							activity.getString(R.string.login_failed_msg))
					.setPositiveButton(R.string.btn_ok_login,
							new CancelClickListener(this))
					.setOnCancelListener(new CancelListener(this))
					.create();
			break;
		case 3:
			result = new AlertDialog.Builder(this).setTitle(R.string.dialog_notice)
					.setMessage(R.string.taobao_login_unavailable)
					.setPositiveButton(R.string.btn_ok, new NoOpClickListener(this))
					.create();
			break;
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UbRecorder.getInstance().newRecord("LoginSelection", "Show").commit();
		EventBuilderFactory.createEventBuilder(activity, "LoginSelection").addParam("LabelName", "Show").send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UbRecorder.getInstance().newRecord("LoginSelection", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(activity, "LoginSelection").addParam("LabelName", "Hidden").send();
		hideKeyboard();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, and the back event is still recorded afterwards.
		super.onBackPressed();
		UbRecorder.getInstance().newRecord("LoginSelection", "Back").commit();
		EventBuilderFactory.createEventBuilder(activity, "LoginSelection").addParam("LabelName", "Back").send();
	}

}
