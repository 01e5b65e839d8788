/*
 * Runs the log thread: it prepares its Looper, publishes a LogHandler on UbRecorder under the
 * recorder's lock, wakes the waiting init, then processes messages.
 */
package cn.m15.lib.tracking;

import android.os.Looper;

final class LooperThread implements Runnable {
    final UbRecorder outer;

    private LooperThread(UbRecorder outer) {
        this.outer = outer;
    }

    LooperThread(UbRecorder outer, byte unused) {
        this(outer);
    }

    @Override
    public final void run() {
        Looper.prepare();
        synchronized (this.outer) {
            this.outer.handler = new LogHandler(this);
            this.outer.notifyAll();
        }
        Looper.loop();
    }
}
