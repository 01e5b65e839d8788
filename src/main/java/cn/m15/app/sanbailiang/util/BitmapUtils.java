/*
 * Decodes images from files or byte arrays at reduced size, scales and centre-crops them, and
 * rotates, crops, saves or compresses bitmaps. Each decoder first reads only the bounds, picks a
 * power-of-two inSampleSize from them and decodes. It then hands the result and a target size to
 * cropCenter or PhotoPicker.scaleAndCrop. The helpers that take a Bitmap recycle it (saveJpeg only
 * after a successful write), so a caller must not touch its argument afterwards. The decoders
 * report failure as null.
 */
package cn.m15.app.sanbailiang.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

	private static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/.imageloader/";

	/**
	 * Decodes only the header, filling outWidth and outHeight without allocating pixels; returns
	 * null if the file cannot be opened.
	 */
	private static final Options readImageBounds(final String path) {
		InputStream imageStream = null;
		try {
			imageStream = new FileInputStream(path);
			Options options = new Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(imageStream, null, options);
			return options;
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (imageStream != null) {
				try {
					imageStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns null for a missing file, an unreadable header, out-of-memory, or a null decode
	 * result that makes src.getWidth throw.
	 */
	public static Bitmap loadScaledBitmap(final float scaleSize, final String path) {
		if (!new File(path).exists()) {
			return null;
		}

		Options options = readImageBounds(path);
		if (options == null) {
			return null;
		}

		int origHeight = options.outHeight;
		int origWidth = options.outWidth;

		int ratio = 1;

		InputStream imageStream = null;
		try {
			imageStream = new FileInputStream(path);

			options = new Options();
			// The test divides by ratio squared and ratio starts at 2. For width 3000 and
			// scaleSize 600, 3000/4 = 750 is still too large but 3000/16 = 187 is not, so
			// inSampleSize becomes 4.
			do {
				ratio *= 2;
			} while ((origWidth / (ratio * ratio) > scaleSize) || (origHeight / (ratio * ratio) > scaleSize));

			options.inSampleSize = ratio;
			Bitmap src = BitmapFactory.decodeStream(imageStream, null, options);
			float scale, newWidth, newHeight;
			// Orientation is judged on the decoded bitmap, but the scale comes from the original
			// size: 3000x2000 gives scale 5 and a 600x400 target.
			if (src.getWidth() > src.getHeight()) {
				scale = (float) origWidth / scaleSize;
				newWidth = scaleSize;
				newHeight = (float) origHeight / scale;

			} else {
				scale = (float) origHeight / scaleSize;
				newWidth = (float) origWidth / scale;
				newHeight = scaleSize;
			}
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			return PhotoPicker.scaleAndCrop(matrix, src, (int) newWidth, (int) newHeight);
		} catch (FileNotFoundException e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (NullPointerException e1) {
			return null;
		} finally {
			if (imageStream != null) {
				try {
					imageStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Two-pass decode targeting 600 on the longer side. A 4000x3000 file samples at 8 to about
	 * 500x375 and targets 600x450, and cropCenter then scales it by 1.2 to fill that size. IO,
	 * null-decode and out-of-memory failures are logged and return null.
	 */
	public static Bitmap decodeScaledFile(final File file) {
		Bitmap scaledBitmap = null;
		float scaleSize = 600;
		try {
			FileInputStream is = new FileInputStream(file);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, o);
			is.close();

			final int originW = o.outWidth, originH = o.outHeight;
			int ratio = 1;

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// Here ratio divides once per step and stops when both sides fit within 600; the
			// minimum is still 2.
			do {
				ratio *= 2;
			} while ((originW / ratio > scaleSize) || (originH / ratio > scaleSize));
			o2.inSampleSize = ratio;
			is = new FileInputStream(file);
			Bitmap src;
			try {
				src = BitmapFactory.decodeStream(is, null, o2);
			} finally {
				is.close();
			}
			
			int newWidth;
			int newHeight;
			float scale;
            if (src.getWidth() > src.getHeight()) {
                scale = (float) originW / scaleSize;
                newWidth = (int) scaleSize;
                newHeight = (int) ((float) originH / scale);

            } else {
                scale = (float) originH / scaleSize;
                newWidth = (int) ((float) originW / scale);
                newHeight = (int) scaleSize;
            }

			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);

			scaledBitmap = cropCenter(matrix, src, newWidth, newHeight);
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return scaledBitmap;
	}

	/**
	 * Unlike the file variant, ratio may stay at 1 and stops growing as soon as either side is at
	 * most 600, and the branch below fixes the shorter side at 600. For example, a 1200x1800 array
	 * decodes at ratio 2 to 600x900, targets 600x900, and needs no further scaling.
	 */
	public static Bitmap decodeScaledBytes(final byte[] bytes) {
		Bitmap ret = null;
		float scaleSize = 600;
		float newWidth, newHeight;
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

		final int originW = options.outWidth;
		final int originH = options.outHeight;
		int ratio = 1;
		float scale;

		String info = "w=" + originW + "h=" + originH;

		try {
			Options decodeOptions = new Options();
			while (originW / ratio > scaleSize && originH / ratio > scaleSize) {
				ratio *= 2;
			}

			decodeOptions.inSampleSize = ratio;

			Bitmap src = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);

			if (src.getWidth() < src.getHeight()) {
				scale = (float) originW / scaleSize;
				newWidth = scaleSize;
				newHeight = (float) originH / scale;

			} else {
				scale = (float) originH / scaleSize;
				newWidth = (float) originW / scale;
				newHeight = scaleSize;
			}
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);

			info += String.format("nw=%d, nh=%d", (int) newWidth, (int) newHeight);

			ret = cropCenter(matrix, src, (int) newWidth, (int) newHeight);
		} catch (OutOfMemoryError e) {
			System.gc();
		} catch (NullPointerException e1) {
		}
		return ret;

	}

	/**
	 * Scales src so it covers newW x newH, fitting the height when src is relatively wider and the
	 * width otherwise, then cuts the centred newW x newH region. The matrix object is reused but
	 * its scale is reset here, so the caller's scale does not carry over. Both src and the scaled
	 * intermediate are recycled when a new bitmap replaces them.
	 */
	private static Bitmap cropCenter(final Matrix matrix, final Bitmap src, final int newW, final int newH) {

		final int w = src.getWidth();
		final int h = src.getHeight();

		float scale = 1.0f;
		Matrix m = null;
		if (((float) w / h) > (float) newW / newH) {
			scale = (float) newH / h;
			// Skipping factors between 0.9 and 1 still leaves src at least as large as the target
			// on both axes, so the crop below never needs a negative offset.
			if (scale >= 0.9f && scale <= 1.0f) {
				// If the scale is pretty close (0.9 <= scale <= 1) to the target size,
				// just ignore it.
				// So just use the original bitmap.
			} else {
				m = matrix;
				m.setScale(scale, scale);
			}
		} else {
			scale = (float) newW / w;
			if (scale >= 0.9f && scale <= 1.0f) {
				// If the scale is pretty close (0.9 <= scale <= 1) to the target size,
				// just ignore it.
				// So just use the original bitmap.
			} else {
				m = matrix;
				m.setScale(scale, scale);
			}
		}

		Bitmap scaledSrc = src;
		if (m != null) {
			scaledSrc = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		}

		if (scaledSrc != src) {
			src.recycle();
		}
		// Half of any excess on each axis is skipped so the crop is centred; a 700-wide scaled
		// image cropped to 600 starts at x = 50.
		int diffW = Math.max(0, scaledSrc.getWidth() - newW);
		int diffH = Math.max(0, scaledSrc.getHeight() - newH);
		Bitmap dest = Bitmap.createBitmap(scaledSrc, diffW / 2, diffH / 2, newW, newH);
		if (dest != scaledSrc) {
			scaledSrc.recycle();
		}
		return dest;

	}

	/**
	 * Writes a JPEG at quality 80 and recycles src only after the stream closes without error. On
	 * failure it returns false and src stays usable.
	 */
	public static boolean saveJpeg(final Bitmap src, final File file) {
		try {
			BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
			try {
				src.compress(CompressFormat.JPEG, 80, stream);
				stream.flush();
			} finally {
				stream.close();
			}
			src.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Rotating by 90 degrees swaps width and height. Because src is recycled, only the returned
	 * bitmap is valid afterwards.
	 */
	public static Bitmap rotateBitmap90(final Bitmap src) {
		Matrix m = new Matrix();
		m.setRotate(90);
		Bitmap ret = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
		src.recycle();
		return ret;
	}

	/**
	 * Crops the centred part of width:height ratio (a strip of width height*ratio from a wider
	 * picture, of height width/ratio from a taller one), then keeps the bottom square of its
	 * shorter side. For example, 1000x600 with ratio 0.75 gives a 450x600 strip from x = 275, then
	 * the bottom 450x450; 640x1136 with ratio 1 gives 640x640 from y = 248. Recycles src and
	 * returns null on out of memory.
	 */
	public static Bitmap cropToRatio(final Bitmap src, final float ratio) {
		Bitmap ret = null;
		try {
			int w = Math.min(src.getWidth(), (int) (src.getHeight() * ratio));
			int h = Math.min(src.getHeight(), (int) (src.getWidth() / ratio));
			Bitmap bitmap = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
			if (bitmap != src) {
				src.recycle();
			}

			ret = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - Math.min(bitmap.getWidth(), bitmap.getHeight()), Math
					.min(bitmap.getWidth(), bitmap.getHeight()), Math.min(bitmap.getWidth(), bitmap.getHeight()));
			if (ret != bitmap) {
				bitmap.recycle();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Compresses to JPEG at quality 70 in memory and recycles src before returning the bytes.
	 * Closing a ByteArrayOutputStream has no effect, so the close only guards the catch.
	 */
	public static byte[] toJpegBytes(final Bitmap src) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		src.recycle();
		byte[] ret = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
