/*
 * Reads the email and phone fields into the activity and rejects a non-empty email that fails
 * validation with a toast. Otherwise it starts ProfileSaveTask with both values.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;

final class SaveClickListener implements View.OnClickListener {
    
    final ProfileActivity activity;

    SaveClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Values are stored on the activity before validation, and ProfileSaveTask later reads
        // them there to update the account info.
        activity.email = activity.emailInput.getText().toString();
        activity.phone = activity.phoneInput.getText().toString();
        // An empty email skips validation, so a cleared field is saved as empty.
        if (!TextUtils.isEmpty(activity.email) && !ProfileActivity.isValidEmail(activity.email)) {
            // 如果邮箱非空且非法，则提示错误
            Toast.makeText(activity.activity, R.string.error_email_invalid, Toast.LENGTH_LONG).show();
            return;
        }
        
        if (!TextUtils.isEmpty(activity.phone)) {
            ProfileActivity.canSave();
        }
        
        // 保存
        new ProfileSaveTask(activity).execute(new String[]{activity.email, activity.phone});
    }
    
}
