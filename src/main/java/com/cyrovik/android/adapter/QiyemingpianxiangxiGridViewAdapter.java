/*
 * Reuses GongqiuxinxiGridViewAdapter unchanged, one string per grid cell.
 */
package com.cyrovik.android.adapter;

import android.content.Context;

import java.util.List;

/**
 * 企业名片详细 格子，每格显示一个字符串
 */
public class QiyemingpianxiangxiGridViewAdapter extends GongqiuxinxiGridViewAdapter {

	public QiyemingpianxiangxiGridViewAdapter(Context ctx, List<String> list) {
		super(ctx, list);
	}
}
