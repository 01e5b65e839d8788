/*
 * Settings screen with toggles for data-saving mode and push notifications, a cache clear, links
 * to feedback, about and user guide screens, and a button that logs out or in depending on whether
 * an account exists. onCreate wires every control to onClick, loads the two toggles from stored
 * state and labels the account button through refreshLogoutButton. onClick switches on the view
 * id, and most branches log to both UbRecorder and the event builder before acting. Lifecycle
 * steps are logged the same way under "Settings".
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.task.CacheSizeTask;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.lib.tracking.UbRecorder;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private Button logoutButton;
    private Button feedbackButton;
    private Button aboutButton;
    private CheckedTextView saveModeBox;
    private CheckedTextView pushBox;
    private Button clearCacheButton;
    private Button userGuideButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupNavigationBar(R.id.navigation_bar_ex);
        setTitle(R.string.title_settings);
        logoutButton = (Button) findViewById(R.id.logout_button);
        feedbackButton = (Button) findViewById(R.id.feedback_button);
        aboutButton = (Button) findViewById(R.id.about_button);
        saveModeBox = (CheckedTextView) findViewById(R.id.save_mode_box);
        pushBox = (CheckedTextView) findViewById(R.id.push_box);
        clearCacheButton = (Button) findViewById(R.id.clear_cache_button);
        userGuideButton = (Button) findViewById(R.id.user_guide_button);
        logoutButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        saveModeBox.setOnClickListener(this);
        pushBox.setOnClickListener(this);
        clearCacheButton.setOnClickListener(this);
        userGuideButton.setOnClickListener(this);

        // The version shown is this fixed string appended to the about_version_prefix resource.
        aboutButton.setText(getString(R.string.about_version_prefix) + "3.2.2");

        // The save-mode box mirrors AppUtils.isFlowMode; the push box mirrors the
        // notification_switch preference, which counts as on when it is unset.
        boolean flowMode = AppUtils.isFlowMode(activity);
        if (flowMode) {
            saveModeBox.setChecked(true);
        } else {
            saveModeBox.setChecked(false);
        }

        boolean pushActive = getBooleanPref("notification_switch", true);
        if (pushActive) {
            pushBox.setChecked(true);
        } else {
            pushBox.setChecked(false);
        }

        refreshLogoutButton();
        UbRecorder.getInstance().newRecord("Settings", "Enter").submit();
        EventBuilderFactory.createEventBuilder(activity, "Settings")
                .put("LabelName", "Enter")
                .submit();
    }

    /**
     * Labels the account button btn_logout when hasAccount is true and btn_login otherwise; the
     * same check picks the branch taken in onClick.
     */
    final void refreshLogoutButton() {
        boolean hasAccount = hasAccount();
        if (hasAccount) {
            logoutButton.setText(R.string.btn_logout);
        } else {
            logoutButton.setText(R.string.btn_login);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // CheckedTextView does not toggle itself on click, so this branch flips the check by
            // hand and then reads the new state.
            case R.id.save_mode_box:
                // flowOn records the new state: 1 when the box has just been checked, 0 when it
                // has just been cleared.
                int flowOn = 0;
                boolean saveMode = saveModeBox.isChecked();
                if (saveMode) {
                    saveModeBox.setChecked(false);
                } else {
                    saveModeBox.setChecked(true);
                    flowOn = 1;
                }

                // The new state goes both to the stored flow mode and to
                // ImageLoaderHelper.setMini, which keeps the two in step.
                AppUtils.setFlowMode(activity, saveModeBox.isChecked());
                ImageLoaderHelper.setMini(saveModeBox.isChecked());

                UbRecorder.getInstance().newRecord("Settings", "ClickSaveMode")
                        .append(flowOn + "")
                        .submit();

                EventBuilderFactory.createEventBuilder(activity, "Settings")
                        .put("LabelName", "ClickSaveMode")
                        .put("流量模式开关", "" + flowOn)
                        .submit();
                break;

            case R.id.push_box:
                // Push is flipped the same way and stored; the preference is then read back,
                // defaulting to true, to choose the tag call.
                boolean pushOn = pushBox.isChecked();
                if (pushOn) {
                    pushBox.setChecked(false);
                } else {
                    pushBox.setChecked(true);
                }

                putBooleanPref("notification_switch", pushBox.isChecked());
                // The single tag "release" is set when push is on and deleted when it is off; this
                // toggle sends no tracking.
                List<String> tags = new ArrayList<String>();
                tags.add("release");
                boolean notificationSwitch = getBooleanPref("notification_switch", true);
                if (notificationSwitch) {
                    PushManager.setTags(getApplicationContext(), tags);
                } else {
                    PushManager.delTags(getApplicationContext(), tags);
                }
                break;

            case R.id.clear_cache_button:
                UbRecorder.getInstance().newRecord("Settings", "ClickClearCache").submit();
                EventBuilderFactory.createEventBuilder(activity, "Settings")
                        .put("LabelName", "ClickClearCache")
                        .submit();
                // The cache work itself runs in CacheSizeTask, which starts after the click is
                // logged.
                CacheSizeTask cacheSizeTask = new CacheSizeTask(activity);
                cacheSizeTask.execute();
                break;

            case R.id.feedback_button:
                UbRecorder.getInstance().newRecord("Settings", "ClickFeedBack").submit();
                EventBuilderFactory.createEventBuilder(activity, "Settings")
                        .put("LabelName", "ClickFeedBack")
                        .submit();
                Intent feedbackIntent = new Intent(activity, FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;

            case R.id.about_button:
                UbRecorder.getInstance().newRecord("Settings", "ClickAbout").submit();
                EventBuilderFactory.createEventBuilder(activity, "Settings")
                        .put("LabelName", "ClickAbout")
                        .submit();
                Intent aboutIntent = new Intent(activity, AboutActivity.class);
                startActivity(aboutIntent);
                break;

            case R.id.user_guide_button:
                UbRecorder.getInstance().newRecord("Settings", "ClickUserGuide").submit();
                EventBuilderFactory.createEventBuilder(activity, "Settings")
                        .put("LabelName", "ClickUserGuide")
                        .submit();
                Intent userGuideIntent = new Intent(activity, UserGuideActivity.class);
                startActivity(userGuideIntent);
                break;

            case R.id.logout_button:
                boolean hasAccount = hasAccount();
                // With an account, logging out waits for the confirm dialog, whose two button
                // listeners handle the choice.
                if (hasAccount) {
                    UbRecorder.getInstance().newRecord("Settings", "ClickLogout").submit();
                    EventBuilderFactory.createEventBuilder(activity, "Settings")
                            .put("LabelName", "ClickLogout")
                            .submit();
                    AlertDialog.Builder ad = new AlertDialog.Builder(activity);
                    ad.setTitle("亲呀，确定要注销吗？");
                    ad.setPositiveButton("注销登录", new SettingsLogoutConfirmListener(this));
                    ad.setNegativeButton("取消", new SettingsLogoutCancelListener(this));
                    ad.create().show();
                } else {
                    // Without an account, this opens the login entry, returns RESULT_OK to the
                    // caller and closes settings.
                    Intent loginIntent = new Intent(activity, LoginEntryActivity.class);
                    startActivity(loginIntent);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Returning true without calling the default implementation stops the search key from opening
     * a search on this screen.
     */
    @Override
    public boolean onSearchRequested() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("Settings", "Show").submit();
        EventBuilderFactory.createEventBuilder(activity, "Settings")
                .put("LabelName", "Show")
                .submit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("Settings", "Hidden").submit();
        EventBuilderFactory.createEventBuilder(activity, "Settings")
                .put("LabelName", "Hidden")
                .submit();
    }

    @Override
    public void onBackPressed() {
        // Back is logged after super.onBackPressed, so the record comes after the activity has
        // begun finishing.
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("Settings", "Back").submit();
        EventBuilderFactory.createEventBuilder(activity, "Settings")
                .put("LabelName", "Back")
                .submit();
    }
}
