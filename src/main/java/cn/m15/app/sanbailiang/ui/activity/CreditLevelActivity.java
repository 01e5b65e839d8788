/*
 * Shows the user's credit level, which is a score summed from which third-party accounts are
 * linked (Sina, Taobao, Tencent Weibo, QQ) and whether an email and phone are set.
 * refreshBindState recomputes that score, sets the check views and picks the level art; it runs at
 * start and after every returned activity result. Tapping an unchecked item starts a login or
 * authorization flow. Tapping a checked item opens one of the numbered dialogs built in
 * onCreateDialog. Tokens from the QQ and Tencent Weibo flows go through saveOauthData, which
 * converts them to an OauthData and uploads them with OauthDataUploadTask.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ValueConverter;
import cn.m15.lib.tracking.UbRecorder;

import com.tencent.weibo.sdk.android.component.sso.a_2;

import org.json.JSONObject;

public class CreditLevelActivity extends BaseActivity implements View.OnClickListener {
	private CheckedTextView sinaCheck;
	private CheckedTextView taobaoCheck;
	private CheckedTextView tencentWeiboCheck;
	private CheckedTextView qqCheck;
	private ToggleButton emailToggle;
	private ToggleButton mobileToggle;
	private TextView levelText;
	private ImageView levelIcon;
	private TextView tipText;
	private View levelBackground;
	/**
	 * QQ authorization object; onClick uses it to start the QQ flow and onActivityResult forwards
	 * every result to it.
	 */
	private com.tencent.tauth.d qqAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.credit_level);

		setupNavigationBar(R.id.navbar);
		setTitle(R.string.credit_level);

		sinaCheck = (CheckedTextView) findViewById(R.id.sina_check);
		taobaoCheck = (CheckedTextView) findViewById(R.id.taobao_check);
		tencentWeiboCheck = (CheckedTextView) findViewById(R.id.tencent_weibo_check);
		qqCheck = (CheckedTextView) findViewById(R.id.qq_check);
		emailToggle = (ToggleButton) findViewById(R.id.email_toggle);
		mobileToggle = (ToggleButton) findViewById(R.id.mobile_toggle);

		levelBackground = findViewById(R.id.level_background);
		levelText = (TextView) findViewById(R.id.level_text);
		tipText = (TextView) findViewById(R.id.tip_text);
		levelIcon = (ImageView) findViewById(R.id.level_icon);

		sinaCheck.setOnClickListener(this);
		taobaoCheck.setOnClickListener(this);
		tencentWeiboCheck.setOnClickListener(this);
		qqCheck.setOnClickListener(this);
		emailToggle.setOnClickListener(this);
		mobileToggle.setOnClickListener(this);

		// Runs before the SDK setup below, so the checks show the stored bind state as soon as the
		// layout appears.
		refreshBindState();

		qqAuth = com.tencent.tauth.d.a("", getApplicationContext());
		a_2.a(this, Long.valueOf(
				com.tencent.weibo.sdk.android.a.a.c.a().getProperty("APP_KEY")).longValue(),
				com.tencent.weibo.sdk.android.a.a.c.a().getProperty("APP_KEY_SEC"),
				new WeiboAuthListener(this));

		// event create
		UbRecorder.getInstance().newRecord("CreditLevel", "Enter").commit();
		// Each lifecycle event in this class is recorded twice under the same label: once with
		// UbRecorder and once with EventBuilderFactory.
		EventBuilderFactory.createEventBuilder(activity, "CreditLevel")
				.put("LabelName", "Enter").send();
	}

	/**
	 * Nothing here toggles a check view, so a checked item means refreshBindState found that
	 * binding. A checked item gets a dialog and an unchecked one starts a bind flow.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sina_check:
			if (((CheckedTextView) v).isChecked()) {// no add button
				// Code 1 is the same type code that refreshBindState uses for the Sina check. If
				// the account's nick type is Sina, dialog 1 says it is already bound; otherwise
				// dialog 2 offers the bind option.
				if (hasNickType(1)) {// use
					showDialog(1);
					((CheckedTextView) v).setChecked(true);
				} else {// has not
					showDialog(2);
				}
			} else {// add button
				Intent intent = new Intent(activity, LoginEntryActivity.class);
				intent.putExtra("sina_only", true);
				intent.putExtra("bind_sina", true);
				// Request code 1; the result only causes the refresh in onActivityResult.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.taobao_check:
			if (((CheckedTextView) v).isChecked()) {
				if (hasNickType(32)) {// use
					showDialog(1);
					((CheckedTextView) v).setChecked(true);
				} else {// has not
					showDialog(3);
				}
			} else {// add button
				// Taobao login opens in a web view only when this check returns true; otherwise
				// dialog 6 is shown.
				if (AppApi.isTaobaoUpdateRequired(this)) {
					Intent intent = new Intent(activity,
							TaobaoLoginWebviewActivity.class);
					intent.putExtra("action", 3);
					startActivityForResult(intent, 2);
				} else {
					showDialog(6);
				}
			}
			break;
		case R.id.tencent_weibo_check:
			if (((CheckedTextView) v).isChecked()) {// no add button
				showDialog(4);
			} else {// add button
				a_2.a(this, "");
			}
			break;
		case R.id.qq_check:
			if (((CheckedTextView) v).isChecked()) {
				showDialog(5);
			} else {
				// Asks for the listed QQ scopes; QqAuthListener receives the result, and a token
				// is stored through saveQqToken.
				qqAuth.a(this,
						"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
						new QqAuthListener(this));
			}
			break;
		// Both toggles open the profile screen. refreshBindState makes them unclickable once the
		// email or phone is set, so this only fires while the value is missing.
		case R.id.email_toggle:
			openProfile();
			break;
		case R.id.mobile_toggle:
			openProfile();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs CreditLevelQueryTask with one type code, using the same codes as refreshBindState (1,
	 * 4, 16, 32).
	 */
	final void selectCredit(int type) {
		new CreditLevelQueryTask(this).execute(new Integer[] {type});
	}

	/**
	 * Type 4 is the code that refreshBindState checks for the Tencent Weibo item.
	 */
	final void saveTencentWeiboToken(Bundle b) {
		saveOauthData(b, 4);
	}

	/**
	 * Maps the QQ JSON keys onto the bundle keys that saveOauthData reads, and stores the result
	 * as type 16. NICK and REFRESH_TOKEN are not put into the bundle, so those fields get null
	 * from Bundle.getString.
	 */
	final void saveQqToken(JSONObject object) {
		Bundle b = new Bundle();
		b.putString("ACCESS_TOKEN", object.optString("access_token"));
		b.putString("EXPIRES_IN", object.optString("expires_in"));
		b.putString("OPEN_ID", object.optString("openid"));
		saveOauthData(b, 16);
	}

	/**
	 * When no account info is stored, nickType stays -1. The codes passed in (1 and 32) are
	 * positive, so the result is then false.
	 */
	private boolean hasNickType(int testNick) {
		AccountInfo info = AccountApi.loadAccountInfo(this);
		int nickType = -1;
		if (info != null) {
			nickType = info.getNickType();
		}

		if (nickType == testNick)
			return true;
		else
			return false;
	}

	private void saveOauthData(Bundle b, int type) {
		OauthData data = new OauthData();
		data.setType(type);
		data.setUid(b.getString("OPEN_ID"));
		data.setName(b.getString("NICK"));
		data.setToken(b.getString("ACCESS_TOKEN"));
		data.setRefreshToken(b.getString("REFRESH_TOKEN"));
		// EXPIRES_IN is in seconds and is turned into an absolute time in milliseconds. For
		// example, "7200" gives now + 7,200,000 ms.
		data.setExpireIn(ValueConverter
				.parseLong(b.getString("EXPIRES_IN"))
				* 1000L + System.currentTimeMillis());

		final OauthDataUploadTask task = new OauthDataUploadTask(this, data);
		task.execute();
	}

	/**
	 * Each bound item adds a fixed weight: Sina, Tencent Weibo and QQ add 45 each, Taobao and
	 * phone add 20, and email adds 15, so the maximum is 190.
	 */
	final void refreshBindState() {
		int score = 0;
		if (getOauthData(1) != null) {
			score += 45;
			sinaCheck.setChecked(true);
		} else {
			sinaCheck.setChecked(false);
		}

		if (getOauthData(32) != null) {
			score += 20;
			taobaoCheck.setChecked(true);
		} else {
			taobaoCheck.setChecked(false);
		}

		if (getOauthData(4) != null) {
			score += 45;
			tencentWeiboCheck.setChecked(true);
		} else {
			tencentWeiboCheck.setChecked(false);
		}

		if (getOauthData(16) != null) {
			score += 45;
			qqCheck.setChecked(true);
		} else {
			qqCheck.setChecked(false);
		}

		if (!TextUtils.isEmpty(AccountApi.getEmail(activity))) {
			score += 15;
			emailToggle.setChecked(true);
			emailToggle.setClickable(false);
		} else {
			emailToggle.setChecked(false);
			emailToggle.setClickable(true);
		}
		if (!TextUtils.isEmpty(AccountApi.getPhone(activity))) {
			score += 20;
			mobileToggle.setChecked(true);
			mobileToggle.setClickable(false);
		} else {
			mobileToggle.setChecked(false);
			mobileToggle.setClickable(true);
		}
		// Level bands are below 31, 31–59, 60–80 and 81 and above. For example, Sina plus phone
		// gives 45 + 20 = 65, which selects credit_level_2 with head_5 and the congratulation tip.
		if (score < 31) {
			levelBackground.setBackgroundResource(R.drawable.credit_level_1);
			levelText.setText("");
			levelIcon.setImageResource(R.drawable.credit_level_head_1);
			tipText.setText("建议将以下所有项目进行绑定\n以提高您的交易成功率");
		} else if (score < 60) {
			levelBackground.setBackgroundResource(R.drawable.credit_level_1);
			levelText.setText("");
			levelIcon.setImageResource(R.drawable.credit_level_head_3);
			tipText.setText("建议将以下所有项目进行绑定\n以提高您的交易成功率");
		} else if (score < 81) {
			levelBackground.setBackgroundResource(R.drawable.credit_level_2);
			levelText.setText("");
			levelIcon.setImageResource(R.drawable.credit_level_head_5);
			tipText.setText("恭喜您！达到交易安全的信用等级\n快去交易宝贝吧，祝您好运呦");
		} else {
			levelBackground.setBackgroundResource(R.drawable.credit_level_2);
			levelText.setText("");
			levelIcon.setImageResource(R.drawable.credit_level_head_5);
			tipText.setText("恭喜您！达到交易安全的信用等级\n快去交易宝贝吧，祝您好运呦");
		}
	}

	/**
	 * Builds the dialogs for the ids passed to showDialog in onClick; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.loading_account_title)
					.setMessage(R.string.credit_level_already_bound)
					.setPositiveButton(
							R.string.confirm,
							new ConfirmDialogListener(this))
					.create();
			break;
		case 2:
			dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.loading_account_title)
					.setMessage(R.string.credit_level_select_1)
					.setPositiveButton(
							R.string.credit_level_to_bind,
							new CreditLevelSelect1Listener(this))
					.setNegativeButton(
							R.string.exit, new NeutralDialogListener(this))
					.create();
			break;
		case 3:
			dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.loading_account_title)
					.setMessage(R.string.credit_level_select_32)
					.setPositiveButton(
							R.string.credit_level_to_bind,
							new CreditLevelSelect32Listener(this))
					.setNegativeButton(
							R.string.exit,
							new DismissDialogListener(this))
					.create();
			break;
		case 4:
			dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.loading_account_title)
					.setMessage(R.string.credit_level_select_4)
					.setPositiveButton(
							R.string.credit_level_to_bind,
							new CreditLevelSelect4Listener(this))
					.setNegativeButton(
							R.string.exit, new SkipDialogListener(this))
					.create();
			break;
		case 5:
			dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.loading_account_title)
					.setMessage(R.string.credit_level_select_5)
					.setPositiveButton(
							R.string.credit_level_to_bind,
							new CreditLevelSelect16Listener(this))
					.setNegativeButton(
							R.string.exit, new CancelDialogListener(this))
					.create();
			break;
		case 6:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.loading_account_title)
					.setMessage(R.string.credit_level_select_6)
					.setPositiveButton(
							R.string.confirm,
							new CloseDialogListener(this))
					.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	private void openProfile() {
		Intent i = new Intent(this, ProfileActivity.class);
		// Request code 4; onActivityResult then refreshes the screen, so a newly set email or
		// phone shows up.
		startActivityForResult(i, 4);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		a_2.a(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the QQ authorization object first, before the request-code checks
		// below.
		if (qqAuth != null) {
			qqAuth.a(requestCode, resultCode, data);
		}

		// Tencent微博
		if (requestCode == 3 && resultCode == RESULT_OK) {
			Bundle b = data.getBundleExtra("WEIBO_TOKEN");
			saveOauthData(b, 4);
		}

		// Runs for every request code and result, including cancellations, so the checks always
		// match the stored data after a flow returns.
		refreshBindState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// event create
		UbRecorder.getInstance().newRecord("CreditLevel", "Show").commit();
		EventBuilderFactory.createEventBuilder(activity, "CreditLevel")
				.put("LabelName", "Show").send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// event create
		UbRecorder.getInstance().newRecord("CreditLevel", "Hidden").commit();
		EventBuilderFactory.createEventBuilder(activity, "CreditLevel")
				.put("LabelName", "Hidden").send();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// event create
		UbRecorder.getInstance().newRecord("CreditLevel", "Back").commit();
		EventBuilderFactory.createEventBuilder(activity, "CreditLevel")
				.put("LabelName", "Back").send();
	}
}
