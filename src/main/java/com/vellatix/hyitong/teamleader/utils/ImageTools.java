/*
 * Writes bitmaps to external storage as full-quality PNG files and decodes an image file at
 * reduced resolution. Both save overloads do nothing unless checkSDCardAvailable reports the
 * external storage as mounted. On a write failure they delete the target file. convertToBitmap
 * first reads only the image bounds, then derives a sample size from them before decoding the
 * pixels.
 */
package com.vellatix.hyitong.teamleader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageTools {

	/**
	 * The target file is photoDir joined with photoName, and the directory must already exist. If
	 * photoBitmap is null, the stream is still opened, so an empty file is left behind.
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap,String photoDir,String photoName) {
		if (checkSDCardAvailable()) {
			File photoFile = new File(photoDir, photoName);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(photoFile);
				if (photoBitmap != null) {
					if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,fileOutputStream)) {
						fileOutputStream.flush();
					}
				}
			} catch (Exception e) {
				// Removes a partly written file so that a failed save leaves no truncated PNG
				// behind.
				photoFile.delete();
				e.printStackTrace();
			} finally {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/**
	 * Works the same as the three-argument overload, but takes the whole target path as one
	 * string.
	 */
	public static void savePhotoToSDCard(Bitmap photoBitmap,String photoPath) {
		if (checkSDCardAvailable()) {
			File photoFile = new File(photoPath);
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = new FileOutputStream(photoFile);
				if (photoBitmap != null) {
					if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100,fileOutputStream)) {
						fileOutputStream.flush();
					}
				}
			} catch (Exception e) {
				photoFile.delete();
				e.printStackTrace();
			} finally {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


		}
	}

	public static boolean checkSDCardAvailable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	/**
	 * The sample size is the smaller of the two width and height ratios, truncated. For example, a
	 * 4000x3000 file with w=1000 and h=1000 gives ratios 4 and 3, so inSampleSize is 3. Any
	 * exception makes the method return null.
	 */
	public static final Bitmap convertToBitmap(String path, int w, int h) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			 opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			
			BitmapFactory.decodeFile(path, opts);
			int width = opts.outWidth;
			int height = opts.outHeight;
			float scaleWidth = 0.f, scaleHeight = 0.f;
			if (width > w || height > h) {
				scaleWidth = ((float) width) / w;
				scaleHeight = ((float) height) / h;
			}
			opts.inJustDecodeBounds = false;
			float scale = Math.min(scaleWidth, scaleHeight);
			// When the image already fits within w by h, both ratios stay 0, so inSampleSize is 0,
			// which the decoder treats as no subsampling.
			opts.inSampleSize = (int)scale;
			Bitmap decoded = BitmapFactory.decodeFile(path, opts);
			Bitmap mBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded
					.getWidth(), decoded.getHeight(), null, true);

			if (mBitmap != null) {
				return mBitmap;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
}
