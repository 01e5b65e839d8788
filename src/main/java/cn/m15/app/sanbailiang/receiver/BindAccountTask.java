/*
 * Uploads a push-service user id to the app server off the main thread, passing it to
 * AppApi.uploadApns together with a notification flag.
 */
package cn.m15.app.sanbailiang.receiver;

import android.content.Context;
import android.os.AsyncTask;

import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.util.ValueConverter;

final class BindAccountTask extends AsyncTask {
    final Context context;
    final PushMessageReceiver receiver;

    BindAccountTask(PushMessageReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // The arguments must form a String[] of at least two entries: the user id, then "1" or
        // "0". PushMessageReceiver builds them in that order, and a flag that cannot be parsed
        // falls back to 1.
        String params[] = (String[]) args;
        return AppApi.uploadApns(context.getApplicationContext(), params[0],
                ValueConverter.parseInt(params[1], 1));
    }
}
