/*
 * Implements a portrait camera screen that collects up to four photos, kept as file paths in
 * pictures. onCreate wires the buttons and can replace the list from the "tack_pictrue" extra.
 * onStart opens the camera, picks 4:3 preview and picture sizes, gives the camera to the preview
 * and posts a delayed handler message; onStop releases it again. savePicture turns captured bytes
 * into a scaled, rotated, cropped JPEG, and onActivityResult copies a gallery pick into the cache
 * directory. Both append to pictures, and updateThumbnails draws that list into four slots and
 * sets which buttons can be clicked.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.widget.CameraCover;
import cn.m15.app.sanbailiang.ui.widget.Preview;
import cn.m15.app.sanbailiang.util.BitmapUtils;
import cn.m15.lib.tracking.UbRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnClickListener {
    protected static final String tag = null;
    /**
     * Read back from the camera parameters in onStart. savePicture divides its height by its
     * width, so it must be set before any picture is saved.
     */
    Camera.Size previewSize;
    CameraCover cover;
    Preview preview;
    /**
     * Raw list of absolute path strings. It is capped at four because the take-photo button is
     * disabled at four and onActivityResult checks size() < 4. It may be replaced by the list from
     * the launching intent.
     */
    ArrayList pictures = new ArrayList();
    /**
     * Slot i of thumbnails and deleteButtons shows pictures.get(i), so both arrays must stay the
     * same length as the four-photo cap.
     */
    private ImageView thumbnails[] = new ImageView[4];
    private ImageButton deleteButtons[] = new ImageButton[4];

    Camera camera;

    /**
     * Built with this activity; onStart sends it message 0 after 100 ms.
     */
    private Handler handler = new CameraHandler(this);

    /**
     * Each camera callback is created once per activity instance and holds this activity.
     */
    Camera.PictureCallback rawCallback = new PictureTakenCallback(this);

    Camera.ShutterCallback shutterCallback = new ShutterCallbackImpl(this);

    Camera.PictureCallback jpegCallback = new PhotoTakenCallback(this);

    Camera.PictureCallback postviewCallback = new CameraPictureCallback(this);

    /**
     * 将拍摄的照片缩放、裁剪后保存到存储卡，成功时返回true
     */
    static boolean savePicture(CameraActivity activity, byte[] data) {
        // Each stage returns false after a gc when a helper gives null. In that case nothing is
        // written and pictures is unchanged.
        Bitmap bitmap = BitmapUtils.decodeScaledBytes(data);
        if (bitmap == null) {
            System.gc();
            return false;
        }
        // Rotated 90 degrees to match the 90-degree display orientation set in onStart.
        Bitmap scaled = BitmapUtils.rotateBitmap90(bitmap);
        if (scaled == null) {
            System.gc();
            return false;
        }
        // The ratio passed is preview height over width; for a 640x480 preview that is 480 / 640 =
        // 0.75.
        Bitmap cropped = BitmapUtils.cropToRatio(scaled,
                (float) activity.previewSize.height / activity.previewSize.width);
        if (cropped == null) {
            System.gc();
            return false;
        }
        // The image directory is created on the first save if it is missing.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!new File(root + "/taoshenbian/image/").exists()) {
            new File(root + "/taoshenbian/image/").mkdirs();
        }
        // The name is the current millisecond time, so two saves in the same millisecond would get
        // the same file name.
        String path = root + "/taoshenbian/image/" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        BitmapUtils.saveJpeg(cropped, file);
        // The path is added only after saveJpeg returns, and after the three bitmap stages have
        // succeeded.
        activity.pictures.add(file.getAbsolutePath());
        return true;
    }

    /**
     * Needs a non-null camera, which holds only between onStart and onStop.
     */
    static void startAutoFocus(CameraActivity activity) {
        activity.camera.autoFocus(new AutoFocusCallbackImpl(activity));
    }

    /**
     * The cover is reset before the preview restarts. Any exception, for example from a released
     * camera, is printed and swallowed.
     */
    static void restartPreview(CameraActivity activity) {
        try {
            activity.cover.reset();
            activity.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造UI界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera);
        UbRecorder.getInstance().newRecord("OverlayView", "Enter").commit();
        cover = (CameraCover) findViewById(R.id.cover);
        cover.setOnClickListener(new AutoFocusClickListener(this));
        ImageButton confirmButton = (ImageButton) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new FinishPhotoClickListener(this));
        ImageButton cancelPhotoButton = (ImageButton) findViewById(R.id.btn_cancel);
        cancelPhotoButton.setOnClickListener(new BackClickListener(this));
        ImageButton cancelButton = (ImageButton) findViewById(R.id.btn_back);
        cancelButton.setOnClickListener(new ExitClickListener(this));
        thumbnails[0] = (ImageView) findViewById(R.id.thumbnail_0);
        thumbnails[1] = (ImageView) findViewById(R.id.thumbnail_1);
        thumbnails[2] = (ImageView) findViewById(R.id.thumbnail_2);
        thumbnails[3] = (ImageView) findViewById(R.id.thumbnail_3);
        deleteButtons[0] = (ImageButton) findViewById(R.id.delete_0);
        deleteButtons[1] = (ImageButton) findViewById(R.id.delete_1);
        deleteButtons[2] = (ImageButton) findViewById(R.id.delete_2);
        deleteButtons[3] = (ImageButton) findViewById(R.id.delete_3);
        // All four delete buttons share onClick, which maps each id to its slot index.
        for (int i = 0; i < deleteButtons.length; i++) {
            deleteButtons[i].setOnClickListener(this);
        }

        preview = (Preview) findViewById(R.id.preview);

        ImageButton takePhoto = (ImageButton) findViewById(R.id.btn_take_photo);
        takePhoto.setOnClickListener(new TakePhotoClickListener(this));

        // When the extra is present, the whole list is replaced and redrawn.
        // CameraForMeizuActivity reads and writes the same key.
        if (getIntent().getStringArrayListExtra("tack_pictrue") != null) {
            pictures = getIntent().getStringArrayListExtra("tack_pictrue");
            updateThumbnails();
        }
    }

    /**
     * Decodes each stored path with inSampleSize 4, which is 1/4 of each side and 1/16 of the
     * pixels. Empty slots get the placeholder and a hidden delete button. Take-photo stays
     * clickable only below four pictures, and confirm only above zero. On OutOfMemoryError the
     * loop stops, confirm is left clickable and a gc is requested.
     */
    final void updateThumbnails() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        try {
            for (int i = 0; i < 4; i++) {
                if (i < pictures.size()) {
                    Bitmap bitmap = BitmapFactory.decodeFile((String) pictures.get(i), options);
                    thumbnails[i].setImageBitmap(bitmap);
                    deleteButtons[i].setVisibility(View.VISIBLE);
                } else {
                    thumbnails[i].setImageResource(R.drawable.thumb_background);
                    deleteButtons[i].setVisibility(View.GONE);
                }
            }
            if (pictures.size() >= 4) {
                findViewById(R.id.btn_take_photo).setClickable(false);
            } else {
                findViewById(R.id.btn_take_photo).setClickable(true);
            }
            if (pictures.size() == 0) {
                findViewById(R.id.btn_confirm).setClickable(false);
            } else {
                findViewById(R.id.btn_confirm).setClickable(true);
            }
        } catch (OutOfMemoryError error) {
            findViewById(R.id.btn_confirm).setClickable(true);
            System.gc();
        }
    }


    /*
     * 设置相机参数，判断是否支持相机
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Without camera hardware the screen shows a toast and closes before trying to open
        // anything.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            showToastMessage("no hardware");
            finish();
            return;
        }

        // openCamera returns null on failure, which also ends the screen.
        camera = openCamera();
        if (camera == null) {
            showToastMessage("resume failed");
            finish();
            return;
        }


        Camera.Parameters parameters = camera.getParameters();

        // Before API 8 (FROYO), setDisplayOrientation does not exist, so the rotation parameter is
        // set instead. Newer versions rotate the preview display itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            parameters.setRotation(90);
            camera.setParameters(parameters);
        } else {
            camera.setDisplayOrientation(90);
        }

        parameters.set("orientation", "portrait");

        // Asks for a 4:3 preview just above 480 rows. A null result keeps the camera's default
        // preview size.
        Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes(), 480);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        // Read back after setting, so the field holds the real size even when chooseSize found
        // nothing.
        previewSize = parameters.getPreviewSize();

        // Picture size uses the same 4:3 rule, with a target height of 600.
        size = chooseSize(parameters.getSupportedPictureSizes(), 600);
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }

        parameters.setFlashMode("auto");
        // JPEG is requested only when the camera lists it; otherwise the default format stays.
        if (parameters.getSupportedPictureFormats() != null
                && parameters.getSupportedPictureFormats().contains(ImageFormat.JPEG)) {
            parameters.setPictureFormat(ImageFormat.JPEG);
        }

        String previewSize =
                parameters.getPreviewSize().width + "," + parameters.getPreviewSize().height;
        String pictureSize =
                parameters.getPictureSize().width + "," + parameters.getPictureSize().height;

        // All parameter changes take effect together here, before the preview receives the camera.
        camera.setParameters(parameters);
        preview.setCamera(camera);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onStop() {
        // The preview is detached and the preview callback cleared before release. The field is
        // then nulled so openCamera and later code see no camera, and onStart opens a fresh one.
        super.onStop();

        if (camera != null) {
            preview.setCamera(null);
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }

        preview.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("OverlayView", "Show").commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("OverlayView", "Hidden").commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UbRecorder.getInstance().newRecord("OverlayView", "Back").commit();
    }

    @Override
    public void onClick(View view) {
        // Each delete id removes the path at its own slot index. remove(int) shifts later paths
        // down, and the redraw moves their thumbnails left. A delete button is visible only for
        // filled slots, so the index exists.
        switch (view.getId()) {
            case R.id.delete_0:
                pictures.remove(0);
                updateThumbnails();
                break;
            case R.id.delete_1:
                pictures.remove(1);
                updateThumbnails();
                break;
            case R.id.delete_2:
                pictures.remove(2);
                updateThumbnails();
                break;
            case R.id.delete_3:
                pictures.remove(3);
                updateThumbnails();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases any camera still held before opening, so two handles are never kept. Any exception
     * from Camera.open, for example when the camera is in use, yields null.
     */
    private Camera openCamera() {
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Keyed on the count after a photo is added: one, two and three show different tips, while
     * zero and four show none.
     */
    final void showTip() {
        switch (pictures.size()) {
            case 1:
                showCustomToast("太棒了！继续！", "多几个角度拍会更好呦");
                break;
            case 2:
                showCustomToast("怎么表现实际尺寸？", "放个东西在旁边做对比吧");
                break;
            case 3:
                showCustomToast("光线背景很重要", "高质量照片容易被推荐呦");
                break;
        }
    }

    /**
     * Keeps only sizes within 0.01 of a 4:3 ratio. The first match seeds best, and any later one
     * with height above target and below best's height replaces it. With 1440x1080, 960x720,
     * 640x480 and target 480, best goes 1080 then 720; 480 is not above the target, so 960x720
     * wins. A first entry already at or below target stays, and the result is null when the list
     * is null or has no 4:3 size.
     */
    private static Camera.Size chooseSize(List sizes, int target) {
        if (sizes == null) {
            return null;
        }

        Camera.Size best = null;

        for (Camera.Size size : (List<Camera.Size>) sizes) {
            float ratioW = ((float) size.width) / size.height;
            if (Math.abs(ratioW - 1.3333f) > 0.01) {
                continue;
            }

            if (best == null) {
                best = size;
            }

            if (size.height > target && size.height < best.height) {
                best = size;
            }
        }

        return best;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001: {
                // Request 1001 is a gallery pick. It is taken only when it succeeded, carries data
                // and a slot is free.
                if (resultCode == RESULT_OK && data != null && pictures.size() < 4) {
                    String photoPath = "";

                    if (data.getData().toString().startsWith("content:")) {
                        Cursor cursor = getContentResolver().query(data.getData(),
                                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                                null);
                        if (cursor != null && cursor.moveToFirst()) {
                            photoPath = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    } else if (data.getData().toString().startsWith("file://")) {
                        photoPath = data.getData().toString().replaceFirst("file://", "");
                    } else {
                        break;
                    }

                    try {
                        // A downscaled copy goes into the cache directory under an uptime-based
                        // name, so the stored path points to that copy. Any exception is printed
                        // and leaves the list unchanged.
                        Bitmap bitmap = BitmapUtils.decodeScaledFile(new File(photoPath));
                        String filename =
                                String.format("temp_%s.jpg", SystemClock.uptimeMillis());
                        File file = new File(getCacheDir(), filename);
                        BitmapUtils.saveJpeg(bitmap, file);
                        pictures.add(file.getAbsolutePath());
                        showTip();
                        updateThumbnails();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
