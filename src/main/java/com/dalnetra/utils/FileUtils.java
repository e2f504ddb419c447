/*
 * File helpers: a check that external storage is mounted, a writer that saves a bitmap as a JPEG,
 * and a helper that takes the last path segment as a name.
 */
package com.dalnetra.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/**
	 * 是否有SD卡（外部存储已挂载）
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 图片存为JPEG文件，成功返回true
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// Missing parent directories are created first; the result of mkdirs is ignored, so a
			// failure surfaces as an IOException when the stream opens.
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			// The return value reports whether compress succeeded, and the stream is still closed
			// in finally.
			boolean res = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return res;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 路径最后一段，用作缓存文件名
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return null;
		}
		// If there is no slash, lastIndexOf gives -1 and the whole path is returned; a trailing
		// slash gives an empty string.
		return path.substring(path.lastIndexOf("/") + 1);
	}
}
