/*
 * Shows the cached template groups as a column of paged carousels, and turns a picked, cropped or
 * taken photo into a publish request that carries the default template. onCreate binds the views
 * and ends with checkTemplateVersion. That method either starts TabTemplateLoadTask with the
 * user's city or calls showTemplates directly, depending on how the stored template version
 * compares with the cached server version. showTemplates takes the default group out of the list,
 * keeps its first template in defaultTemplate, and inflates one pager per remaining group.
 * onActivityResult opens PublishActivity only once defaultTemplate is set, and onScrollEdgeChanged
 * uses tipShown so that the tip animates only when the scroll edge state flips.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.entity.AccountInfo;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.ServerVersion;
import cn.m15.app.sanbailiang.entity.Template;
import cn.m15.app.sanbailiang.entity.TemplateGroup;
import cn.m15.app.sanbailiang.ui.adapter.TemplatePagerAdapter;
import cn.m15.app.sanbailiang.ui.widget.CustomScrollView;
import cn.m15.app.sanbailiang.ui.widget.ScrollChangeListener;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.PhotoPicker;
import cn.m15.lib.cropimage.CropImage;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TabTemplateActivity extends BaseActivity implements ScrollChangeListener {
    private CustomScrollView scrollView;
    private LinearLayout templateContainer;
    private TextView accountNameText;
    TextView tipText;
    Button publishButton;
    private ImageButton floatingButton;

    /**
     * Starts true because the tip is laid out in place; only onScrollEdgeChanged flips it, so each
     * slide animation runs once per crossing of the bottom edge.
     */
    private boolean tipShown = true;
    /**
     * Raw list of TemplateGroup taken from the cached ApiData. After showTemplates runs, it holds
     * every group except the first default one.
     */
    private ArrayList templateGroups;
    /**
     * Display scale factor, used to turn the 50 dp spacer and the 4 dp tip margin into pixels.
     */
    private float density;
    /**
     * Stays null until showTemplates finds a default group with at least one template. While it is
     * null, both photo result paths skip opening PublishActivity.
     */
    private Template defaultTemplate;

    @Override
    protected final boolean isBackConfirmEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_tab_template_content);
        setupNavigationBar(R.id.ui_navigation_bar);
        setTitle(R.string.title_tab_template);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.density = getResources().getDisplayMetrics().density;

        this.scrollView = (CustomScrollView) findViewById(R.id.ui_template_scroll_view);
        this.templateContainer = (LinearLayout) findViewById(R.id.ui_template_list_container);
        this.accountNameText = (TextView) findViewById(R.id.ui_tab_template_account_name_text);
        this.tipText = (TextView) findViewById(R.id.ui_template_tip_text);
        this.floatingButton = (ImageButton) findViewById(R.id.ui_template_snap_button);

        this.publishButton = (Button) findViewById(R.id.ui_template_publish_button);
        // The publish button gets TabTemplateRefreshClickListener, and showTemplates shows it only
        // when the cached data holds no group list.
        this.publishButton.setOnClickListener(new TabTemplateRefreshClickListener(this));
        this.floatingButton.setOnClickListener(new TabTemplateSaveClickListener(this));
        // Registers this activity, so scroll edge changes arrive in onScrollEdgeChanged.
        this.scrollView.setScrollListener(this);

        // Called last, so every view that showTemplates touches is already bound.
        checkTemplateVersion();
    }

    static void showLoginDialog(TabTemplateActivity instance) {
        // Builds the prompt on the activity's own context. Both buttons hand the choice to
        // listener objects built with the same instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(instance.activity);
        builder.setTitle(R.string.message_please_login_weibo);
        builder.setPositiveButton(R.string.txt_button_login, new TabTemplateLoginDialogListener(instance));
        builder.setNegativeButton(R.string.prompt_title_cancel, new TabTemplateDismissListener(instance));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fetches unless the stored and cached versions match. Examples: local 0 fetches; local 3 with
     * no cached server version fetches; local 3 with server 4 fetches; local 3 with server 3 shows
     * the cache directly.
     */
    final void checkTemplateVersion() {
        final int localVersion = ItemApi.getTemplateVersion(this.activity);
        final ServerVersion cachedVer = AppApi.getCachedVersion(this.activity);

        Boolean fetchNeeded;
        if (localVersion == 0) {
            fetchNeeded = true;
        } else if (cachedVer == null) {
            fetchNeeded = true;
        } else if (localVersion == cachedVer.getTemplateVersion()) {
            fetchNeeded = false;
        } else {
            fetchNeeded = true;
        }

        if (fetchNeeded) {
            TabTemplateLoadTask templateLoadTask = new TabTemplateLoadTask(this);
            // The city is the task's only argument; this branch does not call showTemplates
            // itself.
            templateLoadTask.execute(AppUtils.getCity(this.activity));
            return;
        } else {
            showTemplates();
            return;
        }
    }

    final void showTemplates() {
        // With no cached ApiData nothing on screen changes, and the publish button keeps its
        // current visibility.
        ApiData cachedTemplates = ItemApi.getCachedTemplates(this.activity);
        if (cachedTemplates != null) {
            this.templateGroups = (ArrayList) cachedTemplates.getData();
            if (this.templateGroups != null) {
                // Finds the first default group only. The loop breaks right after the remove, so
                // the modified list is never iterated again, which would throw
                // ConcurrentModificationException.
                for (TemplateGroup group : (ArrayList<TemplateGroup>) this.templateGroups) {
                    if (!group.isDefault()) {
                        continue;
                    }
                    // An empty or missing template list leaves defaultTemplate at its earlier
                    // value, but the group is still removed.
                    if ((group != null) && (group.getTemplates() != null) && (group.getTemplates().size() > 0)) {
                        this.defaultTemplate = (Template) group.getTemplates().get(0);
                    }
                    this.templateGroups.remove(group);
                    break;
                }

                // Resets the scroll and drops every child after index 0, so repeated calls rebuild
                // the pagers instead of stacking new ones under the old.
                this.scrollView.scrollTo(0, 0);
                if (this.templateContainer.getChildCount() > 1) {
                    this.templateContainer.removeViews(1, this.templateContainer.getChildCount() - 1);
                }

                for (TemplateGroup group : (ArrayList<TemplateGroup>) this.templateGroups) {
                    LinearLayout container = this.templateContainer;
                    // Inflated without a parent and then added to the container at the end of the
                    // loop.
                    View rootView = this.getLayoutInflater().inflate(R.layout.ui_template_content, null);

                    TextView titleText = (TextView) rootView.findViewById(R.id.ui_template_title_text);
                    ViewPager contentPager = (ViewPager) rootView.findViewById(R.id.ui_template_show_pager);
                    CirclePageIndicator pagerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.ui_template_pager_indicator);

                    titleText.setText(group.getTitle());
                    TemplatePagerAdapter pagerAdapter = new TemplatePagerAdapter(this);
                    pagerAdapter.setTemplates(group.getTemplates());
                    contentPager.setAdapter(pagerAdapter);
                    pagerIndicator.setFillColor(Color.parseColor("#50a9f3"));
                    // Snap makes the indicator move only when the page changes, not while the page
                    // is being dragged.
                    pagerIndicator.setSnap(true);
                    pagerIndicator.setViewPager(contentPager);

                    container.addView(rootView);
                }

                // Trailing spacer whose top padding is 50 dp. At density 2.0 that is 100 px, on a
                // fixed background color.
                TextView view = new TextView(this.activity);
                int padding = (int) (50.0F * this.density);
                view.setPadding(0, padding, 0, 0);
                view.setBackgroundColor(Color.parseColor("#f7f6f5"));

                this.templateContainer.addView(view);

                // Shown when the data list is null and hidden once the groups are built.
                this.publishButton.setVisibility(View.GONE);
            } else {
                this.publishButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a display event on every resume.
        EventBuilderFactory.createEventBuilder(activity, "\u6a21\u677f\u5c55\u793a\u9875\u9762").addParam("\u6a21\u677f\u5c55\u793a\u9875\u9762", "\u5c55\u793a").commit();

        // Both a null account and an empty username fall through to the default account name
        // string.
        String name = "";
        AccountInfo account = AccountApi.loadAccountInfo(this.activity);
        if (account != null) {
            name = account.getUsername();
        }

        if (!TextUtils.isEmpty(name)) {
            this.accountNameText.setText(this.getString(R.string.text_tab_template_account_name, name));
        } else {
            this.accountNameText.setText(this.getString(R.string.text_tab_template_account_name,
                    this.getString(R.string.text_default_account_name)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1015 is the pick result, which launches the crop as request 100. Request 100 is
        // the crop result. Request 1039 already carries a list of picture paths.
        switch (requestCode) {
            case (1015): {
                try {
                    // Any throwable from reading the pick result or starting the crop is caught
                    // and dropped, so a failed pick leaves the screen unchanged.
                    String uri = PhotoPicker.handlePickResult(data);
                    Intent intent = new Intent(this, CropImage.class);
                    intent.setType("image/*");
                    intent.setData(Uri.parse(uri));
                    // Asks for a square 600 by 600 crop at a 1:1 aspect ratio; the cropped image
                    // comes back under request code 100.
                    intent.putExtra("outputX", 600);
                    intent.putExtra("outputY", 600);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("scale", true);
                    startActivityForResult(intent, 100);
                } catch (Throwable t) {
                    t.getMessage();
                }
                break;
            }
            case (100): {
                // not bitmap, is uri
                if (data != null && !TextUtils.isEmpty(data.getDataString())) {
                    // The crop returns a URI, so its path is wrapped in a one-element list under
                    // the same "tack_pictrue" key that request 1039 uses.
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(data.getData().getPath());
                    Intent imageIntent = new Intent(this.activity, PublishActivity.class);
                    imageIntent.putExtra("tack_pictrue", list);
                    // Without a default template, nothing is logged and no publish screen opens;
                    // the same rule applies to request 1039.
                    if (defaultTemplate != null) {
                        EventBuilderFactory.createEventBuilder(activity, "\u6a21\u677f\u5c55\u793a\u9875\u9762").addParam("\u8fdb\u5165\u6a21\u677f\u540d\u79f0", defaultTemplate.getTitle()).commit();
                        imageIntent.putExtra("tsb_template", this.defaultTemplate);
                        startActivity(imageIntent);
                    }
                }
                break;
            }

            case (1039): {
                if (data != null) {
                    Intent imageIntent = new Intent(this.activity, PublishActivity.class);
                    // The path list from the result is forwarded as is.
                    imageIntent.putExtra("tack_pictrue", data.getStringArrayListExtra("tack_pictrue"));
                    if (defaultTemplate != null) {
                        EventBuilderFactory.createEventBuilder(activity, "\u6a21\u677f\u5c55\u793a\u9875\u9762").addParam("\u8fdb\u5165\u6a21\u677f\u540d\u79f0", defaultTemplate.getTitle()).commit();
                        imageIntent.putExtra("tsb_template", this.defaultTemplate);
                        startActivity(imageIntent);
                    }
                }
                break;
            }
            default:{
               break;
            }
        }
    }

    @Override
    public final void onScrollEdgeChanged(CustomScrollView scrollView) {
        // diff is the bottom of the last child minus the viewport's bottom in content coordinates.
        // For example, with a bottom of 2000, a height of 800 and a scrollY of 1200, diff is 0,
        // the bottom edge. With a scrollY of 1000, diff is 200.
        View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = lastChild.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

        if (diff == 0) {
            if (!this.tipShown) {
                int marginPx = (int) (4.0F * this.density);
                // Offset equals the floating button's left minus the tip's left minus 4 dp. For
                // example, 600 - 40 - 8 at density 2 gives 552 px. The animation runs from that
                // offset back to 0.
                int moveToRight = this.floatingButton.getLeft() - this.tipText.getLeft() - marginPx;
                TranslateAnimation translate = new TranslateAnimation(moveToRight, 0.0F, 0.0F, 0.0F);
                translate.setInterpolator(new DecelerateInterpolator());
                translate.setDuration(400);
                // Fill after keeps the tip at the end position. The text also turns white when it
                // returns.
                translate.setFillEnabled(true);
                translate.setFillAfter(true);
                this.tipText.startAnimation(translate);
                this.tipText.setTextColor(Color.WHITE);
                this.tipShown = true;
            }
        } else {
            if (this.tipShown) {
                // Slides the tip from 0 to the same offset over 200 ms, after a 100 ms delay, and
                // fill after keeps it parked there.
                int distance = this.floatingButton.getLeft() - this.tipText.getLeft();
                int marginPx = (int) (4.0F * this.density);
                int moveToLeft = distance - marginPx;
                TranslateAnimation translate = new TranslateAnimation(0.0F, moveToLeft, 0.0F, 0.0F);
                translate.setInterpolator(new DecelerateInterpolator());
                translate.setDuration(200);
                translate.setStartOffset(100);
                translate.setFillEnabled(true);
                translate.setFillAfter(true);
                this.tipText.startAnimation(translate);
                // The listener receives the end of this slide-away animation.
                translate.setAnimationListener(new TipAnimationListener(this));
                this.tipShown = false;
            }
        }
    }
}
