/*
 * Does the log thread's file work for three message kinds sent by UbRecorder and RecordBuilder.
 * Kind 1 first rotates the text log when the stored day has passed, or when the file is missing or
 * at least 30 KB. Rotation archives and uploads the log and starts a fresh file with a header
 * line, and the record is then appended. Kind 2 uploads leftover archives created today and
 * deletes all of them, and kind 3 archives and uploads the current log. The recorder's
 * headerSource doubles as the Context.
 */
package cn.m15.lib.tracking;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

final class LogHandler extends Handler {
    /**
     * The thread runnable, through which the shared UbRecorder state is reached.
     */
    final LooperThread outer;

    LogHandler(LooperThread outer) {
        this.outer = outer;
    }

    @Override
    public final void handleMessage(Message msg) {
        boolean zip;
        long rotate;
        switch (msg.what) {
            case 1:
                // The cast requires headerSource to be the Application; anything else throws
                // ClassCastException on the log thread.
                Context context = (Application) this.outer.outer.headerSource;
                File logDir = new File(context.getFilesDir() + "/log");
                if (!logDir.exists()) {
                    // Made here because appendLog does not create directories.
                    logDir.mkdir();
                }
                File log = new File(logDir + File.separator + "behavious.txt");
                if (!log.exists()) {
                    BehaviourLog.appendLog((Application) this.outer.outer.headerSource, LogFormat.formatDate(System.currentTimeMillis()) + " Header " + this.outer.outer.headerSource.getHeader());
                }
                // A new day since the last stored date starts a new log.
                Calendar calendar = Calendar.getInstance();
                int today = calendar.get(Calendar.DAY_OF_YEAR);
                long now = calendar.getTimeInMillis();
                // A first run with no stored date stores the current time, counts as today and
                // keeps the current log.
                SharedPreferences datePrefs = PreferenceManager.getDefaultSharedPreferences((Application) this.outer.outer.headerSource);
                if (!datePrefs.contains("date")) {
                    datePrefs.edit().putLong("date", now).commit();
                }
                long time = datePrefs.getLong("date", now);
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.setTimeInMillis(time);
                // Day and year are both compared, so the same day-of-year in another year still
                // counts as a new day.
                if (timeCalendar.get(Calendar.DAY_OF_YEAR) != today || timeCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                    SharedPreferences.Editor preferences = datePrefs.edit();
                    preferences.putLong("date", now);
                    preferences.commit();
                    zip = true;
                } else {
                    zip = false;
                }
                if (!zip) {
                    // Otherwise the log is rotated once it is missing or reaches 30 KB.
                    File f = new File(((Application) this.outer.outer.headerSource).getFilesDir() + "/" + "log" + File.separator + "behavious.txt");
                    // 30 * 1024 is 30720 bytes, and a file of exactly that size is rotated.
                    if (f.exists() && f.length() < 30 * 1024) {
                        rotate = 0;
                    } else {
                        rotate = 1;
                    }
                    if (rotate != 0) {
                        // The archive is named after the current milliseconds, which isToday
                        // parses later. A header line is written next because a successful zip
                        // deletes the text log.
                        BehaviourLog.archiveAndUpload((Application) this.outer.outer.headerSource, "" + System.currentTimeMillis(), this.outer.outer.getHeaderId());
                        BehaviourLog.appendLog((Application) this.outer.outer.headerSource, LogFormat.formatDate(System.currentTimeMillis()) + " Header " + this.outer.outer.headerSource.getHeader());
                    }
                } else {
                    BehaviourLog.archiveAndUpload((Application) this.outer.outer.headerSource, "" + System.currentTimeMillis(), this.outer.outer.getHeaderId());
                    BehaviourLog.appendLog((Application) this.outer.outer.headerSource, LogFormat.formatDate(System.currentTimeMillis()) + " Header " + this.outer.outer.headerSource.getHeader());
                }
                String value = UbRecorder.getMessageData(msg);
                if (!TextUtils.isEmpty(value)) {
                    // isEventOf checks the second space-separated field of the record. Launch
                    // stores the time in milliseconds, and Terminate overwrites it with the
                    // elapsed seconds and appends them; for example, 1,000,000 then 1,090,000 ms
                    // gives 90.
                    if (UbRecorder.isEventOf("Launch", msg)) {
                        this.outer.outer.launchTime = System.currentTimeMillis();
                    }
                    if (UbRecorder.isEventOf("Terminate", msg)) {
                        this.outer.outer.launchTime = (System.currentTimeMillis() - this.outer.outer.launchTime) / 1000;
                        value = value + " " + this.outer.outer.launchTime;
                    }
                    BehaviourLog.appendLog((Application) this.outer.outer.headerSource, value + "\r\n");
                    return;
                }
                return;
            case 2:
                Context appContext = (Application) this.outer.outer.headerSource;
                ArrayList<File> files = new ArrayList();
                File[] logFiles = new File(appContext.getFilesDir() + "/" + "log").listFiles();
                if (logFiles != null) {
                    for (File file : logFiles) {
                        if (file.getName().endsWith(".zip")) {
                            files.add(file);
                        }
                    }
                }
                if (files.size() > 0) {
                    for (File archive : files) {
                        // Only archives named with today's time are posted, and each one is
                        // deleted whatever its date or upload result.
                        if (UbRecorder.isToday(archive)) {
                            BehaviourLog.upload(archive.getAbsolutePath(), this.outer.outer.getHeaderId());
                        }
                        archive.delete();
                    }
                    return;
                }
                return;
            case 3:
                // No header is written here; if the text log was deleted, the next record
                // recreates it with one.
                BehaviourLog.archiveAndUpload((Application) this.outer.outer.headerSource, "" + System.currentTimeMillis(), this.outer.outer.getHeaderId());
                return;
            default:
                return;
        }
    }
}
