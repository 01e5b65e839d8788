package cn.m15.lib.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cn.m15.app.sanbailiang.util.BitmapUtils;

import java.io.File;

/**
 * Crops the image of the intent's data Uri to aspectX:aspectY around its centre, scales it to
 * outputX x outputY and returns the file Uri of the JPEG written to the cache dir.
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bitmap source = BitmapUtils.decodeScaledFile(new File(intent.getData().getPath()));
		if (source == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		float ratio = (float) intent.getIntExtra("aspectX", 1) / intent.getIntExtra("aspectY", 1);
		Bitmap cropped = BitmapUtils.cropToRatio(source, ratio);
		Bitmap scaled = Bitmap.createScaledBitmap(cropped, intent.getIntExtra("outputX", cropped.getWidth()),
				intent.getIntExtra("outputY", cropped.getHeight()), true);
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		BitmapUtils.saveJpeg(scaled, file);
		setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		finish();
	}
}
