/*
 * Static picture state shared by the publishing screens: drr holds the chosen paths, bmp the
 * decoded bitmaps, drrupload the saved upload files, and max how many drr entries are already
 * decoded into bmp. getThumbPic decodes a file downsampled so that neither side exceeds 1000
 * pixels.
 */
package com.cyrovik.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布页面共用的图片状态
 */
public class Bimp {

	// drr中已读入bmp的张数
	public static int max = 0;
	// 选图流程标志，每次清空图片时重置为true
	public static boolean act_bool = true;
	// 九宫格中显示的图片（拍照、相册选取或修改时下载的原图）
	public static List<Bitmap> bmp = Collections.synchronizedList(new ArrayList<Bitmap>());
	// 拍照或相册选取的图片路径
	public static List<String> drr = new ArrayList<String>();
	// 待上传的图片文件路径（FileUtils.saveBitmap保存时加入）
	public static List<String> drrupload = Collections.synchronizedList(new ArrayList<String>());

	// 单张主图
	public static Bitmap photo = null;
	// 单张主图的文件路径
	public static String photoDir = null;

	/**
	 * 按比例缩小读取图片，宽高都不超过1000像素
	 */
	public static Bitmap getThumbPic(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int i = 0;
		// Finds the smallest power-of-two shift that brings both sides to 1000 or less. A
		// 4000x3000 image needs i=2, so inSampleSize is 4 and the bitmap comes out at about
		// 1000x750.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// A null decode, from a missing or unreadable file, is turned into an exception so callers
		// handle a single failure path.
		if (bitmap == null) {
			throw new FileNotFoundException("无法读取图片：" + path);
		}
		return bitmap;
	}
}
