/*
 * Handles the outcome of a feedback submission. On success it closes the keyboard and shows
 * feedback_sent. It records the event twice, through UbRecorder and through an EventBuilderFactory
 * event, both with the contact text. It then empties the content field, calls saveCache and closes
 * the screen. On failure it calls saveCache and shows feedback_failed, leaving the screen open.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.task.ResultCallback;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

import java.util.HashMap;

/**
 * 反馈提交后的回调
 * 
 */
final class FeedbackResultCallback implements ResultCallback {
    final FeedbackActivity activity;

    FeedbackResultCallback(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    @Override
    public void onResult(boolean result, HashMap data) {
        if(result) {
            //关闭键盘
            activity.hideKeyboard();
            Toast.makeText(activity.activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show();

            // Both trackers read contactEdit as it is now, not the fallback contact
            // FeedbackSubmitListener may have sent.
            UbRecorder.getInstance().newRecord("FeedbackView", "FeedbackSuccess")
                .append(activity.contactEdit.getText().toString()).commit(); 
            
            EventBuilderFactory.createEventBuilder(activity.activity, "FeedbackView")
                   .put("LabelName", "FeedbackSuccess")
                   .put("\u8054\u7cfb\u65b9\u5f0f", activity.contactEdit.getText().toString())
                   .send();
            
            // The content is emptied before saveCache runs; the failure branch calls saveCache
            // with the text still in place.
            activity.contentEdit.setText("");
            activity.saveCache();
            activity.finish();
        } else {
            // saveCache runs on both branches.
            activity.saveCache();
            Toast.makeText(activity.activity, R.string.feedback_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
