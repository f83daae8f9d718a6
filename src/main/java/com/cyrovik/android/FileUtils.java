/*
 * Manages the temporary folder that holds JPEG copies of pictures for publishing. init picks the
 * cache root, and getDir builds the folder and creates it on demand. The save methods compress a
 * bitmap into that folder: saveBitmap records the file in Bimp.drrupload and saveBitmapSingle
 * records it in Bimp.photoDir. deleteDir removes the folder's files and then the folder.
 */
package com.cyrovik.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布图片的临时文件夹（应用的外部缓存目录下，无外部存储时用内部缓存目录）
 */
public class FileUtils {

	private static final String DIR_NAME = "formats";

	private static File sDir;

	/**
	 * 由发布页面在创建时设置临时文件夹所在的缓存目录
	 */
	static void init(Context context) {
		File cache = null;
		// The external cache is used only when storage is mounted and the call returns a
		// directory. Otherwise the internal cache is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cache = context.getExternalCacheDir();
		}
		if (cache == null) {
			cache = context.getCacheDir();
		}
		sDir = new File(cache, DIR_NAME);
	}

	static File getDir() {
		// If init was never called, the folder falls back to a path under external storage named
		// after the package.
		if (sDir == null) {
			sDir = new File(Environment.getExternalStorageDirectory(), "Android/data/"
					+ FileUtils.class.getPackage().getName() + "/cache/" + DIR_NAME);
		}
		if (!sDir.exists()) {
			sDir.mkdirs();
		}
		return sDir;
	}

	/**
	 * 保存为JPEG并加入待上传列表Bimp.drrupload
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		File f = new File(getDir(), fileName(picName));
		// 同名文件已存在时另起一个名字，避免覆盖待上传的图片
		int n = 1;
		// Name collisions get a numbered suffix: if "123.JPEG" exists, it tries "123_1.JPEG", then
		// "123_2.JPEG", and so on.
		while (f.exists()) {
			f = new File(getDir(), fileName(picName + "_" + n));
			n++;
		}
		// A failed write leaves drrupload unchanged.
		if (write(bm, f)) {
			Bimp.drrupload.add(f.getAbsolutePath());
		}
	}

	/**
	 * 保存单张主图，路径记入Bimp.photoDir
	 */
	public static void saveBitmapSingle(Bitmap bm, String picName) {
		// There is no collision check here, so an existing file of the same name is replaced.
		File f = new File(getDir(), fileName(picName));
		if (write(bm, f)) {
			Bimp.photoDir = f.getAbsolutePath();
		}
	}

	/**
	 * 保存为JPEG并返回文件路径（保存失败时文件不存在）
	 */
	public static String saveBitmap2(Bitmap bm, String picName) {
		File f = new File(getDir(), fileName(picName));
		write(bm, f);
		return f.getAbsolutePath();
	}

	/**
	 * 删除临时文件夹及其中的文件
	 */
	public static void deleteDir() {
		File dir = getDir();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Only plain files are deleted. dir.delete succeeds only if the folder is empty
				// afterwards.
				if (file.isFile()) {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	private static String fileName(String picName) {
		String lower = picName.toLowerCase();
		// The check ignores case, so "a.JPG" is kept as is while "a" becomes "a.JPEG".
		if (lower.endsWith(".jpeg") || lower.endsWith(".jpg")) {
			return picName;
		}
		return picName + ".JPEG";
	}

	private static boolean write(Bitmap bm, File f) {
		// A null bitmap returns false before any existing file is touched.
		if (bm == null) {
			return false;
		}
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			// JPEG quality 90 out of 100.
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
