package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.ServerVersion;
import cn.m15.app.sanbailiang.service.TsbService;
import cn.m15.app.sanbailiang.ui.task.SingleQueryTask;
import cn.m15.app.sanbailiang.ui.task.ResultCallback;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.FileStorage;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.util.LocationHelper;
import cn.m15.lib.tracking.UbRecorder;

/**
 * Startup runs as numbered handler messages 1 to 5. A step with no break falls through to the
 * next, so message 1 runs steps 1 to 4 in one pass.
 */
public class SplashActivity extends BaseActivity {

	ResultCallback serverCallback = new TaobaoAuthCallback2(this);

	SplashHandler handler;

	OauthData oauthData;

	/**
	 * 启动流程的各个步骤，前面的步骤会依次继续执行后面的步骤
	 */
	void processMessage(Message msg) {
		switch (msg.what) {
		case 1:
			startService(new Intent(this, TsbService.class));
			LocationHelper.getInstance(activity);
			LocationHelper.startLocate();
			// 继续执行下一步
		case 2:
			new SplashInitThread(this).start();
			// 继续执行下一步
		case 3:
			// Steps 3 and 5 break out of the chain. Without a network it skips the token refresh
			// and version check and jumps to step 5. In flow mode the dialog stops the chain, and
			// its buttons resume it at step 4.
			if (!isNetworkConnected()) {
				showToast(getString(R.string.network_unavailable));
				handler.sendEmptyMessage(5);
				break;
			}
			new SplashConfigTask(this).execute(new String[] {"",
					String.valueOf(getBooleanPreference("notification_switch", true) ? 1 : 0)});
			if (AccountApi.isLoggedIn(activity) && getOauthData(32) != null) {
				new SingleQueryTask(activity, serverCallback).execute(new String[] {getOauthData(32).getRefreshToken()});
			}
			NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			String typeName = null;
			if (networkInfo != null) {
				typeName = networkInfo.getTypeName();
				// On mobile data the type name is replaced by the extra info, so only a Wi-Fi
				// connection yields "WIFI". The extra info may be null, which the equals call
				// below tolerates.
				if (typeName.equals("mobile")) {
					typeName = networkInfo.getExtraInfo();
				}
			}
			if ("WIFI".equals(typeName)) {
				AppUtils.setFlowMode(activity, false);
				ImageLoaderHelper.setMini(false);
			} else if (!AppUtils.isFlowMode(activity)) {
				new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.flow_mode_message)
						.setPositiveButton(R.string.confirm, new AgreeClickListener(this))
						.setNegativeButton(R.string.flow_mode_cancel, new DismissClickListener(this)).show();
				break;
			}
			// 继续执行下一步
		case 4:
			// Step 4 only starts the version check and breaks, so step 5 is not reached from here.
			new VersionCheckTask(this).execute();
			break;
		case 5:
			// The flag is cleared right after launching the guide, so the guide shows only once.
			// When the guide returns RESULT_OK, step 5 runs again and goes on to the city check.
			if (isFirstInstall()) {
				startActivityForResult(new Intent(activity, UserGuideActivity.class), 1);
				SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
				// This key must match the one read in isFirstInstall. Renaming either makes every
				// user see the guide again.
				editor.putBoolean("first_install_3.0.0", false);
				editor.commit();
				break;
			}
			if (com.d.a.a.a.a(AppUtils.getCity(this))) {
				Intent intent = new Intent(this, CitySelectActivity.class);
				intent.putExtra("from_welcome", true);
				startActivityForResult(intent, 1);
				break;
			}
			startActivity(new Intent(activity, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The cache counts as outdated when it is missing, its version is 0, the server version is
	 * null, or the two versions differ. Any difference counts, so local 5 against server 4 also
	 * returns true.
	 */
	boolean isShareTemplateOutdated(ServerVersion version) {
		ApiData data = (ApiData) FileStorage.load(activity, "share_template.bin");
		int localVersion = data == null ? 0 : data.getVersion();
		return localVersion == 0 || version == null || localVersion != version.getShareTemplateVersion();
	}

	boolean isCategoryOutdated(ServerVersion version) {
		ApiData data = (ApiData) FileStorage.load(activity, "category.bin");
		int localVersion = data == null ? 0 : data.getVersion();
		return localVersion == 0 || version == null || localVersion != version.getTsbcateVersion();
	}

	boolean isTaobaoCategoryOutdated(ServerVersion version) {
		ApiData data = (ApiData) FileStorage.load(activity, "taobao_category.bin");
		int localVersion = data == null ? 0 : data.getVersion();
		return localVersion == 0 || version == null || localVersion != version.getCategoryVersion();
	}

	boolean isRecommendAppOutdated(ServerVersion version) {
		ApiData data = (ApiData) FileStorage.load(activity, "recommendApp.bin");
		int localVersion = data == null ? 0 : data.getVersion();
		return localVersion == 0 || version == null || localVersion != version.getAppRecommendVersion();
	}

	/**
	 * 服务器版本是否比当前版本3.2.2新
	 */
	static boolean isNewerVersion(String serverVersion) {
		// The comparison is part by part; all-digit parts compare by number, others by text.
		// "3.2.3", "3.3" and "3.10.0" count as newer, null never does, and surrounding spaces are ignored.
		if (serverVersion == null) {
			return false;
		}
		String[] local = "3.2.2".split("\\.", -1);
		String[] server = serverVersion.trim().split("\\.", -1);
		for (int i = 0; i < Math.max(local.length, server.length); i++) {
			int result = compareVersionPart(i < local.length ? local[i] : "", i < server.length ? server[i] : "");
			if (result != 0) {
				return result < 0;
			}
		}
		return false;
	}

	private static int compareVersionPart(String a, String b) {
		if (a.matches("\\d+") && b.matches("\\d+")) {
			a = a.replaceFirst("^0+(?=\\d)", "");
			b = b.replaceFirst("^0+(?=\\d)", "");
			if (a.length() != b.length()) {
				return a.length() - b.length();
			}
		}
		return a.compareToIgnoreCase(b);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		handler = new SplashHandler(this);
		
		UbRecorder.getInstance().newRecord("Launch", "").save();
		UbRecorder.getInstance().uploadPending();
		
		EventBuilderFactory.createEventBuilder(activity, "Lanuch").send();

		// The runnable is posted without delay, so it runs before step 1, which is delayed by 100
		// ms.
		handler.post(new SplashPushRunnable(this));
		handler.sendEmptyMessageDelayed(1, 100);
	}

	/**
	 * Returns "" when the package or its meta-data is missing. Returns null when the meta-data
	 * exists but has no "api_key".
	 */
	public final String getApiKey() {
		String apiKey = "";
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);

			Bundle metaData = null;
			if (info != null) {
				metaData = info.metaData;
			}

			if (metaData != null) {
				apiKey = metaData.getString("api_key");
			}

		} catch (PackageManager.NameNotFoundException e) {

		}

		return apiKey;

	}

	protected final boolean isFirstInstall() {
		return getPreferences(MODE_PRIVATE).getBoolean("first_install_3.0.0", true);
	}

	/**
	 * onActivityResult
	 * Called when an activity you launched exits, giving you the requestCode you started it with, 
	 * the resultCode it returned, and any additional data from it. 
	 * The resultCode will be RESULT_CANCELED if the activity explicitly returned that, 
	 * didn't return any result, or crashed during its operation. 
	 * 
	 * You will receive this call immediately before onResume() when your activity is re-starting.
	 * 
	 * @param requestCode The integer request code originally supplied to startActivityForResult(), 
	 * 			allowing you to identify who this result came from.
	 * 
	 * @param resultCode	The integer result code returned by the child activity through its setResult().
	 * 
	 * @param data	An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/*
		 * OK 	Standard activity result: operation succeeded. 
		 * FIRST_USER	Start of user-defined activity results.
		 * 	
		 * CANCELED 	Standard activity result: operation canceled.
		 */
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				handler.sendEmptyMessage(5);
				break;
			case 1: // 从引导页或城市选择页返回
				handler.sendEmptyMessage(5);
				break;
			}
		} else {
			finish();
		}

	}

}
