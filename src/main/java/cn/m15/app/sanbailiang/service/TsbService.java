package cn.m15.app.sanbailiang.service;

import android.content.Context;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.format.Time;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.MessageApi;
import cn.m15.app.sanbailiang.util.AppUtils;

import java.util.HashMap;

public class TsbService extends Service implements Runnable {
    public static boolean syncRunning = false;
    private static Object lock = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return null; //not allow to bind
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        synchronized (lock) {
            if (!syncRunning) {
                syncRunning = true;
                new Thread(this).start();
            }
        }
    }

    @Override
    public void run() {
        Intent intentA = new Intent();
        intentA.setClass(this, TsbService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this,
                20100811, intentA,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Time mTime = new Time();
        // 一天后再次启动本服务
        mTime.set(System.currentTimeMillis() + 86400000L);
        long time = mTime.toMillis(true);
        AlarmManager am = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

        // 判断有没连入网络，连入了才执行，否则，下次吧~~~
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isNetConnected = info != null && info.isConnected();
        // 执行
        if (isNetConnected) {
            // 有网络再连
            boolean isOn = getSharedPreferences("base_pref", Context.MODE_PRIVATE).getBoolean(
                    "notification_switch", true);
            if (!isOn && AccountApi.isLoggedIn(this)) {
                try {
                    // 拉取未读时间轴和消息的数目
                    HashMap<String, Integer> rs_map = MessageApi.pullMessages(this);
                    if (rs_map != null && !rs_map.isEmpty()) {
                        int rs = rs_map.get("return");
                        if (rs == 0) {
                            int rs_timeline = rs_map.get("timeline_total");
                            int rs_message = rs_map.get("message_total");
                            // 保存服务器返回的未读信息数目
                            AppUtils.setTimelineTotal(getApplicationContext(), rs_timeline + "");
                            AppUtils.setMessageTotal(getApplicationContext(), rs_message + "");
                            // 通知显示
                            sendBroadcast(new Intent("cn.m15.refresh_notification"));
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        syncRunning = false;
        stopSelf();
    }
}
