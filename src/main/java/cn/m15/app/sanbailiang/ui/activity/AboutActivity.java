/*
 * Shows the about screen with a version text and reports its lifecycle to two trackers. Each of
 * onCreate, onResume, onPause and onBackPressed sends an "About" event with a LabelName attribute
 * through EventBuilderFactory, then commits a UbRecorder record with the same label.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.lib.tracking.UbRecorder;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // setupNavigationBar has to run before setTitle, because the title override puts its view
        // into the navigation bar that this call finds.
        setupNavigationBar(R.id.navigation_bar_ex);
        setTitle(getString(R.string.about));

        TextView textView = (TextView) findViewById(R.id.tv_version);
        textView.setText(R.string.version_code2);

        // The activity field used here was set by BaseActivity.onCreate in the super call above.
        EventBuilderFactory.createEventBuilder(activity, "About").addAttribute("LabelName",
                "Enter").send();
        UbRecorder.getInstance().newRecord("About", "Enter").commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBuilderFactory.createEventBuilder(activity, "About")
                .addAttribute("LabelName", "Show").send();
        UbRecorder.getInstance().newRecord("About", "Show").commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBuilderFactory.createEventBuilder(activity, "About")
                .addAttribute("LabelName", "Hidden").send();
        UbRecorder.getInstance().newRecord("About", "Hidden").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The Back label is sent after super.onBackPressed, so it is recorded before the Hidden
        // label that onPause sends as the screen closes.
        EventBuilderFactory.createEventBuilder(activity, "About").addAttribute("LabelName",
                "Back").send();
        UbRecorder.getInstance().newRecord("About", "Back").commit();
    }
}
