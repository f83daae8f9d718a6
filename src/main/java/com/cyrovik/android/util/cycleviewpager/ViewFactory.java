/*
 * Builds one full-size page for the cycle view pager: an ImageView that fills its parent,
 * stretches its picture to fit, and has the picture for url loaded asynchronously by the
 * universal-image-loader singleton.
 */
package com.cyrovik.android.util.cycleviewpager;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播图的页面：用universal-image-loader加载网络图片的ImageView
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// ImageLoader.getInstance() must already have been initialised by the app before this
		// runs, or displayImage fails.
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
