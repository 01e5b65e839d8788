package cn.m15.lib.tracking;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One recorder per process. All file and network work runs on its own looper thread, reached
 * through handler with what codes 1 (record), 2 (upload pending archives) and 3 (archive and
 * upload the current log).
 */
public final class UbRecorder {
    protected static String serverUrl;
    private static UbRecorder instance;
    Handler handler;
    HeaderSource headerSource;
    long launchTime;
    HashMap pageTimes = new HashMap();

    private UbRecorder() {
    }

    public static UbRecorder getInstance() {
        if (instance == null) {
            instance = new UbRecorder();
        }
        return instance;
    }

    /**
     * headerSource must also be the Application, because the log thread casts it to get a Context.
     * handler is assigned on the new thread; this method waits for it, so a record can be sent as
     * soon as it returns.
     */
    public final void init(HeaderSource headerSource, String url) {
        Log.d("UbRecod", "init ubrecord");
        this.headerSource = headerSource;
        serverUrl = url;
        Thread logThread = new Thread(new LooperThread(this, (byte) 0));
        logThread.setName("UbRecordThread");
        logThread.start();
        synchronized (this) {
            while (this.handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public final RecordBuilder newRecord(String pageName, String action) {
        return new RecordBuilder(this, pageName, action);
    }

    public final RecordBuilder record(String pageName, String action) { return newRecord(pageName, action); }

    public final RecordBuilder newEvent(String pageName, String action) { return newRecord(pageName, action); }

    public final RecordBuilder createEvent(String pageName, String action) { return newRecord(pageName, action); }

    public final void uploadPending() {
        Message msg = this.handler.obtainMessage();
        msg.what = 2;
        msg.sendToTarget();
    }

    public final void flushLogs() {
        Message msg = this.handler.obtainMessage();
        msg.what = 3;
        msg.sendToTarget();
    }

    static boolean isEventOf(String eventType, Message message) {
        String data = getMessageData(message);
        // Checks the second space-separated field. That field is the page name when the record has
        // one, otherwise the action.
        return !TextUtils.isEmpty(data) && eventType.equals(data.split(" ")[1]);
    }

    static String getMessageData(Message msg) {
        return msg.getData().getString("data");
    }

    // Archive files are named after the time they were created in milliseconds.
    static boolean isToday(File file) {
        boolean result = false;
        Calendar calendar = Calendar.getInstance();
        // Both the day and the year are compared.
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        String name = file.getName();
        name = name.substring(0, name.indexOf("."));
        try {
            calendar.setTimeInMillis(Long.parseLong(name));
            if (today == calendar.get(Calendar.DAY_OF_YEAR) && year == calendar.get(Calendar.YEAR)) {
                result = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return result;
    }

    // The fifth field of the header is sent as the uuid on upload.
    final String getHeaderId() {
        return this.headerSource.getHeader().split(" ")[4];
    }
}
