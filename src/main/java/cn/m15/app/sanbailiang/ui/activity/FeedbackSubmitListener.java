/*
 * Sends the feedback text and a contact through a PairQueryTask whose result goes to the
 * activity's saveWatcher. Both fields are trimmed first.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.TextUtils;
import android.view.View;

import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.ui.task.PairQueryTask;

final class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackSubmitListener(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}
	
	@Override  
	public void onClick(View v) {
		//发送反馈
		String content = activity.contentEdit.getText().toString().trim();
		String contact = activity.contactEdit.getText().toString().trim();
		
		//未填写联系方式时依次取账户的邮箱、电话
		if(TextUtils.isEmpty(contact)) {
			// The phone is tried only when the email is empty too, and contact can stay empty if
			// both are.
			contact = AccountApi.getEmail(activity.activity);
			if(TextUtils.isEmpty(contact)) {
				contact = AccountApi.getPhone(activity.activity);
			}
		}
		
		// Blank content sends nothing and gives no message.
		if(!TextUtils.isEmpty(content)) {
			// The array order is contact first, then content.
			new PairQueryTask(activity.activity, activity.saveWatcher).execute(new String[]{contact, content});
		}
		
	}
}
