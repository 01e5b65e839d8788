/*
 * Implements a second camera screen, built on PreviewForMeizu, that collects up to four photos and
 * shows path i in thumbnail slot 3 - i. onCreate sizes the preview from the display and a resource
 * percentage, then starts camera setup on a background thread. It wires the buttons, restores
 * paths from "tack_pictrue" and enables an orientation listener whose last reading the shutter
 * snaps to a multiple of 90. Captured data passes through the static helpers: readPictureSize must
 * run first, because decodePicture scales by the static pictureWidth and pictureHeight it fills,
 * and savePhoto appends each file to photoPaths. Confirm and any onPause both return the path list
 * as RESULT_OK and finish.
 */
package cn.m15.app.sanbailiang.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.ui.widget.PreviewForMeizu;
import cn.m15.lib.tracking.UbRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 魅族手机自定义相机
 *
 */
public class CameraForMeizuActivity extends Activity implements PreferenceManager.OnActivityDestroyListener,
        View.OnClickListener, Thread.UncaughtExceptionHandler {
    /**
     * 照片宽
     */
    static int pictureWidth;
    /**
     * 照片高
     */
    static int pictureHeight;
    /**
     * Its previewing flag gates every click in onClick and the back key, and the shutter clears
     * it.
     */
    PreviewForMeizu preview;
    /**
     * 返回按钮
     */
    private ImageButton backButton;
    /**
     * 保存照片按钮
     */
    ImageButton confirmButton;
    /**
     * 拍照按钮
     */
    ImageButton shutterButton;

    /**
     * Shown in reverse order: slot 3 - i holds photoPaths.get(i).
     */
    ImageView[] thumbnails = new ImageView[4];

    /**
     * The delete buttons follow the same reversed order as the thumbnails.
     */
    ImageButton[] deleteButtons = new ImageButton[4];
    /**
     * 已拍摄照片的数量
     */
    int photoCount = 0;

    /**
     * Raw list of absolute path strings; photoCount is reset to its size after each change.
     */
    ArrayList photoPaths = new ArrayList();
    private OrientationEventListener orientationListener;
    /**
     * Read when the shutter is pressed. While it stays ORIENTATION_UNKNOWN (-1), the shot is
     * treated as 0 degrees.
     */
    int lastOrientation=OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Set when a delete starts and cleared at the end of updateControls, so a second delete is
     * ignored until the redraw has run.
     */
    private boolean busy;
    // 外部存储根目录
    private static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * 拍照后图片存储的路径
     */
    private static String lastPhotoPath;

    /**
     * Thin wrapper that exposes the private scaler. pictureWidth and pictureHeight must already be
     * set by readPictureSize.
     */
    static Bitmap decodePicture(float size, byte[] data) {
        return decodeScaledBitmap(size, data);
    }

    /**
     * Thin wrapper over rotateBitmap. The input bitmap is not recycled.
     */
    static Bitmap rotatePicture(Bitmap bitmap, int degrees) {
        return rotateBitmap(bitmap, degrees);
    }

    /**
     * 只解析照片尺寸，不加载像素
     */
    static void readPictureSize(byte[] data) {
        // With inJustDecodeBounds set, decodeByteArray returns no bitmap but fills outWidth and
        // outHeight. These are stored in static fields shared by every instance.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        pictureWidth = options.outWidth;
        pictureHeight = options.outHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler covers every thread in the process. It is installed before the
        // camera thread starts, so failures there also reach uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 开启保持屏幕高亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_camera_meizu);
        UbRecorder.getInstance().newRecord("OverlayView", "Enter").commit();

        DisplayMetrics displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        preview = (PreviewForMeizu) findViewById(R.id.preview);

        // Parsed with Double.valueOf, so a non-numeric resource string throws
        // NumberFormatException here.
        double percent= Double.valueOf(getString(R.string.preview_size_percent));
        preview.setPreviewSize(displayMetrics.widthPixels,displayMetrics.heightPixels ,percent);


        // Camera setup runs on its own thread and receives this activity.
        new Thread(new CameraInitRunnable(this)).start();

        thumbnails[0] = (ImageView) findViewById(R.id.image0);
        thumbnails[1] = (ImageView) findViewById(R.id.image1);
        thumbnails[2] = (ImageView) findViewById(R.id.image2);
        thumbnails[3] = (ImageView) findViewById(R.id.image3);
        deleteButtons[0] = (ImageButton) findViewById(R.id.delete_0);
        deleteButtons[1] = (ImageButton) findViewById(R.id.delete_1);
        deleteButtons[2] = (ImageButton) findViewById(R.id.delete_2);
        deleteButtons[3] = (ImageButton) findViewById(R.id.delete_3);
        backButton = (ImageButton) findViewById(R.id.camera_cancel);
        confirmButton = (ImageButton) findViewById(R.id.camera_ok);
        shutterButton = (ImageButton) findViewById(R.id.camera_tackpictrue);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        shutterButton.setOnClickListener(this);
        preview.autoFocus();
        for (int i = 0; i < deleteButtons.length; i++) {
            deleteButtons[i].setOnClickListener(this);
        }

        // Restoring from the extra also syncs photoCount. Confirm is enabled with its active
        // background only when paths exist, and the shutter is disabled once all four slots are
        // full.
        if (getIntent().getStringArrayListExtra("tack_pictrue") != null) {

            photoPaths = getIntent().getStringArrayListExtra("tack_pictrue");
            photoCount = photoPaths.size();
            refreshThumbnails();
            if (photoPaths.size() > 0) {
                confirmButton.setBackgroundResource(R.drawable.camera_ok_background);
                confirmButton.setClickable(true);
                if (photoPaths.size() == 4) {
                    shutterButton.setClickable(false);
                    shutterButton.setBackgroundResource(R.drawable.meizu_shutter_disable);
                } else {
                    shutterButton.setClickable(true);
                    shutterButton.setBackgroundResource(R.drawable.meizu_shutter);
                }
            } else {
                confirmButton.setClickable(false);
                shutterButton.setClickable(true);
                confirmButton.setBackgroundResource(R.drawable.camera_not_ok_background);
                shutterButton.setBackgroundResource(R.drawable.meizu_shutter);
            }
        } else {
            // Without the extra only confirm is disabled, and the shutter keeps its layout state.
            confirmButton.setClickable(false);
        }


        // The listener is enabled here, enabled again in onResume and disabled in onPause.
        orientationListener = new OrientationListener(this, this);
    orientationListener.enable();
    }


    /**
     * The loop doubles scale at least once, so inSampleSize is never below 2. For 3264x2448 and
     * size 1000, it gives 2 (1632 is too wide), then 4 (816x612 fits). A landscape bitmap targets
     * width 1000 and height 2448 / 3.264 = 750. Since 816/612 is not wider than 1000/750, scalef =
     * 1000 / 816 is about 1.23 and the bitmap is enlarged to about 1000x750. Scale factors from
     * 0.9 to 1.0 skip resampling. OutOfMemoryError or a null decode result gives null.
     */
    private static Bitmap decodeScaledBitmap(float size, byte[] data) {
        try {
            int scale = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            do {
                scale *= 2;
            } while (pictureWidth / scale > size || pictureHeight / scale > size);
            options.inSampleSize = scale;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int width;
            int height;
            float ratio;

            if (bitmap.getWidth() > bitmap.getHeight()) {
                ratio = pictureWidth / size;
                width = (int) size;
                height = (int) (pictureHeight / ratio);
            } else {
                ratio = pictureHeight / size;
                width = (int) (pictureWidth / ratio);
                height = (int) size;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(ratio, ratio);

            bitmap.getWidth();
            bitmap.getHeight();

            float rw = (float) bitmap.getWidth();
            float rh = (float) bitmap.getHeight();
            if (rw / rh > (float) width / height) {
                float scalef = height / rh;
                if (scalef < 0.9f || scalef > 1.0f) {
                    matrix.setScale(scalef, scalef);
                } else {
                    matrix = null;
                }
            } else {
                float scalef = width / rw;
                if (scalef < 0.9f || scalef > 1.0f) {
                    matrix.setScale(scalef, scalef);
                } else {
                    matrix = null;
                }
            }

            Bitmap scaled = bitmap;
            if (matrix != null) {
                scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            }
            // createBitmap can hand back the same instance, so the source is recycled only when a
            // new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            // The crop is centred: each offset is half the overshoot, and max(0, ...) keeps the
            // offsets non-negative.
            int cropWidth = Math.max(0, scaled.getWidth() - width);
            int cropHeight = Math.max(0, scaled.getHeight() - height);
            Bitmap cropped = Bitmap.createBitmap(scaled, cropWidth / 2, cropHeight / 2, width, height);
            if (cropped != scaled) {
                scaled.recycle();
            }
            return cropped;
        } catch (OutOfMemoryError e) {
            System.gc();
            e.getMessage();
        } catch (NullPointerException e) {
            e.getMessage();
        }
        return null;

    }

    /**
     * Rotates the image 90 degrees and writes it as JPEG at quality 80. The stream is closed in
     * finally even when compress or flush fails. The path is stored in lastPhotoPath and
     * photoPaths only after a successful write; an IOException returns null and leaves the list
     * unchanged.
     */
    final String savePhoto(Bitmap bitmap) {
        try {
            if (!new File(storageDir + "/taoshenbian/image/").exists()) {
                new File(storageDir + "/taoshenbian/image/").mkdirs();// 判断在磁盘上是否有这个路径，如果没有就创建这个路径
            }
            lastPhotoPath = storageDir + "/taoshenbian/image/" + System.currentTimeMillis() + ".jpg";// 每次拍照都重新获取一个不同的路径
            File file = new File(lastPhotoPath);
            bitmap = rotateBitmap(bitmap, 90);
            BufferedOutputStream stream =
                    new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                stream.flush();
            } finally {
                stream.close();
            }
            photoPaths.add(lastPhotoPath);
            return lastPhotoPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a new filtered bitmap rotated by the given degrees and leaves the input as it is.
     */
    private static Bitmap rotateBitmap(Bitmap b, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

        return b;
    }

    @Override
    public void onClick(View v) {
        // While the preview is not previewing, for example during a capture, every button
        // including back and confirm is ignored.
        if (!preview.previewing) {
            return;
        }

        switch (v.getId()) {
            // Ids map to indexes in reverse because of the 3 - i slot order: delete_3 removes path
            // 0. The size guard makes sure that index exists.
            case R.id.delete_3:
                if (!busy) {
                    if (photoPaths.size() > 0) {
                        busy = true;
                        photoPaths.remove(0);
                        deleteButtons[0].setVisibility(View.GONE);
                        photoCount = photoPaths.size();
                        updateControls();
                    }
                }
                break;
            case R.id.delete_2:
                if (!busy) {
                    if (photoPaths.size() > 1) {
                        busy = true;
                        photoPaths.remove(1);
                        deleteButtons[1].setVisibility(View.GONE);
                        photoCount = photoPaths.size();
                        updateControls();
                    }
                }
                break;
            case R.id.delete_1:
                if (!busy) {
                    if (photoPaths.size() > 2) {
                        busy = true;
                        photoPaths.remove(2);
                        deleteButtons[2].setVisibility(View.GONE);
                        photoCount = photoPaths.size();
                        updateControls();
                    }
                }
                break;
            case R.id.delete_0:
                if (!busy) {
                    if (photoPaths.size() > 3) {
                        busy = true;
                        photoPaths.remove(3);// 删除最后一个
                        deleteButtons[3].setVisibility(View.GONE);
                        photoCount = photoPaths.size();
                        updateControls();
                    }
                }
                break;
            // Leaves without setting a result; the thumbnails are cleared first.
            case R.id.camera_cancel:
                for (int i = 0; i < 4; i++) {
                    thumbnails[i].setImageBitmap(null);
                }
                UbRecorder.getInstance().newRecord("OverlayView", "Back").commit();
                finish();
                break;
            case R.id.camera_tackpictrue:

                if (preview.previewing) {
                    // Cleared at once so a second tap cannot start another capture before the
                    // focus callback runs.
                    preview.previewing = false;
                    shutterButton.setClickable(false);
                    shutterButton.setBackgroundResource(R.drawable.meizu_shutter_disable);
                    // Adds 90 to the sensor reading, then snaps it to the nearest multiple of 90.
                    // For example, 300 becomes 390 % 360 = 30 and snaps to 0, while 100 becomes
                    // 190 and snaps to 180. An unknown reading gives 0.
                    int orientation = -1;
                    if (lastOrientation!=-1){
                        orientation = lastOrientation + 90;
                    }
                    orientation = (orientation == -1 ? 0 : orientation) % 360;
                    if (orientation < 45) {
                        orientation = 0;
                    } else if (orientation < 135) {
                        orientation = 90;
                    } else if (orientation < 225) {
                        orientation = 180;
                    } else if (orientation < 315) {
                        orientation = 270;
                    } else {
                        orientation = 0;
                    }
                    String orientationMsg="mLastOrientation = "+lastOrientation+", orientation = "+orientation;
                    // The snapped angle goes with the callback that the preview runs through
                    // setFocusListener.
                    preview.setFocusListener(new PhotoReadyCallback(this, orientation));
                }
                break;
            case R.id.camera_ok:
                Intent intent = new Intent();
                // Returns the current paths under the same key used to restore them in onCreate.
                intent.putExtra("tack_pictrue", photoPaths);
                setResult(RESULT_OK, intent);
                UbRecorder.getInstance().newRecord("OverlayView", "FinishTakePhoto").commit();
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Clears all four slots, then decodes each file at full size and rotates it 270 degrees,
     * undoing savePhoto's 90. Each result goes into slot 3 - i, and an OutOfMemoryError leaves
     * that slot on the placeholder. It then clears busy and sets clickability; unlike onCreate, it
     * does not change button backgrounds.
     */
    private void updateControls() {
        for (int i = 0; i < 4; i++) {
            thumbnails[i].setImageResource(R.drawable.thumb_background);
            deleteButtons[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < photoPaths.size(); i++) {
            try {
                Bitmap bitmap =
                        rotateBitmap(BitmapFactory.decodeFile((String) photoPaths.get(i)), 270);
                thumbnails[3 - i].setImageBitmap(bitmap);
                deleteButtons[3 - i].setVisibility(View.VISIBLE);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        busy = false;
        if (photoPaths.size() > 0) {
            confirmButton.setClickable(true);
            if (photoPaths.size() == 4) {
                shutterButton.setClickable(false);
            } else {
                shutterButton.setClickable(true);
            }

        } else {
            confirmButton.setClickable(false);
            shutterButton.setClickable(true);

        }
    }

    /**
     * Same drawing as updateControls but leaves busy and the buttons alone; onCreate uses it when
     * restoring paths.
     */
    private void refreshThumbnails() {
        for (int i = 0; i < 4; i++) {
            thumbnails[i].setImageResource(R.drawable.thumb_background);
            deleteButtons[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < photoPaths.size(); i++) {
            try {
                Bitmap bitmap =
                        rotateBitmap(BitmapFactory.decodeFile((String) photoPaths.get(i)), 270);
                thumbnails[3 - i].setImageBitmap(bitmap);
                deleteButtons[3 - i].setVisibility(View.VISIBLE);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UbRecorder.getInstance().newRecord("OverlayView", "Show").commit();
        orientationListener.enable();
    }

    /**
     * Any pause, not only confirm, returns the paths as RESULT_OK and closes the screen, so a
     * later resume never finds this activity again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        UbRecorder.getInstance().newRecord("OverlayView", "Hidden").commit();
        orientationListener.disable();
        Intent intent = new Intent();
        intent.putExtra("tack_pictrue", photoPaths);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onActivityDestroy() {
        preview.stopCamera();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        preview.stopCamera();
        ex.printStackTrace();
        System.exit(0);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a capture is in progress, and the thumbnails are cleared before
        // leaving.
        if (preview.previewing) {
            for (int i = 0; i < 4; i++) {
                thumbnails[i].setImageBitmap(null);
            }
            UbRecorder.getInstance().newRecord("OverlayView", "Back").commit();
            super.onBackPressed();
        }
    }
}
