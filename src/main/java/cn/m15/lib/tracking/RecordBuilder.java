/*
 * Builds one space-separated record of timestamp, page name, action, optional stay seconds and
 * escaped parameters. commit passes it as a kind 1 message to the log thread, which appends it.
 */
package cn.m15.lib.tracking;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

public final class RecordBuilder {
    final UbRecorder recorder;
    String action;
    String pageName;
    String params = "";
    /**
     * Set at construction, so both the timestamp and the stay duration use creation time, not
     * commit time.
     */
    long startTime;

    public RecordBuilder(UbRecorder recorder, String pageName, String action) {
        this.recorder = recorder;
        this.startTime = System.currentTimeMillis();
        this.pageName = pageName;
        this.action = action;
    }

    /**
     * Empty or null text becomes "-" so later parameters keep their positions; for example, "a b"
     * then null gives "a%20b -".
     */
    public final RecordBuilder addParam(String str) {
        String escaped;
        if (TextUtils.isEmpty(str)) {
            escaped = "-";
        } else {
            escaped = LogFormat.escape(str);
        }
        if (TextUtils.isEmpty(this.params)) {
            this.params += escaped;
        } else {
            this.params += " " + escaped;
        }
        return this;
    }

    public final void commit() {
        long enterTime;
        // An empty page name or action is left out, which shifts later fields left.
        String record = LogFormat.formatDate(this.startTime);
        if (!TextUtils.isEmpty(this.pageName)) {
            record = record + " " + this.pageName;
        }
        if (!TextUtils.isEmpty(this.action)) {
            record = record + " " + this.action;
            if ("Stay".equals(this.action)) {
                // With no stored entry time the stay is 0. Otherwise it is whole seconds, so entry
                // at 10,000 ms and start at 75,500 ms gives 65.
                if (this.recorder.pageTimes.get(this.pageName) == null) {
                    enterTime = this.startTime;
                } else {
                    enterTime = ((Long) this.recorder.pageTimes.get(this.pageName)).longValue();
                }
                record = record + " " + ((this.startTime - enterTime) / 1000);
            }
        }
        if (!TextUtils.isEmpty(this.params)) {
            record = record + " " + this.params;
        }
        // Needs init to have set the handler, or this throws NullPointerException.
        Message msg = this.recorder.handler.obtainMessage();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("data", record);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    // Other names of addParam and commit used by the callers.
    public final RecordBuilder append(String str) { return addParam(str); }

    public final RecordBuilder add(String str) { return addParam(str); }

    public final RecordBuilder addArg(String str) { return addParam(str); }

    public final RecordBuilder addValue(String str) { return addParam(str); }

    public final RecordBuilder label(String str) { return addParam(str); }

    public final RecordBuilder setUid(String str) { return addParam(str); }

    public final RecordBuilder setUserId(String str) { return addParam(str); }

    public final void save() { commit(); }

    public final void submit() { commit(); }

    public final void send() { commit(); }
}
