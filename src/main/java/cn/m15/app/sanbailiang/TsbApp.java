package cn.m15.app.sanbailiang;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.m15.app.sanbailiang.api.HttpApi;
import cn.m15.app.sanbailiang.ui.activity.MainActivity;
import cn.m15.lib.tracking.HeaderSource;
import cn.m15.lib.tracking.LogFormat;
import cn.m15.lib.tracking.UbRecorder;

import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * The application. onCreate sets the instance, the device id hash, the tracking recorder and the
 * image loader before any activity runs.
 */
public class TsbApp extends Application implements HeaderSource {
	private static TsbApp instance;
	/** Hex MD5 of the device's ANDROID_ID, sent as "imei". */
	public static String deviceIdHash;
	/** The distribution channel. */
	private static String channel = "1000";
	/** Created by the first map screen. */
	public BMapManager mapManager;
	public String apiKey = "YOUR_BAIDU_MAP_KEY";
	/** The class name of the activity in the foreground, or null. */
	private String resumedActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		String deviceId = String.valueOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		try {
			deviceIdHash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(deviceId.getBytes())));
		} catch (NoSuchAlgorithmException e) {
			deviceIdHash = deviceId;
		}
		UbRecorder.getInstance().init(this, HttpApi.getBaseUrl() + "ub/upload");
		// Image urls on the code's *.example hosts are fetched from the server instead. Images are
		// cached in the app's cache folder, which Settings' clear cache empties.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).imageDownloader(new BaseImageDownloader(this) {
			@Override
			protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
				return super.getStreamFromNetwork(HttpApi.toServerUrl(imageUri), extra);
			}
		}).diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(this))).build());
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) {
				resumedActivity = activity.getClass().getName();
			}

			public void onActivityPaused(Activity activity) {
				if (activity.getClass().getName().equals(resumedActivity)) {
					resumedActivity = null;
				}
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public static TsbApp getInstance() {
		return instance;
	}

	public static String getUserAgent() {
		return channel;
	}

	public static String getChannel() {
		return channel;
	}

	public String getDeviceKey() {
		return deviceIdHash;
	}

	/**
	 * Five fields: app id, version, channel, model and the upload id.
	 */
	public String getHeader() {
		return "8 3.2.2 " + channel + " " + LogFormat.escape(Build.MODEL) + " " + deviceIdHash;
	}

	private List<ActivityManager.RunningTaskInfo> getTasks() {
		return ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
	}

	public boolean isTopActivity(String className) {
		return className.equals(resumedActivity);
	}

	public boolean isOtherAppOnTop() {
		List<ActivityManager.RunningTaskInfo> tasks = getTasks();
		return !tasks.isEmpty() && !getPackageName().equals(tasks.get(0).topActivity.getPackageName());
	}

	/**
	 * True when MainActivity is at the bottom of the current task.
	 */
	public boolean isMainActivityStarted() {
		List<ActivityManager.RunningTaskInfo> tasks = getTasks();
		return !tasks.isEmpty() && MainActivity.class.getName().equals(tasks.get(0).baseActivity.getClassName());
	}

	public boolean isMainActivityBase() {
		return isMainActivityStarted();
	}
}
