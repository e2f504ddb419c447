/*
 * Static helpers that turn image files and bitmaps into bitmaps ready for display: a subsampled
 * decode from disk, a copy clipped to rounded corners, and a scaled copy. Each method returns null
 * for a null bitmap or a missing file instead of throwing, and no method keeps state between
 * calls.
 */
package com.dalnetra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

public class BitmapUtils {

	/**
	 * 按宽高缩小采样读取图片文件，读取失败返回null
	 */
	public static Bitmap getBitmapFromFile(File file, int width, int height) {
		if (file == null || !file.isFile()) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Without a positive width and height, sampling is skipped and the file is decoded at full
		// size.
		if (width > 0 && height > 0) {
			opts.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this call only fills outWidth and outHeight and decodes
			// no pixels.
			BitmapFactory.decodeFile(file.getPath(), opts);
			int sample = 1;
			// Doubles the sample only while both halved sides still cover the request. For
			// example, a 4000x3000 file asked for at 1000x700 stops at sample 4 (1000x750),
			// because sample 8 would give a width of 500.
			while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			opts.inSampleSize = sample;
			opts.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}

	/**
	 * 圆角图片，pixels为圆角半径
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, pixels, pixels, paint);
		// The opaque rounded rectangle acts as a mask, and SRC_IN keeps source pixels only where
		// the mask has alpha, so the corners outside the radius stay transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 缩放图片到指定宽高
	 */
	public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
		if (bitmap == null) {
			return null;
		}
		// Each factor is the target size over the current size, so unequal factors change the
		// aspect ratio; for example, 200x100 scaled to 100x100 gives 0.5 and 1.0.
		float scaleWidth = (float) newWidth / bitmap.getWidth();
		float scaleHeight = (float) newHeight / bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
