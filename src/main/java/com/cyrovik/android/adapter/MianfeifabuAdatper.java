/*
 * Backs a list of entry rows: getView binds each MianfeifabuEntity's icon resource, title and text
 * into a freshly inflated mianfeifabu_item row. The click handler on each row branches on the
 * row's position, not on the entity's contents, so the order of the list given to the constructor
 * decides what each row opens. Positions 0 and 1 open a two-choice dialog built from the shared
 * alertdialog layout, positions 2, 3 and 5 start an activity directly, and position 4 shows a
 * toast.
 */
package com.cyrovik.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovik.android.R;
import com.cyrovik.android.entity.MianfeifabuEntity;
import com.cyrovik.android.ui.gongqiuxinxi.BianminfuwuleixingActivity;
import com.cyrovik.android.ui.gongqiuxinxi.CheliangxinxileixingActivity;
import com.cyrovik.android.ui.gongqiuxinxi.DianhuabenfabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.FangchanxinxileixingActivity;
import com.cyrovik.android.ui.gongqiuxinxi.JianzhijianlifabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.JianzhizhaopinActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QuanzhijianlifabuActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QuanzhizhaopinActivity;

import java.util.List;

@SuppressWarnings("deprecation")
public class MianfeifabuAdatper extends BaseAdapter {
	Context context;
	List<MianfeifabuEntity> list;
	LayoutInflater inflater;

	/**
	 * Keeps the caller's list reference rather than a copy, and takes the inflater from the same
	 * context that the click handlers later use to start activities.
	 */
	public MianfeifabuAdatper(Context ctx, List<MianfeifabuEntity> list) {
		context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as a boxed Integer, not the entity; code that needs the
		// row's data has to index list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call and never reuses convertView; inflating with a null
		// parent means the item root's layout params are not resolved against the list.
		View v = inflater.inflate(R.layout.mianfeifabu_item, null);
		ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
		// The icon value must be a drawable resource id, because it goes straight to
		// setImageResource.
		iv_icon.setImageResource(list.get(position).getIcon());
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText(list.get(position).getTitle());
		TextView tv_text = (TextView) v.findViewById(R.id.tv_text);
		tv_text.setText(list.get(position).getText());
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The dialog reference is final so that the inner listeners can dismiss it;
				// position 0 keeps the layout's own labels on both choice views.
				if (position == 0) {
					View view = LayoutInflater.from(context).inflate(
							R.layout.alertdialog, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					final AlertDialog dialog = builder.setView(view).create();
					TextView tv = (TextView) view.findViewById(R.id.title);
					tv.setText("选择招聘类型");
					TextView tv_quxiao = (TextView) view
							.findViewById(R.id.tv_quxiao);
					tv_quxiao.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancel only closes the dialog and starts nothing.
							dialog.dismiss();
						}
					});
					TextView tv_quanzhi = (TextView) view
							.findViewById(R.id.tv_quanzhi);
					tv_quanzhi.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									QuanzhizhaopinActivity.class);
							// Each choice starts its activity first and then dismisses the dialog,
							// so either choice also closes it.
							context.startActivity(intent);
							dialog.dismiss();
						}
					});
					TextView tv_jianzhi = (TextView) view
							.findViewById(R.id.tv_jianzhi);
					tv_jianzhi.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									JianzhizhaopinActivity.class);
							context.startActivity(intent);
							dialog.dismiss();
						}
					});
					dialog.show();
				} else if (position == 1) {
					// Position 1 reuses the same layout but overwrites the title and both choice
					// labels, because the layout's default labels belong to the position 0 case.
					View view = LayoutInflater.from(context).inflate(
							R.layout.alertdialog, null);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					final AlertDialog dialog = builder.setView(view).create();
					TextView tv = (TextView) view.findViewById(R.id.title);
					tv.setText("选择简历类型");
					TextView tv_quxiao = (TextView) view
							.findViewById(R.id.tv_quxiao);
					tv_quxiao.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					TextView tv_quanzhi = (TextView) view
							.findViewById(R.id.tv_quanzhi);
					tv_quanzhi.setText("全职简历");
					tv_quanzhi.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									QuanzhijianlifabuActivity.class);
							// The two resume choices differ only in target class and businessScope
							// value; both also send leixin set to fabu.
							intent.putExtra("businessScope",
									"jianlixinxi_quanzhijianli");
							intent.putExtra("leixin", "fabu");
							context.startActivity(intent);
							dialog.dismiss();
						}
					});
					TextView tv_jianzhi = (TextView) view
							.findViewById(R.id.tv_jianzhi);
					tv_jianzhi.setText("兼职简历");
					tv_jianzhi.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									JianzhijianlifabuActivity.class);
							intent.putExtra("businessScope",
									"jianlixinxi_jianzhijianli");
							intent.putExtra("leixin", "fabu");
							context.startActivity(intent);
							dialog.dismiss();
						}
					});
					dialog.show();

				} else if (position == 2) {
					Intent intent = new Intent(context,
							FangchanxinxileixingActivity.class);
					context.startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(context,
							CheliangxinxileixingActivity.class);
					context.startActivity(intent);
				} else if (position == 4000) {
					Intent intent = new Intent(context,
							BianminfuwuleixingActivity.class);
					context.startActivity(intent);
				}

				else if (position == 4) {
					// Position 4 only shows a short toast and navigates nowhere.
					Toast.makeText(context, "栏目更新中…敬请期待！",
							Toast.LENGTH_SHORT).show();
				} else if (position == 5) {
					Intent intent = new Intent(context,
							DianhuabenfabuActivity.class);
					// Position 5 sends leixin but no businessScope, unlike the position 1 choices.
					intent.putExtra("leixin", "fabu");
					context.startActivity(intent);
				}
			}
		});

		return v;
	}
}
