/*
 * Builds and shows a list-choice dialog: the fabu_chekuchewei1 layout gets the title, a
 * FabuitemAdapter over the given strings and a tv_quxiao view that dismisses it. The ListView is
 * returned so the caller can attach its own item listener.
 */
package com.cyrovik.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovik.android.R;
import com.cyrovik.android.adapter.FabuitemAdapter;

import java.util.List;

/**
 *         各种弹窗样式
 */
public class AlertDialogUtils {
	/**
	 * 发布页面 选择列表 -- 动态构造Dialog，返回其中的ListView
	 */
	public static ListView setFabuXuanzhe(Context context, List<String> list,
			String title) {
		final View dialog_login = LayoutInflater.from(context).inflate(
				R.layout.fabu_chekuchewei1, null);
		final AlertDialog.Builder alert = new AlertDialog.Builder(context);
		TextView tvtitle = (TextView) dialog_login.findViewById(R.id.title);
		tvtitle.setText(title);
		// ListView
		ListView lv = (ListView) dialog_login.findViewById(R.id.listview);
		FabuitemAdapter adapter = new FabuitemAdapter(context, list);
		lv.setAdapter(adapter);

		// 弹出窗体 创建
		final AlertDialog dialog = alert.setView(dialog_login).create();
		dialog_login.findViewById(R.id.tv_quxiao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		// 显示
		dialog.show();

		// The dialog itself is not returned; in this code only tv_quxiao dismisses it.
		return lv;
	}
}
