/*
 * Drives one screen for publishing a new listing or editing an existing one, built from one of
 * three intent extras: a treasure to edit (mode 2), a saved draft (mode 1) or a template (mode 0).
 * onCreate fills the shared lists imagePaths, fieldGroups and fieldsByKeyword, and buildFieldViews
 * binds each FieldItem to a view that getFieldValue later reads back. buildPublishForm validates
 * those values into a PublishForm, which the submit or update tasks send. Their results come back
 * through onPublishResult or onUpdateResult, which go on to image upload, optional weibo sharing
 * and numbered messages to a Handler. previousImages and each field's origin value are the
 * baseline that hasUnsavedChanges and uploadImages compare against.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.api.DraftHelper;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.city.CityResolver;
import cn.m15.app.sanbailiang.db.DbHelper;
import cn.m15.app.sanbailiang.entity.ApiData;
import cn.m15.app.sanbailiang.entity.Draft;
import cn.m15.app.sanbailiang.entity.FieldItem;
import cn.m15.app.sanbailiang.entity.LocationInfo;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.PublishData;
import cn.m15.app.sanbailiang.entity.PublishForm;
import cn.m15.app.sanbailiang.entity.SinaUserInfo;
import cn.m15.app.sanbailiang.entity.TaobaoCategory;
import cn.m15.app.sanbailiang.entity.Template;
import cn.m15.app.sanbailiang.entity.TemplateGroup;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.TreasureImage;
import cn.m15.app.sanbailiang.entity.UpdateData;
import cn.m15.app.sanbailiang.entity.UploadImageInfo;
import cn.m15.app.sanbailiang.errors.ErrorCodeException;
import cn.m15.app.sanbailiang.ui.task.SingleQueryTask;
import cn.m15.app.sanbailiang.ui.widget.BaseFieldView;
import cn.m15.app.sanbailiang.ui.widget.ConfirmDialogBuilder;
import cn.m15.app.sanbailiang.ui.widget.SelectFieldView;
import cn.m15.app.sanbailiang.ui.widget.TextFieldView;
import cn.m15.app.sanbailiang.util.AppPreferences;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.BitmapUtils;
import cn.m15.app.sanbailiang.util.EventBuilderFactory;
import cn.m15.app.sanbailiang.util.ImageLoaderHelper;
import cn.m15.app.sanbailiang.util.PhotoPicker;
import cn.m15.app.sanbailiang.util.PriceFormatter;
import cn.m15.app.sanbailiang.util.TaobaoCategoryManager;
import cn.m15.app.sanbailiang.util.ValueConverter;
import cn.m15.lib.cropimage.CropImage;
import cn.m15.lib.tracking.UbRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as the click listener for the four image slots, their remove buttons, the city and area
 * views and the sync and zone rows; every other callback is a separate listener class that is
 * given this activity.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout fieldContainer;
    private ViewGroup syncWeiboLayout;
    CheckBox syncWeiboBox;
    CheckBox myZoneBox;
    private RelativeLayout myZoneLayout;
    private TextView myZoneName;
    private TextView myZoneLabel;

    EditText phoneInput;
    TextView cityText;
    TextView areaText;
    private TextView areaLabel;
    private String phone;
    private String city;
    private String area;
    private boolean syncWeibo;

    /**
     * 0 = started from a template, 1 = from a draft, 2 = editing an existing treasure; set once in
     * onCreate and read by back-press handling, image upload, logging and weibo sync.
     */
    int mode;
    Template template;
    Draft draft;
    Treasure treasure;

    /**
     * True when the device city has no areas: the area view is hidden, buildPublishForm no longer
     * requires an area, and onClick stops opening the area picker.
     */
    boolean cityLocked;
    /**
     * Ordered snapshot of the image paths as loaded in onCreate; hasUnsavedChanges and
     * uploadImages compare imagePaths against it by count and position.
     */
    private final ArrayList previousImages = new ArrayList();
    /**
     * Current image paths in display order; index 0 is the cover, which buildPublishForm sends as
     * the major image and refreshImageViews shows in the first slot.
     */
    final ArrayList imagePaths = new ArrayList();
    /**
     * List of lists of FieldItem; each inner list is rendered as one bordered block by
     * buildFieldViews and walked in order when building the description and saving a draft.
     */
    final ArrayList fieldGroups = new ArrayList();
    /**
     * FieldItem by keyword, built in onCreate from fieldGroups; if two items share a keyword, the
     * later one replaces the earlier.
     */
    private final HashMap fieldsByKeyword = new HashMap();
    Button submitButton;
    boolean isBusy;
    /**
     * Set when a publish or update result arrives; the result for request code 3 branches on it
     * and then clears it.
     */
    boolean apiDone = false;
    OauthData oauthData;
    /**
     * Slot 0 is the cover image; slots 1 to 3 hold the following paths.
     */
    private ImageView[] imageViews = new ImageView[4];
    private ImageButton[] imageRemoveButtons = new ImageButton[4];

    AlertDialog dialog;
    /**
     * The form that startPublishTask and startUpdateTask send; the result handlers, logging and
     * onActivityResult read its offlined, share, price and category values.
     */
    PublishForm form;

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog.
     */
    private static final int DIALOG_CLEAR_DRAFT = 1;
    private static final int DIALOG_SINA_LOGIN = 7;
    private static final int DIALOG_REAUTH_SINA = 5;
    private static final int DIALOG_SYNC_ADVISE = 8;

    private static final int DIALOG_PUBLISH_OK_MSG = 14;
    private static final int DIALOG_PUBLISH_CANCEL_MSG = 13;
    private static final int DIALOG_PUBLISH_RETRY_MSG = 12;
    private static final int DIALOG_PUBLISH_RETRY = 11;
    private static final int DIALOG_PUBLISH_NOTIFY_MSG = 15;
    private static final int DIALOG_PUBLISH_EXIST_MSG = 10;

    private static final int DIALOG_BACKPRESS_SAVE = 9;
    private static final int DIALOG_CLEAR_DRAFT2 = 3;
    private static final int DIALOG_LOGIN_ENTRY_MSG = 6;
    /**
     * Tracking page name, set to "EditTreasure" or "NewTreasure" in onCreate; every tracking call
     * in this class uses it.
     */
    String pageName = "";

    /**
     * Sends the same values (template id, price, original price, category) to both trackers; an
     * empty or null original price is logged as an empty string.
     */
    void logFormEvent(String label) {
        String oldPrice = form.getOrg_price();
        if (TextUtils.isEmpty(oldPrice)) {
            oldPrice = "";
        }
        UbRecorder.getInstance().newRecord(pageName, label)
                .add("" + form.getTid())
                .add("" + form.getPrice())
                .add(oldPrice)
                .add("" + form.getCat_id())
                .commit();
        EventBuilderFactory.createEventBuilder(activity, pageName)
                .put("LabelName", label)
                .put("模版Id", "" + form.getTid())
                .put("价格", form.getPrice())
                .put("原价", oldPrice)
                .put("分类", "" + form.getCat_id())
                .commit();
    }

    void logUploadImageFailed(String tsbId, String taobaoId) {
        UbRecorder.getInstance().newRecord(pageName, "UploadImageFailed").add(tsbId).add(taobaoId).commit();
        EventBuilderFactory.createEventBuilder(activity, pageName)
                .put("LabelName", "UploadImageFailed")
                .put("淘身边商品id", tsbId)
                .put("淘宝商品id", taobaoId)
                .commit();
    }

    /**
     * firstBind uses request code 5, otherwise 3; onActivityResult handles the two differently, so
     * the code chosen here decides which flow runs after login.
     */
    void startTaobaoLogin(boolean firstBind) {
        Intent intent = new Intent(activity, TaobaoLoginWebviewActivity.class);
        intent.putExtra("action", 3);
        intent.putExtra("first_bind", firstBind);
        if (firstBind) {
            startActivityForResult(intent, 5);
        } else {
            startActivityForResult(intent, 3);
        }
    }

    // 校验输入并生成发布表单，校验失败时提示并返回 null
    PublishForm buildPublishForm() {
        // Each value comes from the bound field view through getFieldValue, or is null when no
        // field has that keyword.
        String title = getFieldValue("title");
        String desc = getFieldValue("desc");
        String price = getFieldValue("price");
        String orgPrice = getFieldValue("org_price");
        String catId = getFieldValue("cat_id");
        String stuffStatus = getFieldValue("stuff_status");
        String offlined = getFieldValue("offlined");
        String postFee = getFieldValue("post_fee");
        String areaName = areaText.getText().toString();
        String cityName = cityText.getText().toString();
        String contact = phoneInput.getText().toString();

        // Checks run in a fixed order and the first failure shows its toast and returns null, so
        // the user sees one error at a time.
        if (imagePaths.size() == 0) {
            Toast.makeText(activity, R.string.error_empty_image, Toast.LENGTH_LONG).show();
            return null;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, R.string.error_empty_title, Toast.LENGTH_LONG).show();
            return null;
        }
        // 标题限制30个字符
        if (title.length() > 30) {
            Toast.makeText(activity, R.string.error_title_length, Toast.LENGTH_LONG).show();
            return null;
        }
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(activity, R.string.error_empty_price, Toast.LENGTH_LONG).show();
            return null;
        }
        // Allowed price range is 0.01 to 99999999.99; for example "0.005" and "100000000" are
        // rejected, "100" passes.
        if (ValueConverter.parseDouble(price) < 0.01 || ValueConverter.parseDouble(price) > 9.999999999E07) {
            Toast.makeText(activity, R.string.error_price_range, Toast.LENGTH_LONG).show();
            return null;
        }
        // The original price is optional and is range checked only when filled in.
        if (!TextUtils.isEmpty(orgPrice) && (ValueConverter.parseDouble(orgPrice) < 0.01
                || ValueConverter.parseDouble(orgPrice) > 9.999999999E07)) {
            Toast.makeText(activity, R.string.error_org_price_range, Toast.LENGTH_LONG).show();
            return null;
        }
        // For select fields, "-1" counts the same as an empty value, meaning nothing was chosen.
        if (TextUtils.isEmpty(catId) || "-1".equals(catId)) {
            Toast.makeText(activity, R.string.error_empty_category, Toast.LENGTH_LONG).show();
            return null;
        }
        if (TextUtils.isEmpty(stuffStatus) || "-1".equals(stuffStatus)) {
            Toast.makeText(activity, R.string.error_empty_stuff_status, Toast.LENGTH_LONG).show();
            return null;
        }
        // The description may be empty, but a non-empty one needs at least 5 characters; "abcd" is
        // rejected, "abcde" passes.
        if (!TextUtils.isEmpty(desc) && desc.length() < 5) {
            Toast.makeText(activity, R.string.error_desc_length, Toast.LENGTH_LONG).show();
            return null;
        }
        // City is always required; area is required only while cityLocked is false.
        if (TextUtils.isEmpty(cityName) || (TextUtils.isEmpty(areaName) && !cityLocked)) {
            Toast.makeText(activity, R.string.error_empty_city, Toast.LENGTH_LONG).show();
            return null;
        }
        if (TextUtils.isEmpty(offlined) || "-1".equals(offlined)) {
            Toast.makeText(activity, R.string.error_empty_offlined, Toast.LENGTH_LONG).show();
            return null;
        }
        // Any trade value other than "1" requires a post fee of 0.01 to 999.99; with "1" the fee
        // is optional but still range checked when given, so "0" with an empty fee fails and "1"
        // with an empty fee passes.
        if (!"1".equals(offlined)) {
            if (TextUtils.isEmpty(postFee)) {
                Toast.makeText(activity, R.string.error_empty_post_fee, Toast.LENGTH_LONG).show();
                return null;
            }
            double fee = ValueConverter.parseDouble(postFee);
            if (fee < 0.01 || fee > 999.99) {
                Toast.makeText(activity, R.string.error_post_fee_range, Toast.LENGTH_LONG).show();
                return null;
            }
        } else if (!TextUtils.isEmpty(postFee)) {
            double fee = ValueConverter.parseDouble(postFee);
            if (fee < 0.01 || fee > 999.99) {
                Toast.makeText(activity, R.string.error_post_fee_range, Toast.LENGTH_LONG).show();
                return null;
            }
        }

        // An empty description becomes the default string before extra field lines are appended to
        // it.
        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.default_desc);
        }
        String tmp = "description is " + desc;

        // 非淘宝参数的字段附加到描述后面
        StringBuilder builder = new StringBuilder(desc);
        // A CRLF is added after the description and after each extra line, and the final one is
        // cut off at the substring below. For "abcde" with no extra fields, the result is "abcde";
        // with one field Size=L, it is "abcde\r\nSize: L".
        builder.append("\r\n");
        for (final Iterator gpit = fieldGroups.iterator(); gpit.hasNext(); ) {
            final ArrayList tg = (ArrayList) gpit.next();
            for (final Iterator it = tg.iterator(); it.hasNext(); ) {
                final FieldItem fi = (FieldItem) it.next();
                // Only fields not flagged as taobao params go into the description; their null
                // values are skipped.
                if (!fi.isTaobaoParam()) {
                    String value = getFieldValue(fi.getKeyword());
                    if (value != null) {
                        builder.append(fi.getTitle()).append(": ").append(value).append("\r\n");
                    }
                }
            }
        }
        String fullDesc = builder.substring(0, builder.length() - 2);
        tmp = "附加非淘宝信息 " + fullDesc;

        // With no area the division id is the city's id, otherwise the area id looked up within
        // that city.
        int divisionId = TextUtils.isEmpty(areaName) ? CityResolver.getCityId(activity, cityName)
                : CityResolver.getAreaId(activity, areaName, cityName);
        File majorImage = new File((String) imagePaths.get(0));

        PublishForm newForm = new PublishForm();
        newForm.setTitle(title);
        newForm.setCat_id(Integer.valueOf(catId));
        newForm.setPrice(PriceFormatter.format(price));
        // The original price is formatted only when present; otherwise the empty or null value is
        // passed on as it is.
        String orgPriceValue = !TextUtils.isEmpty(orgPrice) ? PriceFormatter.format(orgPrice) : orgPrice;

        // GPS is sent as "lat,lon" only when location is enabled in preferences and a location is
        // returned; otherwise the form's gps is left unset.
        String gps = "";
        if (AppPreferences.getInstance(activity).isLocationEnabled()) {
            LocationInfo info = AppUtils.getLocation(activity);
            if (info != null) {
                double lat = Double.valueOf(info.getLat());
                double lon = Double.valueOf(info.getLon());
                gps = ("" + lat) + ","
                        + ("" + lon);
            }
        }
        if (!TextUtils.isEmpty(gps)) {
            newForm.setGps(gps);
        }
        newForm.setOrg_price(orgPriceValue);
        newForm.setProvince(CityResolver.getProvinceByCity(activity, cityName));
        newForm.setCity(cityName);
        newForm.setArea(areaName);
        newForm.setPhone(contact);
        newForm.setItem_type("fixed");
        newForm.setDesc(fullDesc);
        newForm.setMajor_img(majorImage);
        newForm.setStuff_status(String.valueOf(stuffStatus));
        newForm.setOfflined(offlined);
        newForm.setPost_fee(postFee);
        newForm.setDivisionId("" + divisionId);
        if (template != null) {
            newForm.setTid(template.getTemplateId());
        }

        // Rebuilds the cached weibo user from private preferences; the user stays null unless a
        // "uid" key is stored.
        SharedPreferences sinaPrefs = activity.getSharedPreferences("tsb_sina_user", Context.MODE_PRIVATE);
        SinaUserInfo sinaUser;
        if (!sinaPrefs.contains("uid")) {
            sinaUser = null;
        } else {
            sinaUser = new SinaUserInfo();
            sinaUser.setUid(sinaPrefs.getString("uid", null));
            sinaUser.setName(sinaPrefs.getString("name", null));
            sinaUser.setScreenName(sinaPrefs.getString("screen_name", null));
            sinaUser.setGender(sinaPrefs.getString("gender", null));
            sinaUser.setVerified(sinaPrefs.getBoolean("verified", false));
            sinaUser.setVerifyType(sinaPrefs.getString("verified_type", null));
            sinaUser.setAvatar(sinaPrefs.getString("avatar", null));
            sinaUser.setVerifyReason(sinaPrefs.getString("verified_reason", null));
        }

        // The weibo extras are added only when the oauth record under key 1 has a uid matching the
        // cached user's uid.
        OauthData sinaOauth = getOauthData(1);
        String sinaUid = "";
        if (sinaOauth != null) {
            sinaUid = sinaOauth.getUid();
        }
        // 已认证的微博用户附加微博信息
        if (!TextUtils.isEmpty(sinaUid) && sinaUser != null && sinaUid.equals(sinaUser.getUid())
                && (sinaUser.isVerified() || "220".equals(sinaUser.getVerifyType()))) {
            // weibo_auth is "1" for a verified user and "2" for the verify type "220" case; gender
            // "m" and "f" get their labels, anything else gets the unknown label.
            String auth = sinaUser.isVerified() ? "1" : "2";
            String sex = "m".equals(sinaUser.getGender()) ? "男" : "未知";
            sex = "f".equals(sinaUser.getGender()) ? "女" : sex;
            newForm.setAttribute(String.format("weibo_id:%s;weibo_nick:%s;weibo_auth:%s;weibo_auth_detail:%s;weibo_user_sex:%s",
                    sinaUser.getUid(), sinaUser.getScreenName(), auth, sinaUser.getVerifyReason(), sex));
        }

        // The zone id is set only when univ_id is non-zero and the box is checked; the box state
        // is saved either way so onCreate can restore it next time.
        int univId = getIntPref("univ_id");
        if (univId != 0 && myZoneBox.isChecked()) {
            newForm.setZoneId(univId);
        }
        if (myZoneBox.isChecked()) {
            setBooleanPref("isopen_myzone", true);
        } else {
            setBooleanPref("isopen_myzone", false);
        }
        return newForm;
    }

    /**
     * Reads the activity's private preferences; the tip counts as enabled until disableSyncTip
     * stores false.
     */
    boolean isSyncTipEnabled() {
        return getPreferences(0).getBoolean("pref_show_sync_tip", true);
    }

    /**
     * Needs both a logged-in account and an oauth record under key 32.
     */
    boolean hasTaobaoBinding() {
        return AccountApi.isLoggedIn(activity) && getOauthData(32) != null;
    }

    void startPrepareTask() {
        new ShareAuthTask(this).execute(new Void[0]);
    }

    /**
     * Both task starters send the current form field, so it must be assigned before either is
     * called.
     */
    void startPublishTask() {
        new PublishSubmitTask(this).execute(new PublishForm[]{form});
    }

    void startUpdateTask() {
        new PublishFormTask(this).execute(new PublishForm[]{form});
    }

    void showSyncTipDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(getString(R.string.sync_tip_message))
                .setPositiveButton(R.string.ok_title, new PublishNoopClickListener(this))
                .create()
                .show();
    }

    /**
     * commit writes synchronously, so isSyncTipEnabled sees false right after this returns.
     */
    void disableSyncTip() {
        SharedPreferences.Editor editor = getPreferences(0).edit();
        editor.putBoolean("pref_show_sync_tip", false);
        editor.commit();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.publish_activity);
        setupNavigationBar(R.id.treasure_publish);
        setTitle(R.string.title_publish);

        // The publish button lives in the navigation bar's right panel rather than in the layout;
        // its text changes to the update label in edit mode below.
        submitButton = (Button) getLayoutInflater().inflate(R.layout.nav_bar_btn_publish, null);
        submitButton.setText(R.string.button_publish);
        submitButton.setOnClickListener(new PublishClickListener(this));
        getNavigationBar().setRightPanelView(submitButton);

        imageViews[0] = (ImageView) findViewById(R.id.cover_pic);
        imageViews[1] = (ImageView) findViewById(R.id.pic1);
        imageViews[2] = (ImageView) findViewById(R.id.pic2);
        imageViews[3] = (ImageView) findViewById(R.id.pic3);

        imageRemoveButtons[0] = (ImageButton) findViewById(R.id.remove_cover);
        imageRemoveButtons[1] = (ImageButton) findViewById(R.id.remove_pic1);
        imageRemoveButtons[2] = (ImageButton) findViewById(R.id.remove_pic2);
        imageRemoveButtons[3] = (ImageButton) findViewById(R.id.remove_pic3);

        // All eight image controls go to onClick, which tells them apart by view id.
        for (int i = 0; i < 4; i++) {
            imageViews[i].setOnClickListener(this);
            imageRemoveButtons[i].setOnClickListener(this);
        }

        myZoneLayout = (RelativeLayout) findViewById(R.id.term_myzone);
        syncWeiboLayout = (ViewGroup) findViewById(R.id.treasure_syn_weibo_layout);
        syncWeiboBox = (CheckBox) findViewById(R.id.treasure_syn_weibo);
        myZoneBox = (CheckBox) findViewById(R.id.myzone_box);
        myZoneName = (TextView) findViewById(R.id.myzone_name);
        myZoneLabel = (TextView) findViewById(R.id.term_myzone_label);
        phoneInput = (EditText) findViewById(R.id.contact);
        areaText = (TextView) findViewById(R.id.area);
        cityText = (TextView) findViewById(R.id.city);
        areaLabel = (TextView) findViewById(R.id.area_label);

        areaText.addTextChangedListener(new HintTextWatcher(this));

        syncWeiboLayout.setOnClickListener(this);
        syncWeiboBox.setOnClickListener(this);
        myZoneBox.setOnClickListener(this);
        areaText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        myZoneLayout.setOnClickListener(this);
        areaLabel.setOnClickListener(this);

        final Intent intent = getIntent();
        // Saved state is merged into the intent extras so that after re-creation the same branch
        // below runs again; onSaveInstanceState only stores what the superclass stores.
        if (null != savedInstanceState) {
            intent.putExtras(savedInstanceState);
        }

        // Extras are checked in this priority: treasure, then draft, then template; none of the
        // three throws.
        if (intent.hasExtra("tsb_treasure")) { // 如果是编辑宝贝
            pageName = "EditTreasure";
            mode = 2;
            setTitle(R.string.title_edit_treasure);
            submitButton.setText(R.string.button_update);

            if(null == getIntent().getSerializableExtra("tsb_treasure")){
                Toast.makeText(activity, "error treasure object", Toast.LENGTH_LONG).show();
                finish();
            }

            treasure = (Treasure) getIntent().getSerializableExtra("tsb_treasure");
            if (null == treasure) {
                Toast.makeText(activity, "error treasure object", Toast.LENGTH_LONG).show();
                finish();
            }

            // Only images whose cached file exists on disk are loaded, so an uncached server image
            // is left out of imagePaths and of the baseline.
            final ArrayList images = treasure.getImageList();
            imagePaths.clear();
            if (images != null) {
                for (final Iterator it = images.iterator(); it.hasNext(); ) {
                    final TreasureImage ti = (TreasureImage) it.next();
                    final String thumbUrl = ti.getImageUrl();
                    String file = ImageLoaderHelper.getCachedFilePath(thumbUrl);
                    if (new File(file).exists()) {
                        imagePaths.add(file);
                    }
                }
            }
            previousImages.addAll(imagePaths);

            // Edit mode builds four fixed groups: title and description, price and original price,
            // trade mode and post fee, and category and condition. All are taobao params, so none
            // is appended to the description.
            final ArrayList edited_new_fields = new ArrayList();
            final ArrayList gp1_fields = new ArrayList();

            final FieldItem dTitle = new FieldItem();
            dTitle.setTitle("标题");
            dTitle.setOriginValue(treasure.getTitle());
            dTitle.setDefaultValue(treasure.getTitle());
            dTitle.setHide(false);
            dTitle.setHint("1-30个字符");
            dTitle.setKeyword("title");
            dTitle.setTaobaoParam(true);
            // Type 0 renders as a select field and types 1 to 3 as text fields whose input mode is
            // the type number; prices use type 3.
            dTitle.setType(1);
            gp1_fields.add(dTitle);

            final FieldItem desc = new FieldItem();
            desc.setTitle("描述");
            desc.setOriginValue(treasure.getDescription());
            desc.setDefaultValue(treasure.getDescription());
            desc.setHide(false);
            desc.setHint("描述一下你的宝贝");
            desc.setKeyword("desc");
            desc.setTaobaoParam(true);
            desc.setType(1);
            gp1_fields.add(desc);
            edited_new_fields.add(gp1_fields);

            final ArrayList gp2_fields = new ArrayList();
            final FieldItem price = new FieldItem();
            price.setTitle("价格");
            price.setOriginValue(treasure.getPrice());
            price.setDefaultValue(treasure.getPrice());
            price.setHide(false);
            price.setHint("宝贝转让价");
            price.setKeyword("price");
            price.setTaobaoParam(true);
            price.setType(3);
            gp2_fields.add(price);

            final FieldItem org_price = new FieldItem();
            org_price.setTitle("原价");
            String orgPriceStr = treasure.getOrgPrice();
            // An original price below 0.01, such as "0.00", is shown as an empty field instead.
            if (ValueConverter.parseDouble(orgPriceStr) < 0.01) {
                orgPriceStr = "";
            }
            org_price.setOriginValue(orgPriceStr);
            org_price.setDefaultValue(orgPriceStr);
            org_price.setHide(false);
            org_price.setHint("宝贝原价");
            org_price.setKeyword("org_price");
            org_price.setTaobaoParam(true);
            org_price.setType(3);
            gp2_fields.add(org_price);
            edited_new_fields.add(gp2_fields);

            final ArrayList gp3_fields = new ArrayList();
            final FieldItem offlined = new FieldItem();
            offlined.setTitle("交易方式");
            offlined.setOriginValue(treasure.getOffline() + "");
            offlined.setDefaultValue(treasure.getOffline() + "");
            offlined.setHide(false);
            offlined.setHint("请选择交易方式");
            offlined.setKeyword("offlined");
            offlined.setTaobaoParam(true);
            offlined.setType(0);
            gp3_fields.add(offlined);

            final FieldItem post_fee = new FieldItem();
            post_fee.setTitle("运费");
            // A post fee below 0.01 is shown empty, like the original price above.
            String postFree = treasure.getPostFree() + "";
            if (ValueConverter.parseDouble(postFree) < 0.01) {
                postFree = "";
            }
            post_fee.setOriginValue(postFree);
            post_fee.setDefaultValue(postFree);
            post_fee.setHide(false);
            post_fee.setHint("请填写邮费");
            post_fee.setKeyword("post_fee");
            post_fee.setTaobaoParam(true);
            post_fee.setType(3);
            gp3_fields.add(post_fee);
            edited_new_fields.add(gp3_fields);

            final ArrayList gp4_fields = new ArrayList();
            final FieldItem cat_id = new FieldItem();
            cat_id.setTitle("分类");
            cat_id.setOriginValue(treasure.getCategoryId());
            cat_id.setDefaultValue(treasure.getCategoryId());
            cat_id.setHide(false);
            cat_id.setHint("请选择分类");
            cat_id.setKeyword("cat_id");
            cat_id.setTaobaoParam(true);
            cat_id.setType(0);
            gp4_fields.add(cat_id);

            final FieldItem stuff_status = new FieldItem();
            stuff_status.setTitle("成色");
            stuff_status.setOriginValue(treasure.getStuffStatus() + "");
            stuff_status.setDefaultValue(treasure.getStuffStatus() + "");
            stuff_status.setHide(false);
            stuff_status.setHint("请选择成色");
            stuff_status.setKeyword("stuff_status");
            stuff_status.setTaobaoParam(true);
            stuff_status.setType(0);
            gp4_fields.add(stuff_status);
            edited_new_fields.add(gp4_fields);

            fieldGroups.addAll(edited_new_fields);

            // These three values are also the baseline hasUnsavedChanges compares the inputs
            // against.
            phone = treasure.getPhone();
            city = treasure.getCity();
            area = treasure.getArea();
            cityText.setText(city);
            areaText.setText(area);
            phoneInput.setText(phone);

            // When editing, sync starts checked whenever a weibo binding exists.
            if (hasSinaBinding()) {
                syncWeibo = true;
                syncWeiboBox.setChecked(true);
            }
        } else if (intent.hasExtra("tsb_draft")) {
            pageName = "NewTreasure";
            mode = 1;
            final Draft draftObj = (Draft) getIntent().getSerializableExtra("tsb_draft");
            if (null == draftObj) {
                Toast.makeText(activity, "error template", Toast.LENGTH_LONG).show();
                finish();
            }
            this.draft = draftObj;
            // Template fields are prepared only for a draft whose template id is not in the cached
            // template list.
            if (!isDraftInTemplates(draftObj)) {
                DraftHelper.prepareTaobaoFields(draftObj);
            }

            // The account phone overrides the draft phone before the baseline is read below, so it
            // does not count as an unsaved change.
            if (!TextUtils.isEmpty(AccountApi.getPhone(activity))) {
                draft.setPhone(AccountApi.getPhone(activity));
            }

            fieldGroups.clear();
            fieldGroups.addAll(draftObj.getFields());
            imagePaths.clear();
            imagePaths.addAll(draftObj.getImages());
            previousImages.clear();
            previousImages.addAll(imagePaths);
            syncWeibo = draftObj.isSyncWeibo();
            this.phone = draftObj.getPhone();
            city = draftObj.getCity();
            area = draftObj.getArea();
            cityText.setText(city);
            areaText.setText(area);
            phoneInput.setText(this.phone);

            // The saved sync choice is restored only while a weibo binding still exists; otherwise
            // the box is unchecked.
            if (hasSinaBinding()) {
                if (syncWeibo) {
                    syncWeiboBox.setChecked(true);
                } else {
                    syncWeiboBox.setChecked(false);
                }
            } else {
                syncWeiboBox.setChecked(false);
            }
        } else if (intent.hasExtra("tsb_template")) {
            pageName = "NewTreasure";
            mode = 0;
            final Template tpl = (Template) getIntent().getSerializableExtra("tsb_template");
            if (null != tpl.getFields()) {
                this.template = tpl;
                fieldGroups.clear();
                fieldGroups.addAll(tpl.getFields());
            } else {
                Toast.makeText(activity, "error template", Toast.LENGTH_LONG).show();
                finish();
            }

            // Pictures taken before entering are appended, but previousImages stays empty, so any
            // such picture counts as an unsaved change.
            if (getIntent().hasExtra("tack_pictrue")) {
                final ArrayList imagePathList = getIntent().getStringArrayListExtra("tack_pictrue");
                imagePaths.addAll(imagePathList);
            }

            // The account phone is also the baseline for the phone input.
            final String phone = AccountApi.getPhone(activity);
            this.phone = phone;
            if (!TextUtils.isEmpty(phone)) {
                phoneInput.setText(phone);
            }

            if (hasSinaBinding()) {
                syncWeibo = true;
                syncWeiboBox.setChecked(true);
            }
        } else {
            throw new RuntimeException("OOPS, where are you from?");
        }

        UbRecorder.getInstance().newRecord(pageName, "Enter").commit();
        EventBuilderFactory.createEventBuilder(activity, pageName)
                .put("LabelName", "Enter").commit();

        fieldContainer = (LinearLayout) findViewById(R.id.fields);
        // The keyword index must be built before the field views, because getFieldValue and
        // updateFieldValue look items up through it.
        for (final Iterator gpit = fieldGroups.iterator(); gpit.hasNext(); ) {
            final ArrayList tg = (ArrayList) gpit.next();
            for (final Iterator it = tg.iterator(); it.hasNext(); ) {
                final FieldItem fi = (FieldItem) it.next();
                fieldsByKeyword.put(fi.getKeyword(), fi);
            }
        }

        buildFieldViews(fieldGroups);
        refreshImageViews();

        // When the device city has no areas, the city text is replaced by the device city whatever
        // the draft or treasure held, and the area input is hidden.
        if (!CityResolver.hasAreas(activity, AppUtils.getCity(activity))) {
            areaText.setVisibility(View.GONE);
            cityText.setText(AppUtils.getCity(activity));
            cityText.setTextColor(Color.BLACK);
            cityLocked = true;
        }

        // The zone option is offered only to users with a non-zero univ_id and never in edit mode;
        // its checked state is restored from the last publish.
        if (getIntPref("univ_id") != 0 && mode != 2) {
            String univName = getStringPref("univ_name", "");
            if (!univName.equals("")) {
                myZoneName.setText(getString(R.string.my_zone) + '(' + univName + ')');
            }

            if (getBooleanPref("isopen_myzone", false)) {
                myZoneBox.setChecked(true);
            } else {
                myZoneBox.setChecked(false);
            }
        } else {
            myZoneLayout.setVisibility(View.GONE);
            myZoneLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Resume and pause are logged as Show and Hidden under the same page name.
     */
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord(pageName, "Show").commit();
        EventBuilderFactory.createEventBuilder(activity, pageName)
                .put("LabelName", "Show").commit();
    }

    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord(pageName, "Hidden").commit();
        EventBuilderFactory.createEventBuilder(activity, pageName)
                .put("LabelName", "Hidden").commit();
    }

    /**
     * Compares each cached template id, as a string, with the draft's template id. A missing cache
     * or any exception while reading it gives false.
     */
    private boolean isDraftInTemplates(Draft draft) {
        try {
            if (ItemApi.getCachedTemplates(activity) != null) {
                for (TemplateGroup tg : ((ArrayList<TemplateGroup>) ItemApi.getCachedTemplates(activity).getData())) {
                    for (final Iterator it = tg.getTemplates().iterator(); it.hasNext(); ) {
                        if (eq(((Template) it.next()).getTemplateId() + "", draft.getTempleteId())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Images count as changed when the count differs or any path sits at another index; for
     * example previous [a, b] and current [b, a] differ because b is at index 1 before. Fields are
     * compared to their origin values, then city, area and phone to the baseline, with null equal
     * to "".
     */
    final boolean hasUnsavedChanges() {
        if (imagePaths.size() != previousImages.size()) {
            return true;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            final String path = (String) imagePaths.get(i);
            if (previousImages.indexOf(path) != i) {
                return true;
            }
        }

        for (final Iterator gpit = fieldGroups.iterator(); gpit.hasNext(); ) {
            final ArrayList tg = (ArrayList) gpit.next();
            for (final Iterator it = tg.iterator(); it.hasNext(); ) {
                final FieldItem fi = (FieldItem) it.next();
                String ov = getFieldValue(fi.getKeyword());
                if (!eq(ov, fi.getOriginValue())) {
                    return true;
                }
            }
        }

        if (!eq(city, cityText.getText().toString())) {
            return true;
        }

        if (!eq(area, areaText.getText().toString())) {
            return true;
        }

        final String newPhone = phoneInput.getText().toString();
        if (!eq(phone, newPhone)) {
            return true;
        }

        return false;
    }

    /**
     * Null is treated as an empty string, so null and "" compare equal.
     */
    private static boolean eq(String lhs, String rhs) {
        if (null == lhs) {
            lhs = "";
        }
        if (null == rhs) {
            rhs = "";
        }
        return rhs.equals(lhs);
    }

    /**
     * apiDone is set first so the result for request code 3 can tell whether the server already
     * answered. Error 1715 starts a token refresh; 1716 picks a dialog by trade mode; any other
     * error shows a toast and sends message 100. On success the images are uploaded with flag -1
     * and the share state, then the phone is saved.
     */
    protected final void onPublishResult(final ApiData result) {
        apiDone = true;
        if (null == result) {
            handler.sendEmptyMessage(100);
            return;
        }

        if (null != result.getE()) {
            if (result.getE() instanceof ErrorCodeException) {
                final ErrorCodeException ec = (ErrorCodeException) result.getE();
                if (ec.getErrorCode() == 1715) {
                    startTokenRefresh();
                } else if (ec.getErrorCode() == 1716) {
                    // Trade mode "0" or "2" gets the dialog with only a confirm button, any other
                    // value gets the dialog that lets the user cancel or continue.
                    if ("0".equals(form.getOfflined()) || "2".equals(form.getOfflined())) {
                        showPublishError(ec);
                    } else {
                        showUpdateError(ec);
                    }
                } else {
                    showToast(result.getE());
                    handler.sendEmptyMessage(100);
                }
            } else {
                showToast(result.getE());
                handler.sendEmptyMessage(100);
            }
            return;
        }
        final String tsbId = ((PublishData) result.getData()).getTsbId();
        final String itemId = ((PublishData) result.getData()).getTaobaoId();
        logPublishEvent(tsbId, itemId);
        uploadImages(itemId, tsbId, -1, form.getShare() > 0);
        submitUserEmail();
    }

    // 显示错误提示，只有确认按钮
    private void showPublishError(ErrorCodeException ec) {
        // The message comes from the error_taobao_ban_msg string filled with the server's error
        // message.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(getString(R.string.error_taobao_ban_msg, ec.getErrorMessage()))
                .setPositiveButton(R.string.ok_title, new PublishSendNotifyListener(this))
                .create()
                .show();
    }

    // 显示错误提示，可取消或继续
    private void showUpdateError(ErrorCodeException ec) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(getString(R.string.error_taobao_ban_msg, ec.getErrorMessage()))
                .setNegativeButton(R.string.cancel_title, new PublishCloseDialogListener(this))
                .setOnCancelListener(new PublishDismissNotifyListener(this))
                .setPositiveButton(R.string.btn_text_edit_only, new PublishShareOffNotifyListener(this))
                .create()
                .show();
    }

    /**
     * Follows onPublishResult, but a null result also shows a toast, error 1720 takes the place of
     * 1716, and images are uploaded with the edited treasure's flag, so treasure must be set,
     * which holds in mode 2.
     */
    protected final void onUpdateResult(final ApiData result) {
        apiDone = true;
        if (null == result) {
            showToastMessage(getString(R.string.error_publish_message));
            handler.sendEmptyMessage(100);
            return;
        }

        if (null != result.getE()) {
            if (result.getE() instanceof ErrorCodeException) {
                final ErrorCodeException ec = (ErrorCodeException) result.getE();
                if (ec.getErrorCode() == 1715) {
                    startTokenRefresh();
                } else if (ec.getErrorCode() == 1720) {
                    if ("0".equals(form.getOfflined()) || "2".equals(form.getOfflined())) {
                        showPublishError(ec);
                    } else {
                        showUpdateError(ec);
                    }
                } else {
                    showToast(result.getE());
                    handler.sendEmptyMessage(100);
                }
            } else {
                showToast(result.getE());
                handler.sendEmptyMessage(100);
            }

            return;
        }

        final String tsbId = ((UpdateData) result.getData()).getTsbId();
        final String itemId = ((UpdateData) result.getData()).getTaobaoId();
        final int itemFlag = treasure.getFlag();

        logPublishEvent(tsbId, itemId);

        uploadImages(itemId, tsbId, itemFlag, form.getShare() > 0);
        submitUserEmail();
    }

    /**
     * Runs only when a phone number was entered; sends the stored email preference together with
     * that phone.
     */
    private void submitUserEmail() {
        final String phone = phoneInput.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            new SavePhoneTask(this).execute(new String[] {AppUtils.getBasePref(activity, "pref_key_user_email"), phone});
        }
    }

    /**
     * Needs an oauth record under key 32, since its refresh token is read directly; the outcome
     * goes to TaobaoAuthCallback.
     */
    final void startTokenRefresh() {
        final SingleQueryTask sqt = new SingleQueryTask(activity, new TaobaoAuthCallback(this));
        sqt.execute(new String[] {getOauthData(32).getRefreshToken()});
    }

    /**
     * Empty or null ids are logged as empty strings, and the label tells an edit apart from a new
     * publish.
     */
    private void logPublishEvent(String tsbId, String itemId) {
        String tsbIdStr;
        String itemIdStr;

        if (!TextUtils.isEmpty(tsbId)) {
            tsbIdStr = "" + tsbId;
        } else {
            tsbIdStr = "";
        }

        if (!TextUtils.isEmpty(itemId)) {
            itemIdStr = itemId + "";
        } else {
            itemIdStr = "";
        }

        String oldPrice = form.getOrg_price();
        if (TextUtils.isEmpty(oldPrice)) {
            oldPrice = "";
        }

        String label;
        if (2 == mode) {
            label = "EditTreasureSuccessful";
        } else {
            label = "PublishSuccessful";
        }

        UbRecorder.getInstance().newRecord(pageName, label)
                .add(form.getTid() + "")
                .add(form.getPrice() + "")
                .add(oldPrice)
                .add(form.getCat_id() + "")
                .add(tsbIdStr)
                .add(itemIdStr)
                .commit();

        EventBuilderFactory.createEventBuilder(activity, pageName)
                .put("LabelName", label)
                .put("模版Id", form.getTid() + "")
                .put("价格", form.getPrice())
                .put("原价", oldPrice)
                .put("分类", form.getCat_id() + "")
                .put("淘身边商品id", tsbIdStr)
                .put("淘宝商品id", itemIdStr)
                .commit();
    }

    /**
     * True only for a logged-in account that also has an oauth record under key 1.
     */
    final boolean hasSinaBinding() {
        if (AccountApi.isLoggedIn(activity)) {
            return getOauthData(1) != null;
        }

        return false;
    }

    /**
     * Builds one upload entry per path, in order, with its position and the major flag on index 0.
     * The edit and new cases then trim this list differently before deciding whether anything is
     * left to upload.
     */
    private void uploadImages(String taobaoId, String tsbId, int treasureFlag, boolean isSyncTb) {
        final ArrayList uploads = new ArrayList();
        for (int i = 0; i < imagePaths.size(); i++) {
            final UploadImageInfo uii = new UploadImageInfo();
            final File file = new File((String) imagePaths.get(i));
            uii.setImage(file);
            // 第一张设置为主图
            uii.setMajor(i == 0);
            uii.setPosition(i);
            uii.setTaobaoTreasureId(taobaoId);
            uii.setTsbTreasureId(tsbId);
            uii.setMajor(i == 0);
            uploads.add(uii);
        }

        // 对图片的特别处理
        if (mode == 2) {
            // 编辑一个宝贝
            // 检查图片是否修改过（顺序一致）
            final ArrayList images = treasure.getImageList();
            boolean imgChanged = false;
            if (previousImages.size() != imagePaths.size()) {
                imgChanged = true;
            }
            for (int i = 0; i < imagePaths.size(); i++) {
                final String path = (String) imagePaths.get(i);
                if (previousImages.indexOf(path) != i) {
                    imgChanged = true;
                }
            }

            if (!imgChanged) {
                uploads.clear();
            } else {
                if (images != null) {
                    int len = uploads.size();
                    for (int i = 0; i < images.size(); i++) {
                        if (i < len) {
                            final UploadImageInfo ui = (UploadImageInfo) uploads.get(i);
                            ui.setTaobaoTreasureId(taobaoId);
                            ui.setTsbTreasureId(tsbId);
                            ui.setTaobaoImageId(((TreasureImage) images.get(i)).getImageId() + "");
                            ui.setTsbImageId(((TreasureImage) images.get(i)).getImageId() + "");
                        } else {
                            final UploadImageInfo ui = new UploadImageInfo();
                            ui.setTaobaoTreasureId(taobaoId);
                            ui.setTsbTreasureId(tsbId);
                            ui.setTaobaoImageId(((TreasureImage) images.get(i)).getImageId() + "");
                            ui.setTsbImageId(((TreasureImage) images.get(i)).getImageId() + "");
                            uploads.add(ui);
                        }
                    }
                }
            }
        }

        // For new items the cover is dropped here because buildPublishForm already sends it as the
        // major image; 3 images leave 2 uploads at positions 1 and 2.
        if (mode != 2) {
            if (uploads.size() > 0) {
                uploads.remove(0);
            }
        }

        // With nothing to upload, message 10 is sent and weibo sync starts at once; otherwise
        // ImageUploadTask takes over with the ids, flag and share state.
        if (uploads.size() == 0) {
            // 没有需要上传的图片
            handler.sendEmptyMessage(10);
            syncToSina(taobaoId, tsbId);
        } else {
            final UploadImageInfo[] uArray = new UploadImageInfo[uploads.size()];
            final UploadImageInfo[] uiis = (UploadImageInfo[]) uploads.toArray(uArray);
            new ImageUploadTask(this, treasureFlag, isSyncTb, tsbId, taobaoId).execute(uiis);
        }
    }

    /**
     * Saves the current inputs into the loaded draft, or a new one, as a serialized object row in
     * the "draft" table, then closes the database and finishes, even when serialization fails.
     */
    public final void saveDraft() {
        UbRecorder.getInstance().newRecord(pageName, "SaveIntoDraft").commit();
        EventBuilderFactory.createEventBuilder(activity, pageName)
                .put("LabelName", "SaveIntoDraft").commit();

        Draft draft = this.draft;
        if (null == draft) {
            draft = new Draft();
        }

        draft.setImages(imagePaths);

        // Each value is written into both default and origin, so the reopened draft shows it and
        // its baseline matches, leaving no change detected.
        for (final Iterator gpit = fieldGroups.iterator(); gpit.hasNext(); ) {
            final ArrayList tg = (ArrayList) gpit.next();
            for (final Iterator it = tg.iterator(); it.hasNext(); ) {
                final FieldItem fi = (FieldItem) it.next();
                String value = getFieldValue(fi.getKeyword());
                fi.setDefaultValue(value);
                fi.setOriginValue(value);
            }
        }

        draft.setFields(fieldGroups);
        draft.setArea(areaText.getText().toString());
        draft.setCity(cityText.getText().toString());
        draft.setPhone(phoneInput.getText().toString());
        draft.setSyncWeibo(syncWeiboBox.isChecked());
        if (null != template) {
            draft.setTempleteId(template.getTemplateId() + "");
        }

        final String wbUid = AccountApi.getTsbUid(activity);

        final Activity activity = this.activity;
        final DbHelper helper = new DbHelper(activity);
        final SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = null;

        // The timestamp is milliseconds since the epoch, stored as a string.
        draft.setTimestamp((new Date().getTime()) + "");
        ByteArrayOutputStream stream;
        // Id 0 marks a draft without a row: it is inserted with the account uid and timestamp.
        // Otherwise only the timestamp and blob of row _id are updated.
        if (0 == draft.getId()) {
            values = new ContentValues();
            values.put("uid", wbUid);
            values.put("timestamp", draft.getTimestamp());
            stream = new ByteArrayOutputStream();
            try {
                ObjectOutput out = new ObjectOutputStream(stream);
                out.writeObject(draft);
                values.put("blob", stream.toByteArray());
                out.close();
                db.insertOrThrow("draft", null, values);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                }

            }
        } else {
            int draftId = draft.getId();
            values = new ContentValues();
            values.put("timestamp", draft.getTimestamp());
            stream = new ByteArrayOutputStream();
            try {
                ObjectOutput out = new ObjectOutputStream(stream);
                out.writeObject(draft);
                values.put("blob", stream.toByteArray());
                out.close();
                db.update("draft", values, "_id=?", new String[]{"" + draftId});
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        db.close();
        finish();
    }

    /**
     * Does nothing unless the sync box is checked. The template id comes from the draft in mode 1
     * and from the template in mode 0, and stays empty when editing.
     */
    final void syncToSina(String taobaoId, String tsbId) {
        if (syncWeiboBox.isChecked()) {
            UbRecorder.getInstance().newRecord(pageName, "PublishSyncSina")
                    .add(tsbId)
                    .add(taobaoId)
                    .commit();
            EventBuilderFactory.createEventBuilder(activity, pageName)
                    .put("LabelName", "PublishSyncSina")
                    .put("淘身边商品id", tsbId)
                    .put("淘宝商品id", taobaoId)
                    .commit();
            String tempzone = "";
            if (mode == 1) {
                tempzone = draft.getTempleteId();
            } else if (mode == 0) {
                tempzone = template.getTemplateId() + "";
            }
            new WeiboShareTask(this, tsbId, taobaoId)
                    .execute(new String[] {tsbId, taobaoId, "", "", "1", tempzone, "1"});
        }
    }

    /**
     * All four slots are reset first, so removals clear the slots at the end. Each filled slot
     * becomes unclickable and shows its remove button; empty slots stay clickable to open the
     * picker. Paths beyond the fourth are not shown.
     */
    private void refreshImageViews() {
        for (int i = 0; i < 4; i++) {
            imageViews[i].setImageBitmap(null);
            imageRemoveButtons[i].setVisibility(View.GONE);
            imageViews[i].setClickable(true);
        }

        for (int i = 0; i < imagePaths.size() && i < 4; i++) {
            try {
                final Bitmap bmp = BitmapUtils.loadScaledBitmap(100F, (String) imagePaths.get(i));
                imageViews[i].setImageBitmap(bmp);
                imageViews[i].setClickable(false);
                imageRemoveButtons[i].setVisibility(View.VISIBLE);
            } catch (Exception e) {
                System.gc();
            }
        }
    }

    /**
     * Hidden items and unknown types get no view and keep no view reference, so getFieldValue
     * falls back to their default value. Each group's first view gets a top margin of 10dp, which
     * is 20 px at density 2.
     */
    private void buildFieldViews(ArrayList fieldGroupList) {
        if (fieldGroupList == null) return;
        float displayDensity = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams topMarginParams = new LinearLayout.LayoutParams(-1, -2);
        topMarginParams.topMargin = (int) (10F * displayDensity);

        for (final Iterator gpit = fieldGroupList.iterator(); gpit.hasNext(); ) {
            final ArrayList tg = (ArrayList) gpit.next();
            View child = null;
            View firstChild = null;
            for (final Iterator it = tg.iterator(); it.hasNext(); ) {
                final FieldItem fi = (FieldItem) it.next();
                if (fi.isHide() == true) {
                    continue;
                }
                BaseFieldView fieldView;
                SelectFieldView selectView;
                TextFieldView textView;

                switch (fi.getType()) {
                    case 0:
                        selectView = (SelectFieldView) getLayoutInflater().
                                inflate(R.layout.publish_select_field, null);
                        fieldView = selectView;
                        // A select view first shows its raw default value as the label; category,
                        // condition and trade mode then replace it with a readable label.
                        selectView.setValue(fi.getDefaultValue(), fi.getDefaultValue());
                        selectView.setLabel(fi.getTitle());
                        selectView.setHint(fi.getHint());
                        selectView.setTag(fi);
                        selectView.setOnClickListener(fieldClickListener);
                        // Unknown category ids keep their value but show an empty label.
                        if ("cat_id".equals(fi.getKeyword())) {
                            TaobaoCategory category = TaobaoCategoryManager.getInstance()
                                    .findCategory(activity, fi.getDefaultValue());
                            if (category != null) {
                                selectView.setValue(category.getName(), fi.getDefaultValue());
                            } else {
                                selectView.setValue("", fi.getDefaultValue());
                            }
                            selectView.setOnClickListener(new CategoryClickListener(this));
                        } else if ("stuff_status".equals(fi.getKeyword())) {
                            String stuffStatus = "";
                            // Only condition values 10, 9, 8 and 7 have labels; any other value
                            // shows an empty label but keeps its value.
                            if ("10".equals(fi.getDefaultValue()))
                                stuffStatus = getString(R.string.stuff_status_brand_new);
                            else if ("9".equals(fi.getDefaultValue()))
                                stuffStatus = getString(R.string.stuff_status_99_new);
                            else if ("8".equals(fi.getDefaultValue()))
                                stuffStatus = getString(R.string.stuff_status_9_new);
                            else if ("7".equals(fi.getDefaultValue()))
                                stuffStatus = getString(R.string.stuff_status_8_new);
                            selectView.setValue(stuffStatus, fi.getDefaultValue());
                            selectView.setOnClickListener(new FieldSelectListener(this, fi));
                        } else if ("offlined".equals(fi.getKeyword())) {
                            String offlined = "";
                            // When isTaobaoUpdateRequired is false, trade mode is fixed to "1" and
                            // cannot be clicked, whatever the default was; with "1"
                            // buildPublishForm also makes the post fee optional.
                            if (!AppApi.isTaobaoUpdateRequired(this)) {
                                selectView.setClickable(false);
                                selectView.setValue("见面交易", "1");
                            } else {
                                if ("0".equals(fi.getDefaultValue()))
                                    offlined = "线上交易";
                                else if ("1".equals(fi.getDefaultValue()))
                                    offlined = "见面交易";
                                else if ("2".equals(fi.getDefaultValue()))
                                    offlined = "两种交易方式均可";

                                selectView.setValue(offlined, fi.getDefaultValue());
                                selectView.setOnClickListener(new TradeTypeListener(this, fi));
                            }

                        }
                        break;

                    case 1:
                    case 2:
                    case 3:
                        textView = (TextFieldView) getLayoutInflater().
                                inflate(R.layout.publish_text_field, null);
                        fieldView = textView;
                        textView.setText(fi.getDefaultValue());
                        textView.setLabel(fi.getTitle());
                        textView.setHint(fi.getHint());
                        textView.setInputMode(fi.getType());
                        break;
                    default:
                        fieldView = null;
                        break;
                }
                // Groups are bordered as a unit: a single visible view gets the full border,
                // otherwise the first and last get top and bottom borders and middle views keep
                // the plain field background.
                if (fieldView == null) continue;
                fieldView.setBackgroundResource(R.drawable.publish_field);
                fieldContainer.addView(fieldView);
                fi.setView(fieldView);
                if (firstChild == null) firstChild = fieldView;
                child = fieldView;
            }

            // A group with no visible views is skipped entirely.
            if (firstChild == null || child == null) continue;
            firstChild.setLayoutParams(topMarginParams);
            if (firstChild == child) {
                firstChild.setBackgroundResource(R.drawable.ic_setting_border);
            } else {
                firstChild.setBackgroundResource(R.drawable.setting_first_border);
                child.setBackgroundResource(R.drawable.setting_last_border);
            }
        }
    }

    /**
     * Unknown keywords are ignored; a text field takes only the value and drops the label.
     */
    private void updateFieldValue(String keyword, String label, String value) {
        FieldItem fi = (FieldItem) fieldsByKeyword.get(keyword);
        if (fi != null) {
            if (fi.getView() instanceof TextFieldView) {
                ((TextFieldView) fi.getView()).setText(value);
            } else if (fi.getView() instanceof SelectFieldView) {
                ((SelectFieldView) fi.getView()).setValue(label, value);
            }
        }
    }

    /**
     * Returns the bound view's value, falls back to the item's default when it has no view, and
     * returns null for an unknown keyword.
     */
    private String getFieldValue(String keyword) {
        String value = null;
        final FieldItem fi = (FieldItem) fieldsByKeyword.get(keyword);
        if (fi != null) {
            final BaseFieldView view = (BaseFieldView) fi.getView();
            if (null != view) {
                value = view.getValue();
            } else {
                value = fi.getDefaultValue();
            }
        }

        return value;
    }

    /**
     * Request codes: 0 area picker, 1 and 4 weibo login, 2 and 3 and 5 login flows, 1015 photo
     * picker, 1000 crop, 1039 picture list, 1040 category, 1043 generic select. Handler message
     * numbers are passed on unchanged for PublishHandler to act on.
     */
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        switch (requestCode) {
            case 0:
                if (intent != null) {
                    String selectedArea = intent.getStringExtra("publish_select_area");
                    // Picking an area also resets the city to the device city.
                    cityText.setText(AppUtils.getCity(activity));
                    areaText.setText(selectedArea);
                    areaLabel.setText("");
                }
                break;
            case 1:
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // After a weibo login the box follows whether a binding now exists; message 2
                    // is sent whatever the result.
                    if (hasSinaBinding()) {
                        syncWeiboBox.setChecked(true);
                    } else {
                        syncWeiboBox.setChecked(false);
                    }
                }
                handler.sendEmptyMessage(2);
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    handler.sendEmptyMessage(4);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Request 3 depends on apiDone: on success it sends 7 if the server already
                    // answered, else 3. On cancel after an answer, trade mode "0" or "2" ends with
                    // message 100 and other modes show the notify dialog; a cancel before any
                    // answer turns sharing off and sends 5.
                    if (apiDone) {
                        handler.sendEmptyMessage(7);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } else if (apiDone) {
                    if ("0".equals(form.getOfflined()) || "2".equals(form.getOfflined())) {
                        handler.sendEmptyMessage(100);
                    } else {
                        showDialog(DIALOG_PUBLISH_NOTIFY_MSG);
                    }
                } else {
                    form.setShare(0);
                    handler.sendEmptyMessage(5);
                }
                apiDone = false;
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // First binding succeeded, so share is set to 32 and message 6 is sent; a
                    // cancel clears sharing and sends 100.
                    form.setShare(32);
                    handler.sendEmptyMessage(6);
                } else {
                    form.setShare(0);
                    handler.sendEmptyMessage(100);
                }
                break;
            case 1000: // 截图结束后
                if (intent == null || TextUtils.isEmpty(intent.getData().getPath())) {
                    break;
                }

                // The cropped image is appended as the next image, after any existing ones.
                imagePaths.add(intent.getData().getPath());
                refreshImageViews();
                break;
            case 1015:
                try {
                    String uri = PhotoPicker.handlePickResult(intent);
                    // A picked photo goes to a square 600 by 600 crop whose result returns under
                    // request 1000; any failure while handling the pick is ignored.
                    final Intent cropIntent = new Intent(this, CropImage.class);
                    cropIntent.setType("image/*");
                    cropIntent.setData(Uri.parse(uri));
                    cropIntent.putExtra("outputX", 600);
                    cropIntent.putExtra("outputY", 600);
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    cropIntent.putExtra("scale", true);
                    startActivityForResult(cropIntent, 1000);
                } catch (Throwable t) {
                    t.getMessage();
                }
                break;
            case 1039:
                if (intent != null) {
                    ArrayList<String> paths = intent.getStringArrayListExtra("tack_pictrue");
                    // The returned list replaces all current images.
                    imagePaths.clear();
                    imagePaths.addAll(paths);
                    refreshImageViews();
                }
                break;
            case 1040:
                if (intent != null) {
                    TaobaoCategory category = (TaobaoCategory) intent
                            .getSerializableExtra("category_id");
                    updateFieldValue("cat_id", category.getName(), category.getId());
                }
                break;
            case 1043:
                if (intent != null) {
                    String keyword = intent.getStringExtra("tsb_keyword");
                    updateFieldValue(keyword,
                            intent.getStringExtra("tsb_name"), intent.getStringExtra("tsb_value"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any image slot opens the picker with the current list; since filled slots are unclickable,
     * this normally comes from an empty slot.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cover_pic:
            case R.id.pic1:
            case R.id.pic2:
            case R.id.pic3:
                PhotoPicker.showPickDialog(activity, imagePaths);
                hideKeyboard();
                break;
            // Removing by slot index shifts later images left, so removing the cover makes the
            // former second image the new cover.
            case R.id.remove_cover:
                imagePaths.remove(0);
                refreshImageViews();
                break;
            case R.id.remove_pic1:
                imagePaths.remove(1);
                refreshImageViews();
                break;
            case R.id.remove_pic2:
                imagePaths.remove(2);
                refreshImageViews();
                break;
            case R.id.remove_pic3:
                imagePaths.remove(3);
                refreshImageViews();
                break;
            case R.id.city:
            case R.id.area:
            case R.id.area_label:
                if (!cityLocked) {
                    Intent areaIntent = new Intent(this, AreaSelectActivity.class);
                    areaIntent.putExtra("city", AppUtils.getCity(activity));
                    areaIntent.putExtra("publish", "publish");
                    startActivityForResult(areaIntent, 0);
                }
                break;
            // Row taps call performClick on their checkbox, so they take the same path as tapping
            // the box itself.
            case R.id.treasure_syn_weibo_layout:
                syncWeiboBox.performClick();
                break;
            case R.id.treasure_syn_weibo:
                syncWeiboClick();
                break;
            case R.id.term_myzone:
                myZoneBox.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * With unsaved changes, new items offer a save-to-draft dialog and edits show the exit
     * warning; without changes the back press is logged and the screen closes.
     */
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            switch (mode) {
                case 0:
                case 1:
                    showDialog(DIALOG_BACKPRESS_SAVE);
                    break;

                case 2:
                    showDialog(DIALOG_PUBLISH_EXIST_MSG);
                    break;
                default:
            }
        } else {
            UbRecorder.getInstance().newRecord(pageName, "Back").commit();
            EventBuilderFactory.createEventBuilder(activity, pageName)
                    .put("LabelName", "Back").commit();
            finish();
        }
    }

    /**
     * Runs after the box has toggled: checking it without a weibo binding shows the login dialog
     * and unchecks it again.
     */
    private void syncWeiboClick() {
        if (syncWeiboBox.isChecked()) {
            if (!hasSinaBinding()) {
                showDialog(DIALOG_SINA_LOGIN);
                syncWeiboBox.setChecked(false);
            }
        }
    }

    /**
     * Managed dialogs are created once per id and reused by later showDialog calls; an unknown id
     * returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_CLEAR_DRAFT:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_check_sina_msg)
                        .setPositiveButton(R.string.ok_title, new ClearDraftListener(this))
                        .create();
                break;
            case DIALOG_CLEAR_DRAFT2:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.backpress_confirm_save_message)
                        .setPositiveButton(R.string.button_text_confirm, new ClearDraftOkListener(this))
                        .setNegativeButton(R.string.ok_title, new CancelDialogListener3(this))
                        .setOnCancelListener(new DialogCancelListener(this))
                        .create();
                break;
            case DIALOG_REAUTH_SINA:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_sina_token_msg)
                        .setPositiveButton(R.string.button_text_confirm, new SinaReauthClickListener(this))
                        .setNegativeButton(R.string.ok_title, new UncheckSyncListener(this))
                        .create();
                break;
            case DIALOG_LOGIN_ENTRY_MSG:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_check_sina_msg)
                        .setPositiveButton(R.string.ok_title, new LoginEntryClickListener(this))
                        .create();
                break;
            case DIALOG_SINA_LOGIN:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_sina_reauth_msg)
                        .setPositiveButton(R.string.button_text_reauth_weibo, new SinaLoginClickListener(this))
                        .setNegativeButton(R.string.ok_title, new EmptyDialogClickListener(this))
                        .create();
                break;
            case DIALOG_SYNC_ADVISE:
                dialog = new ConfirmDialogBuilder(activity)
                        .showIcon()
                        .showButtons()
                        .setTitle(R.string.weibo_share_advise_title)
                        .setPositiveButton(R.string.button_text_bind_and_share, new SyncConfirmListener(this))
                        .setNegativeButton(R.string.butoon_text_skip, new DisableSyncListener(this))
                        .setOnCancelListener(new UncheckSyncCancelListener(this))
                        .create();
                break;
            case DIALOG_BACKPRESS_SAVE:
                dialog = new ConfirmDialogBuilder(activity)
                        .showButtons()
                        .setTitle(R.string.backpress_confirm_save_title)
                        .setPositiveButton(R.string.button_text_save_to_draft, new PublishSaveExitListener(this))
                        .setNegativeButton(R.string.button_text_exit_discard, new PublishBackExitListener(this))
                        .setOnCancelListener(new PublishCancelDialogListener(this))
                        .create();
                break;
            case DIALOG_PUBLISH_EXIST_MSG:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_edit_exist)
                        .setNegativeButton(android.R.string.ok, new EditTreasureExitListener(this))
                        .setPositiveButton(R.string.button_text_cancel, new PublishEmptyClickListener(this))
                        .create();
                break;
            case DIALOG_PUBLISH_RETRY:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_publish_message3)
                        .setNegativeButton(R.string.btn_text_retry, new PublishRetryListener(this))
                        .setPositiveButton(R.string.ok_title, new PublishDismissListener(this))
                        .setOnCancelListener(new PublishCancelRefreshListener(this))
                        .create();
                break;
            case DIALOG_PUBLISH_RETRY_MSG:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_publish_message2)
                        .setNegativeButton(R.string.btn_text_retry, new PublishReloadListener(this))
                        .setPositiveButton(R.string.btn_text_retry_tab, new PublishRetryMessageListener(this))
                        .setOnCancelListener(new PublishEmptyCancelListener(this))
                        .create();
                break;
            case DIALOG_PUBLISH_CANCEL_MSG:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_publish_message_empty)
                        .setPositiveButton(R.string.ok_title, new DismissDialogListener3(this))
                        .setOnCancelListener(new CancelMessageListener(this))
                        .create();
                break;
            case DIALOG_PUBLISH_OK_MSG:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_publish_message4)
                        .setPositiveButton(R.string.ok_title, new PublishOkMessageListener(this))
                        .setOnCancelListener(new PublishCancelMessageListener(this))
                        .create();
                break;
            case DIALOG_PUBLISH_NOTIFY_MSG:
                dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(R.string.error_publish_message)
                        .setNegativeButton(R.string.cancel_title, new PublishDismissCancelListener(this))
                        .setOnCancelListener(new PublishCancelNotifyListener(this))
                        .setPositiveButton(R.string.btn_text_edit_only, new PublishShareOffListener(this))
                        .create();
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    /**
     * Saves only what the superclass stores; onCreate merges this bundle back into the intent
     * extras.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Field initializers run before onCreate, so this listener and the handler exist when
     * buildFieldViews and the tasks use them.
     */
    private View.OnClickListener fieldClickListener = new FieldTagClickListener(this);
    Handler handler = new PublishHandler(this);

}
