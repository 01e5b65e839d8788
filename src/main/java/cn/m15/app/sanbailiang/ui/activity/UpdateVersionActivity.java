/*
 * Shows a new-version notice using the version, download URL, upgrade flag and changelog passed in
 * the launching intent. An upgrade flag of "0" marks an optional update and shows a skip tab that
 * finishes with RESULT_OK; any other value hides that tab and shows the forced-update text. The
 * second tab tries an app store link first and falls back to the download URL, and pressing back
 * also returns RESULT_OK.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.widget.NavigationBar;

/**
 * 更新版本
 *
 */
public class UpdateVersionActivity extends BaseActivity {
    private NavigationBar navigationBar5;

    private TextView versionText;
    private TextView changelogText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);


        /**
         * 更新版本
         */
        navigationBar5 = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar5.showTitle(getString(R.string.update_version_title));


        Intent intent = getIntent();
        final String newVersion = intent.getStringExtra("version");
        final String downloadUrl = intent.getStringExtra("url");
        // The "upgrade" and "log" extras must be present, since both are used below without a null
        // check.
        String isUpdate = intent.getStringExtra("upgrade");
        String changelog = intent.getStringExtra("log");

        versionText = (TextView)findViewById(R.id.version_text);
        changelogText = (TextView)findViewById(R.id.changelog_text);
        
        /**
         * 非强制更新时，显示跳过按钮
         */
        if (isUpdate.equals("0")) {
	        versionText.setText(getString(R.string.new_version_available)+newVersion+" "+getString(R.string.wifi_update_available));
	        // Only the optional-update branch turns CRLF line endings into plain newlines; the
	        // forced branch shows the log as given.
	        changelogText.setText(changelog.replace("\r\n", "\n"));
	
	        navigationBar5.setTabOneDefault();
	        navigationBar5.setTabOneListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                setResult(RESULT_OK);
	                // The skip tab returns the same RESULT_OK as pressing back.
	                finish();
	            }
	        });
        }
        else {
        	navigationBar5.hideTabOne();
        	versionText.setText(getString(R.string.new_version_available)+newVersion+" "+getString(R.string.force_update_available));
        	changelogText.setText(changelog);
        }

        navigationBar5.setTabTwoDefault();
        navigationBar5.setTabTwoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarket(downloadUrl);
            }
        });
    }

    /**
     * 优先在应用商店中打开，没有可处理的应用时打开下载链接
     */
    void openMarket(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?asin=YOUR_APP_ASIN"));
        // Checking for a matching activity first avoids an ActivityNotFoundException when no store
        // app can open the link.
        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        } else {
            openLink(url);
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returns true without calling super, so the search key opens no search UI on this screen.
        return true;
    }

    void openLink(String url) {
        Uri uri = Uri.parse(url);
        // A chooser with an empty title lets the user pick which app opens the download URL.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri),""));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
