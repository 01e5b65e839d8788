/*
 * Covers publishing an item: the camera screens, a gallery pick with crop, the area, offline and
 * category pickers, form validation, the logged-out path, and a full publish checked against the
 * server. Each picker is a child activity reached with Host.follow and closed with
 * Host.returnResult, which hands its result back to the screen that opened it. shoot and choose
 * wrap these steps for reuse by other tests. After a submit the test reads server state through
 * myItems, detail, the timeline and the user record rather than the screens.
 */
package cn.m15.app.sanbailiang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.m15.app.sanbailiang.Host;
import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.api.AccountApi;
import cn.m15.app.sanbailiang.api.FriendApi;
import cn.m15.app.sanbailiang.entity.PagableData;
import cn.m15.app.sanbailiang.entity.Timeline;
import cn.m15.app.sanbailiang.entity.Treasure;
import cn.m15.app.sanbailiang.entity.UserInfo;

public class PublishTest extends PublishTestBase {

    /** Focus completes (the device's part), the screen takes and saves each photo. */
    static void shoot(final CameraActivity camera, int photos) throws Exception {
        // Each click starts a shot that proceeds only when the shadow camera reports focus;
        // waiting for the count to reach i keeps the shots in sequence.
        for (int i = 1; i <= photos; i++) {
            camera.findViewById(R.id.btn_take_photo).performClick();
            shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
            // A final copy of i is needed for the lambda.
            final int count = i;
            waitFor(() -> camera.pictures.size() == count);
        }
    }

    static void choose(PublishActivity form, ListView list, int row) {
        // The list's context is the picker activity, so its result goes back to the form after the
        // row is clicked.
        list.performItemClick(null, row, row);
        Host.returnResult(form, (Activity) list.getContext());
    }

    @Test
    public void publishFromTemplate() throws Exception {
        logIn();
        bindTaobao();
        PublishActivity form = openTemplate();
        type(form, "title", "iPhone 5 16G");
        type(form, "price", "1200");
        type(form, "color", "白色");
        form.findViewById(R.id.cover_pic).performClick();
        // Item 0 of the photo dialog opens the camera; item 1, used in the gallery test, opens the
        // gallery.
        shadowOf(dialog()).clickOnItem(0);
        CameraActivity camera = (CameraActivity) Host.follow(form);
        shoot(camera, 2);
        camera.findViewById(R.id.btn_confirm).performClick();
        Host.returnResult(form, camera);
        form.areaText.performClick();
        AreaSelectActivity areas = (AreaSelectActivity) Host.follow(form);
        // The row is looked up by name in areaNames, so the choice doesn't depend on the list's
        // order.
        choose(form, (ListView) areas.findViewById(R.id.searchListView), Arrays.asList(areas.areaNames).indexOf("西湖区"));
        field(form, "offlined").performClick();
        // Row 1 of the offline list is what the detail later reports as offline 1.
        choose(form, (ListView) Host.follow(form).findViewById(R.id.generic_listview), 1);
        form.phoneInput.setText("13900000009");
        // With a Weibo account bound, the sync box starts checked.
        assertTrue(form.syncWeiboBox.isChecked());

        form.submitButton.performClick();
        waitFor(form::isFinishing);
        assertEquals(context.getString(R.string.publish_ok), ShadowToast.getTextOfLatestToast());
        // checked by the real-name call, the item went onto the seller's Taobao shop too
        Treasure item = myItems(true).get(0);
        assertEquals("iPhone 5 16G", item.getTitle());
        // The price is stored with two decimals: "1200" becomes "1200.00".
        assertEquals("1200.00", item.getPrice());
        assertEquals("西湖区", item.getArea());
        Treasure detail = detail(item);
        assertEquals(2, detail.getImageList().size());
        // The colour field is appended to the description as "颜色: 白色".
        assertTrue(detail.getDescription().endsWith("颜色: 白色"));
        assertEquals(1, detail.getOffline());
        // published, then shared to Weibo: the two events of my timeline
        String me = AccountApi.getTsbUid(context);
        ArrayList events = ((PagableData) FriendApi.getTimeline(context, me, "0", "10").getData()).getData();
        assertEquals(3, ((Timeline) events.get(0)).getAction());
        assertEquals(1, ((Timeline) events.get(1)).getAction());
        // The phone typed into the form ends up bound to the account.
        assertEquals(1, ((UserInfo) AccountApi.queryUser(context, me).getData()).getBindPhone());
    }

    @Test
    public void takePhotos() throws Exception {
        logIn();
        TabTemplateActivity templates = templates();
        templates.findViewById(R.id.ui_template_snap_button).performClick();
        shadowOf(dialog()).clickOnItem(0);
        CameraActivity camera = (CameraActivity) Host.follow(templates);
        shoot(camera, 2);
        // With two pictures, the second delete button is shown.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.delete_1).getVisibility());
        String second = (String) camera.pictures.get(1);
        camera.findViewById(R.id.delete_0).performClick();
        // Deleting the first picture moves the second into slot 0, so delete_1 hides.
        assertEquals(Arrays.asList(second), camera.pictures);
        assertEquals(View.GONE, camera.findViewById(R.id.delete_1).getVisibility());
        camera.findViewById(R.id.btn_confirm).performClick();
        Host.returnResult(templates, camera);

        // Confirming makes the templates screen open the form with the remaining picture under the
        // general template.
        PublishActivity form = (PublishActivity) Host.follow(templates);
        assertEquals(Arrays.asList(second), form.imagePaths);
        assertEquals(View.VISIBLE, form.findViewById(R.id.remove_cover).getVisibility());
        assertEquals("通用模板", form.template.getTitle());
    }

    @Test
    public void takePhotosOnMeizu() throws Exception {
        // The screen replaces the default handler, so the JVM's handler is saved first and
        // restored below.
        Thread.UncaughtExceptionHandler jvm = Thread.getDefaultUncaughtExceptionHandler();
        // This model name makes the snap button open CameraForMeizuActivity instead of
        // CameraActivity.
        ShadowBuild.setModel("meizu_m9");
        logIn();
        TabTemplateActivity templates = templates();
        templates.findViewById(R.id.ui_template_snap_button).performClick();
        shadowOf(dialog()).clickOnItem(0);
        final CameraForMeizuActivity camera = (CameraForMeizuActivity) Host.follow(templates);
        // the screen's own handler would end the test's JVM at a stray exception
        Thread.setDefaultUncaughtExceptionHandler(jvm);
        // The fake surface holder's callbacks are called by hand with a 480 by 640 surface so the
        // preview starts.
        for (SurfaceHolder.Callback surface : shadowOf(camera.preview).getFakeSurfaceHolder().getCallbacks()) {
            surface.surfaceChanged(camera.preview.getHolder(), 0, 480, 640);
        }
        waitFor(() -> camera.preview.previewing);
        camera.shutterButton.performClick();
        // The preview keeps its Camera in a private field, read reflectively so the autofocus
        // callback can be fired.
        Camera device = ReflectionHelpers.getField(camera.preview, "camera");
        shadowOf(device).invokeAutoFocusCallback(true, device);
        // Previewing resumes once the picture is taken.
        waitFor(() -> camera.preview.previewing);
        camera.confirmButton.performClick();
        Host.returnResult(templates, camera);
        PublishActivity form = (PublishActivity) Host.follow(templates);
        assertEquals(1, form.imagePaths.size());
        assertEquals(camera.photoPaths, form.imagePaths);
    }

    @Test
    public void pickFromGalleryCropAndChooseCategory() throws Exception {
        logIn();
        TabTemplateActivity templates = templates();
        templates.findViewById(R.id.ui_template_snap_button).performClick();
        shadowOf(dialog()).clickOnItem(1);
        // a portrait photo, as most phones take them
        pickFromGallery(templates, photoFile("gallery.jpg", 640, 1136));
        // The crop screen's result goes back to the templates screen, which then opens the form.
        Host.returnResult(templates, Host.follow(templates));
        PublishActivity form = (PublishActivity) Host.follow(templates);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size: the crop yields a 600 by 600 square.
        BitmapFactory.decodeFile((String) form.imagePaths.get(0), size);
        assertEquals(600, size.outWidth);
        assertEquals(600, size.outHeight);

        field(form, "cat_id").performClick();
        final CategoryListActivity categories = (CategoryListActivity) Host.follow(form);
        waitFor(() -> categories.listView.getAdapter() != null);
        categories.listView.performItemClick(null, 0, 0);
        // The first category opens a second list; the first phone row is chosen from it.
        Activity phones = Host.follow(categories);
        ((ListView) phones.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        // Results return innermost first: phones to categories, then categories to the form.
        Host.returnResult(categories, phones);
        Host.returnResult(form, categories);
        assertEquals("手机", value(form, "cat_id"));
    }

    @Test
    public void formRefusesNoPhotoEmptyTitleAndBadPrice() throws Exception {
        logIn();
        PublishActivity form = openTemplate();
        type(form, "title", "旧手机");
        type(form, "price", "100");
        String[] refusals = new String[3];
        // Three submissions in turn: with no photo, then with a photo but an empty title, then
        // with the title back and a price of 0.001; each leaves its own toast.
        for (int i = 0; i < 3; i++) {
            if (i == 1) {
                addGalleryPhoto(form);
                type(form, "title", "");
            } else if (i == 2) {
                type(form, "title", "旧手机");
                type(form, "price", "0.001");
            }
            form.submitButton.performClick();
            waitFor(() -> true);
            refusals[i] = ShadowToast.getTextOfLatestToast();
        }
        assertEquals(Arrays.asList(context.getString(R.string.error_empty_image), context.getString(R.string.error_empty_title),
                context.getString(R.string.error_price_range)), Arrays.asList(refusals));
        // Every refusal keeps the form open and publishes nothing on either tab.
        assertFalse(form.isFinishing());
        assertTrue(myItems(false).isEmpty() && myItems(true).isEmpty());
    }

    @Test
    public void loggedOutPublishAsksToLogIn() throws Exception {
        TabTemplateActivity templates = templates();
        // The first card of the template pager's first page.
        View card = ((android.view.ViewGroup) ((android.view.ViewGroup) templates.findViewById(R.id.ui_template_show_pager))
                .getChildAt(0)).getChildAt(0);
        // Both the card and the snap button ask a logged-out user to log in; ok confirms the
        // prompt, and LoginEntryActivity is started.
        for (View button : new View[] {card, templates.findViewById(R.id.ui_template_snap_button)}) {
            button.performClick();
            ok();
            waitFor(() -> true);
            assertEquals(LoginEntryActivity.class.getName(),
                    shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
