/*
 * Shows the account's email and phone in two inputs and puts a save button in the navigation bar;
 * SaveClickListener handles the save. onCreate loads the account info and fills the inputs. Enter,
 * Show, Hidden and Back events are recorded in both trackers.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Matcher;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.ui.widget.NavigationBarEx;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.RegexPatterns;
import cn.m15.lib.tracking.UbRecorder;

public class ProfileActivity extends BaseActivity {
    EditText emailInput;
    EditText phoneInput;
    /**
     * Account info loaded in onCreate; null when loadAccountInfo returns none.
     */
    AccountInfo accountInfo;
    String phone;
    String email;

    static boolean canSave() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupNavigationBar(R.id.navigation_bar);
        this.setTitle(getString(R.string.activity_profile));
        this.emailInput = (EditText) findViewById(R.id.email_input);
        this.phoneInput = (EditText) findViewById(R.id.phone_input);
        NavigationBarEx navigationBar = getNavigationBar();
        LayoutInflater inflater = LayoutInflater.from(activity);
        Button saveButton = (Button) inflater.inflate(R.layout.activity_titlebar_textbutton, null);
        saveButton.setText(R.string.activity_profile_save);
        saveButton.setOnClickListener(new SaveClickListener(this));
        navigationBar.setRightPanelView(saveButton);
        UbRecorder.getInstance().newRecord("ModifyProfile", "Enter").save();
        EventBuilderFactory.createEventBuilder(activity, "ModifyProfile").put("LabelName", "Enter").send();
        // When there is no account info, phone and email become empty strings, so later code never
        // sees them as null.
        accountInfo = AccountApi.loadAccountInfo(activity);
        if (accountInfo != null) {
            phone = accountInfo.getPhone();
            email = accountInfo.getEmail();
        }else {
            phone = "";
            email = "";
        }
        // Empty values leave the input untouched so its layout hint shows.
        if (!TextUtils.isEmpty(phone)) {
            this.phoneInput.setText(phone);
        }
        if (!TextUtils.isEmpty(email)) {
            this.emailInput.setText(email);
        }
    }

    /**
     * matches() requires the whole string to fit RegexPatterns.EMAIL. A partial match fails, and a
     * null email throws.
     */
    public static boolean isValidEmail(String email){
        Matcher matcher = RegexPatterns.EMAIL.matcher(email);
        return matcher.matches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("ModifyProfile", "Show").save();
        EventBuilderFactory.createEventBuilder(activity, "ModifyProfile").put("LabelName", "Show").send();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("ModifyProfile", "Hidden").save();
        EventBuilderFactory.createEventBuilder(activity, "ModifyProfile").put("LabelName", "Hidden").send();
    }
    
    @Override
    public void onBackPressed() {
        // The back event is recorded after super.onBackPressed has started finishing the activity.
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("ModifyProfile", "Back").save();
        EventBuilderFactory.createEventBuilder(activity, "ModifyProfile").put("LabelName", "Back").send();
    }
}
