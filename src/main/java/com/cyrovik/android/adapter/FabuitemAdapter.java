/*
 * Reuses FangchanxinxiAdapter unchanged, showing each string of the list as one row.
 */
package com.cyrovik.android.adapter;

import android.content.Context;

import java.util.List;

/**
 * 发布页面 选择弹窗的列表，每行一个选项；点击由调用者给 ListView 设置
 */
public class FabuitemAdapter extends FangchanxinxiAdapter {

	public FabuitemAdapter(Context ctx, List<String> list) {
		super(ctx, list);
	}
}
