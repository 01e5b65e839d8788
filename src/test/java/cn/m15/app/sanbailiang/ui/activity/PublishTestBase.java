/*
 * Sets up a simulated device for the publishing tests and supplies static helpers that sign in,
 * publish items through the server API and drive the app's screens. Each test first runs device(),
 * which stores the application context in a shared static field and clears the cached main screen.
 * Every helper reads that context, so none of them works before device() has run. Server helpers
 * return entities taken from the API results. Screen helpers tap views and pass activity results
 * through Host, while the registered camera shadow feeds JPEG bytes to any picture the app takes.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ServerTestBase;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.AppApi;
import cn.m15.app.sanbailiang.api.ItemApi;
import cn.m15.app.sanbailiang.api.TreasureApi2;
import cn.m15.app.sanbailiang.city.DatabaseCopier;
import cn.m15.app.sanbailiang.entity.FieldItem;
import cn.m15.app.sanbailiang.entity.OauthData;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.PublishData;
import cn.m15.app.sanbailiang.entity.PublishForm;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.util.AppUtils;
import cn.m15.app.sanbailiang.util.BitmapUtils;

/**
 * The device the publishing screens run on (Hangzhou, an SD card, a camera whose shutter gives a
 * JPEG, a gallery that answers with a file), the account states the tests start from (signed in
 * through oauth_login, Taobao bound through oauth_update, items put up through publish_item) and
 * the user's moves on the screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PublishTestBase.DeviceCamera.class)
public abstract class PublishTestBase extends ServerTestBase {
    /**
     * Shared by every static helper: device() sets context and nulls main before each test, so no
     * main screen from an earlier test is reused.
     */
    static Context context;
    static MainActivity main;

    /** Robolectric's camera calls no picture callback of the four-argument takePicture: a device does. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * The camera this shadow is attached to, read for the picture size the app configured.
         */
        @RealObject
        Camera camera;

        /**
         * Calls the callbacks in device order: shutter, raw, postview, then jpeg. Raw and postview
         * get null data, and none of the four is null-checked, so the app must pass all of them.
         * The JPEG is a solid bitmap at the configured size, e.g. 640x480 parameters give a
         * 640x480 image.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            Camera.Size size = camera.getParameters().getPictureSize();
            shutter.onShutter();
            raw.onPictureTaken(null, camera);
            postview.onPictureTaken(null, camera);
            jpeg.onPictureTaken(BitmapUtils.toJpegBytes(picture(size.width, size.height)), camera);
        }
    }

    /**
     * System properties live as long as the JVM, so clearing these after each test keeps one
     * test's sign-in settings from reaching the next.
     */
    @After
    public void signOutOfStandIns() {
        System.clearProperty("tsb.signin.account");
        System.clearProperty("tsb.signin.verified");
    }

    @Before
    public void device() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DatabaseCopier.installDatabase(context);
        AppUtils.setCity(context, "杭州");
        AppApi.isNetworkAvailable(context); // the start's version check (endpoint version)
        // A mounted storage state and the camera system feature let the app see an SD card and a
        // camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main = null;
    }

    /**
     * Opaque bitmap of the given size filled with one color, the source of every photo the helpers
     * make.
     */
    static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        return bitmap;
    }

    static File photoFile(String name) throws Exception {
        return photoFile(name, 800, 600);
    }

    /**
     * Writes the picture as JPEG at quality 90 into the app's external files directory; a repeated
     * name overwrites the earlier file, as putUp does with more.jpg for each extra photo.
     */
    static File photoFile(String name, int width, int height) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        FileOutputStream out = new FileOutputStream(file);
        picture(width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /**
     * Token, session and refresh token are built from the uid, e.g. uid 3000001 gives
     * token-3000001; the expiry is now plus 86400000 ms, one day.
     */
    static OauthData oauth(int type, String uid, String name) {
        OauthData oauth = new OauthData();
        oauth.setType(type);
        oauth.setUid(uid);
        oauth.setName(name);
        oauth.setToken("token-" + uid);
        oauth.setTaoBaoSession("session-" + uid);
        oauth.setRefreshToken("refresh-" + uid);
        oauth.setExpireIn(System.currentTimeMillis() + 86400000L);
        return oauth;
    }

    /** Signs in with a new Weibo account, as LoginEntryActivity does after the Weibo SDK answers. */
    static void logIn() {
        // The uid comes from System.nanoTime(), so each call signs in as a brand-new account.
        AccountApi.oauthLogin(context, oauth(1, "" + System.nanoTime(), "小雨爱骑车"), null, null, null, null, null, null);
    }

    static void bindTaobao() {
        // The fixed uid binds the same shop account on every call, unlike logIn.
        AccountApi.oauthUpdate(context, oauth(32, "3000001", "淘身边测试卖家"), null, null, null, null, null, null);
    }

    /** Puts an item up the way PublishActivity's tasks do; sync = on the seller's Taobao shop too. */
    static Treasure putUp(String title, boolean sync, int photos) throws Exception {
        PublishForm form = new PublishForm();
        form.setTitle(title);
        form.setPrice("50.00");
        form.setCat_id(1512);
        form.setDivisionId("54");
        form.setItem_type("fixed");
        form.setStuff_status("9");
        form.setOfflined("1");
        // The major image counts as the first photo, which is why the upload loop starts at 1.
        form.setMajor_img(photoFile("major.jpg"));
        // Syncing uses 32, the same value as the oauth type in bindTaobao; 0 keeps the item local.
        form.setShare(sync ? 32 : 0);
        PublishData data = (PublishData) ItemApi.publishItem(context, form).getData();
        // Uploads photos minus one extra images: photos = 3 gives two uploads, while 0 or 1 gives
        // none.
        for (int i = 1; i < photos; i++) {
            ItemApi.uploadImage(context, data.getTaobaoId(), data.getTsbId(), sync, photoFile("more.jpg"));
        }
        // get(0) throws IndexOutOfBoundsException if the listing comes back empty.
        return myItems(sync).get(0);
    }

    /** My items on the server: those on Taobao, or those only on this site. */
    static ArrayList<Treasure> myItems(boolean onTaobao) {
        // Listing type 0 asks for synced items and 2 for local-only ones, first page of 10. A null
        // list becomes an empty one, so callers can check the size without a null test.
        ArrayList<Treasure> items = ((PagableData) TreasureApi2.getUserItems(context, AccountApi.getTsbUid(context),
                onTaobao ? "0" : "2", "0", "10").getData()).getData();
        return items == null ? new ArrayList<Treasure>() : items;
    }

    static Treasure detail(Treasure item) {
        return (Treasure) TreasureApi2.getTreasureDetail(context, "", item.getTsbId(), item.getTbId(), item.getFlag()).getData();
    }

    /** The main screen on tab index (2 = templates, 4 = me); the tab's activity. */
    static Activity tab(int index) {
        // Launches main only once per test, because device() nulls it.
        if (main == null) {
            main = Host.launch(MainActivity.class, null);
        }
        // The tab host is a static field of MainActivity, so switching tabs goes through it rather
        // than through main.
        MainActivity.tabHost.setCurrentTab(index);
        return main.getLocalActivityManager().getCurrentActivity();
    }

    static TabTemplateActivity templates() throws Exception {
        final TabTemplateActivity templates = (TabTemplateActivity) tab(2);
        // Returns only once the pager view exists, since the tab builds it after launch.
        waitFor(() -> templates.findViewById(R.id.ui_template_show_pager) != null);
        return templates;
    }

    /** Taps the first template card of tab 2. */
    static PublishActivity openTemplate() throws Exception {
        TabTemplateActivity templates = templates();
        // The first child of the pager's first page is the first card; Host.follow returns the
        // activity the tap started.
        ViewPager pager = (ViewPager) templates.findViewById(R.id.ui_template_show_pager);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        return (PublishActivity) Host.follow(templates);
    }

    /**
     * The most recent dialog shown; the cast fails if that dialog is not an AlertDialog.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The gallery the app opened (ACTION_GET_CONTENT) answers with this file. */
    static void pickFromGallery(Activity from, File file) {
        // Consumes the next activity started for a result, so each call answers exactly one
        // request. The assert checks that request is a content pick before a RESULT_OK carrying
        // the file's Uri is delivered back.
        Intent pick = shadowOf(from).getNextStartedActivityForResult().intent;
        org.junit.Assert.assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static void addGalleryPhoto(PublishActivity form) throws Exception {
        // Taps the cover, picks the second entry of the dialog's list and answers the gallery with
        // a new photo. It then hands the result of the screen the form starts next back to the
        // form.
        form.findViewById(R.id.cover_pic).performClick();
        shadowOf(dialog()).clickOnItem(1);
        pickFromGallery(form, photoFile("gallery.jpg"));
        Host.returnResult(form, Host.follow(form));
    }

    static View field(PublishActivity form, String keyword) {
        // Scans each group's FieldItems in order and returns the first whose keyword matches.
        // Returns null when none does, which makes type and value throw NullPointerException.
        for (Object group : form.fieldGroups) {
            for (Object item : (ArrayList) group) {
                if (keyword.equals(((FieldItem) item).getKeyword())) {
                    return (View) ((FieldItem) item).getView();
                }
            }
        }
        return null;
    }

    /**
     * Writes straight into the field's value_text view; value reads that same view back.
     */
    static void type(PublishActivity form, String keyword, String text) {
        ((TextView) field(form, keyword).findViewById(R.id.value_text)).setText(text);
    }

    static String value(PublishActivity form, String keyword) {
        return ((TextView) field(form, keyword).findViewById(R.id.value_text)).getText().toString();
    }
}
