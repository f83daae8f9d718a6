package com.cyrovik.android;

import java.util.List;

/**
 * 缓存图片集合
 *
 */
public class ImageBucket {
	/** 显示图片的数量 **/
	public int count = 0;
	/** 类名 **/
	public String bucketName;
	/** 保存的图片集合 **/
	public  List<ImageItem> imageList;
}
