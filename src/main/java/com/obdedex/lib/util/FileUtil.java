/*
 * Copies a file byte for byte through an 8 KB buffer. try-with-resources closes both streams, and
 * any IOException, including a missing source file, returns false.
 */
package com.obdedex.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * ファイルをコピーする。成功したらtrue。
	 */
	public static boolean copyFile(File src, File dest) {
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 only at end of file; any other count is written as is.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
