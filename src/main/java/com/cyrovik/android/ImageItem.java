package com.cyrovik.android;

import java.io.Serializable;

/**
 * 一个图片对象
 *
 */
@SuppressWarnings("serial")
public class ImageItem implements Serializable {
	/** 图片id **/
	public String imageId;
	/** 缩略图路径 **/
	public String thumbnailPath;
	/** 存储路径 **/
	public String imagePath;
	/** 图片状态 **/
	public boolean isSelected = false;
}
