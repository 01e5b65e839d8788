/*
 * Lets the user take or choose a photo, then shrinks it to fit 600×600 and saves it as a JPEG on
 * external storage. showPickDialog records the storage state in sdCardMounted, creates the DCIM
 * folders and shows a two-item dialog whose PickDialogListener starts the camera or the gallery
 * picker. For a gallery result, handlePickResult resolves the file path and reads the image bounds
 * into static fields. decodeScaledImage then uses those fields to subsample the image, scales it
 * through scaleAndCrop and writes it with saveBitmap. Because these steps pass data through static
 * fields, they must run in that order.
 */
package cn.m15.app.sanbailiang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.m15.app.sanbailiang.R;
import cn.m15.app.sanbailiang.TsbApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 图片选择与处理工具类
 */
public final class PhotoPicker {

	/**
	 * Toasts and content queries use the application object, so they need no activity.
	 */
	static Context appContext = TsbApp.getInstance();
	/**
	 * Written by showPickDialog and read by PickDialogListener when the camera item is chosen.
	 */
	public static boolean sdCardMounted;

	/**
	 * Set by handlePickResult and read by decodeScaledImage; imageWidth and imageHeight carry the
	 * full-size bounds between the same two calls.
	 */
	static String imagePath = null;
	private static int imageWidth;
	private static int imageHeight;

	private static final String tsbStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 显示拍照，还是显示照片/图像选择器框
	 * 
	 * @param activity
	 *            activity
	 */
	public static void showPickDialog(final Activity activity,final ArrayList pictures) {
		ContextThemeWrapper ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Light);

		// Index 0 is the camera and index 1 the gallery, matching the cases in
		// PickDialogListener.onClick.
		String[] choices = new String[] {
		      activity.getString(R.string.use_photo_camera), activity.getString(R.string.use_photo_gallery) };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctw,android.R.layout.simple_list_item_1, choices);

		String status = Environment.getExternalStorageState();

		// The check runs on each call, so the flag reflects the storage state when the dialog
		// opened.
		if (android.os.Environment.MEDIA_MOUNTED.equals(status)) {// 判断是否有SD卡
			sdCardMounted = true;
		} else {
			sdCardMounted = false;
		}

		if (sdCardMounted) {
			File folder = new File(Environment.getExternalStorageDirectory() + "/DCIM");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File folder1 = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
			if (!folder1.exists()) {
				folder1.mkdirs();
			}
			File tempTsbFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + "Daozher");
			if (!tempTsbFile.exists()) {
				tempTsbFile.mkdirs();
			}
		} else {
			Toast.makeText(appContext, R.string.msg_sd_not_mounted, Toast.LENGTH_SHORT).show();
		}

		// A checked item of -1 shows the list with nothing preselected, and picking an item calls
		// the listener.
		new AlertDialog.Builder(ctw)
		      .setTitle(R.string.select_img_source)
		      .setSingleChoiceItems(adapter, -1, new PickDialogListener(activity,pictures)).show();
	}

	/**
	 * 启动图片选择Activity
	 * 
	 * @param activity
	 *            activity
	 */
	public static void startPickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		// 设置文件类型
		intent.setType("image/*");
		intent.putExtra("noFaceDetection", false);
		// The chosen image comes back to the activity's onActivityResult with request code 1015,
		// and its intent is what handlePickResult takes.
		activity.startActivityForResult(intent, 1015);
	}

	/**
	 * Activity处理返回结果
	 * 
	 * @param data
	 *            intent
	 * 
	 * @return String
	 */
	public static String handlePickResult(Intent data) {
		// A null intent returns "", while a URI that resolves to no path returns null.
		if (data == null) {
			return "";
		} else {
			String myuri = data.getData().toString();
			if (myuri.startsWith("content:")) {
				Uri mUri;
				mUri = data.getData();
				Cursor pickCursor = appContext.getContentResolver().query(mUri, new String[] { MediaStore.Images.ImageColumns.DATA }, null,
				      null, null);
								
				if (pickCursor != null) {
					if (pickCursor.moveToFirst()) {
						imagePath = pickCursor.getString(pickCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					}
					pickCursor.close();
				}
			} else if (myuri.startsWith("file:")) {
				imagePath = Uri.decode(myuri.replaceFirst("file://", ""));
			}
			if (imagePath == null) {
				return null;
			}
			InputStream stream = null;
			try {
				stream = new FileInputStream(imagePath);
				BitmapFactory.Options bounds = new BitmapFactory.Options();
				// inJustDecodeBounds reads only the header, filling outWidth and outHeight without
				// allocating pixels; decodeScaledImage needs these sizes.
				bounds.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(stream, null, bounds);
				imageWidth = bounds.outWidth;
				imageHeight = bounds.outHeight;

			} catch (FileNotFoundException e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
			// decodeScaledImage opens its own stream because this one has been read and closed.
			return decodeScaledImage();
		}
	}

	/**
	 * 缩放图片并保存，返回保存路径
	 */
	private static String decodeScaledImage() {
		final int THUMBNAIL_WIDTH = 600;
		final int THUMBNAIL_HEIGHT = 600;
		InputStream stream = null;
		try {
			stream = new FileInputStream(imagePath);
			BitmapFactory.Options options;
			// resizeScale doubles until the full size divided by its square fits within 600. For
			// 4000×3000, at 2 the width gives 4000/4=1000, which is too big; at 4 it gives
			// 4000/16=250 and 3000/16=187, so inSampleSize is 4 and the decoded bitmap is about
			// 1000×750.
			int resizeScale = 1;
			do {
				resizeScale *= 2;
			} while (imageWidth / (resizeScale * resizeScale) > THUMBNAIL_WIDTH
			      || imageHeight / (resizeScale * resizeScale) > THUMBNAIL_HEIGHT);
			options = new BitmapFactory.Options();
			options.inSampleSize = resizeScale;
			
			Bitmap sampledBitmap = BitmapFactory.decodeStream(stream, null, options);
			
			// 计算缩放比例
			float scale, newScale;
			int newWidth = 0;
			int newHeight = 0;
			// Continuing 4000×3000, the sampled bitmap is wider than tall, so scale = 4000/600 ≈
			// 6.67 and the target is 600×(int)(3000/6.67) = 600×450.
			if (sampledBitmap.getWidth() > sampledBitmap.getHeight()) {
				scale = imageWidth / (float) THUMBNAIL_WIDTH;
				newWidth = THUMBNAIL_WIDTH;
				newHeight = (int) (imageHeight / scale);
				newScale = scale;
			} else {
				scale = imageHeight / (float) THUMBNAIL_HEIGHT;
				newWidth = (int) (imageWidth / scale);
				newHeight = THUMBNAIL_HEIGHT;
				newScale = scale;
			}
			Matrix matrix = new Matrix();
			// scaleAndCrop overwrites this matrix with its own scale, so newScale does not reach
			// the final bitmap.
			matrix.setScale(newScale, newScale);
			Bitmap resizedBitmap = scaleAndCrop(matrix, sampledBitmap, newWidth, newHeight);
			// 保存图片
			return saveBitmap(resizedBitmap);
		} catch (FileNotFoundException e) {
		} catch (OutOfMemoryError err) {
		} catch (NullPointerException ne) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		// Reached after a missing file, an OutOfMemoryError, or a null decoded bitmap (whose
		// getWidth call throws the caught NullPointerException).
		return null;
	}

	/**
	 * 将图片保存到Sd卡
	 * 
	 * @param bm
	 *            bm
	 * 
	 * @return String
	 */
	private static String saveBitmap(Bitmap bm) {
		String filePath = null;
		try {
			File f = new File(tsbStorageDir + "/taoshenbian/image/");
			if (!f.exists()) {
				File f2 = new File(tsbStorageDir + "/taoshenbian/image/");
				f2.mkdirs();
			}

			// Files are named by the current time in milliseconds under <external
			// storage>/taoshenbian/image/.
			filePath = tsbStorageDir + "/taoshenbian/image/" + System.currentTimeMillis() + ".jpg";
			File file = new File(filePath);
			BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));

			try {
				// Written as JPEG at quality 80, and the stream is closed in finally even if
				// compress throws.
				bm.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
				outStream.flush();
			} finally {
				outStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any IO failure returns null rather than the path of a partly written file.
			filePath = null;
		}
		return filePath;
	}

	/**
	 * 处理Bitmap
	 * 
	 * @param startMatrix
	 *            startMatrix
	 * @param bitmap
	 *            bitmap
	 * @param overrideWidth
	 *            overrideWidth
	 * @param overrideHeight
	 *            overrideHeight
	 * 
	 * @return Bitmap
	 */
	public static Bitmap scaleAndCrop(Matrix startMatrix, Bitmap bitmap, int overrideWidth, int overrideHeight) {
		Matrix matrix = null;
		int outWidth = bitmap.getWidth();
		int outHeight = bitmap.getHeight();

		// Do we need to rescale?
		float aspectRatio = outWidth / (float) outHeight;
		float desiredRatio = overrideWidth / (float) overrideHeight;
		// Continuing the example, a 1000×750 bitmap with a 600×450 target has equal ratios, so the
		// else branch scales by 600/1000 = 0.6 to 600×450 and both crop offsets are 0.
		if (aspectRatio > desiredRatio) {
			// Width is weighted too heavily: scale to the target height
			float scale = overrideHeight / (float) outHeight;

			// Rescale unless it would only shrink by up to 10%
			if (scale < 0.9f || scale > 1f) {
				// Scales from 0.9 through 1 leave the bitmap unscaled; otherwise the caller's
				// matrix is replaced by this scale, not combined with it.
				startMatrix.setScale(scale, scale);

				matrix = startMatrix;
			}
		} else {
			// Height is weighted too heavily: scale to the target width
			float scale = overrideWidth / (float) outWidth;

			if (scale < 0.9f || scale > 1f) {
				startMatrix.setScale(scale, scale);
				matrix = startMatrix;
			}
		}

		// If we don't need to modify with a matrix, use the bitmap as is
		Bitmap scaledBitmap;
		if (matrix != null) {
			scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} else {
			scaledBitmap = bitmap;
		}
		// The input bitmap is recycled once a scaled copy exists, so callers must not use it
		// afterwards.
		if (scaledBitmap != bitmap) {
			bitmap.recycle();
		}

		// Crop the centre to the desired size
		int xOffset = Math.max(0, scaledBitmap.getWidth() - overrideWidth);
		int yOffset = Math.max(0, scaledBitmap.getHeight() - overrideHeight);

		// Half of each excess is trimmed from each side to centre the crop, so 700 wide into 600
		// starts at x=50.
		Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap, xOffset / 2, yOffset / 2, overrideWidth, overrideHeight);
		if (croppedBitmap != scaledBitmap) {
			scaledBitmap.recycle();
		}
		scaledBitmap = croppedBitmap;

		return scaledBitmap;
	}
}
