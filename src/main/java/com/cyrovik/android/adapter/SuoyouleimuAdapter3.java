/*
 * Shows category label strings in rows, and each row opens a different classification or listing
 * screen chosen by its position. Positions 0 to 6 each start one activity with no extras, position
 * 7 shows a toast, and any other position does nothing on click. The caller's list order must
 * therefore follow that mapping, because the row text plays no part in choosing the target.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrovik.android.R;
import com.cyrovik.android.ui.gongqiuxinxi.BianminxinxifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.CheliangxinxifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.FangchanmaimaifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.FangwuzulinfenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiuzhijianliquanzhifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiyemingpianliebiaoActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ZhaopinxinxifenleiActivity;

import java.util.List;

@SuppressWarnings("deprecation")
public class SuoyouleimuAdapter3 extends BaseAdapter {
	Context context;
	List<String> list;
	LayoutInflater inflater;

	/**
	 * Holds the caller's list reference without copying it.
	 */
	public SuoyouleimuAdapter3(Context ctx, List<String> list) {
		context = ctx;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position rather than the label string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView.
		View v = inflater.inflate(R.layout.suoyouleimu_item, null);
		TextView tv_text = (TextView) v.findViewById(R.id.tv_suoyouleimu_text);
		tv_text.setText(list.get(position));
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// None of these intents carries extras, so each target screen gets no information
				// about which row was clicked.
				if (position == 0) {
					Intent intent = new Intent(context,
							BianminxinxifenleiActivity.class);
					context.startActivity(intent);
				}
				// Since the positions are exclusive, this separate if and the else-if chain after
				// it still run a single branch.
				if (position == 1) {
					Intent intent = new Intent(context,
							QiyemingpianliebiaoActivity.class);
					context.startActivity(intent);
				}

				else if (position == 2) {
					Intent intent = new Intent(context,
							CheliangxinxifenleiActivity.class);
					context.startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(context,
							FangwuzulinfenleiActivity.class);
					context.startActivity(intent);
				} else if (position == 4) {
					Intent intent = new Intent(context,
							QiuzhijianliquanzhifenleiActivity.class);
					context.startActivity(intent);
				} else if (position == 5) {
					Intent intent = new Intent(context,
							ZhaopinxinxifenleiActivity.class);
					context.startActivity(intent);
				} else if (position == 6) {
					Intent intent = new Intent(context,
							FangchanmaimaifenleiActivity.class);
					context.startActivity(intent);
				} else if (position == 7) {
					// Position 7 shows a short toast instead of starting a screen.
					Toast.makeText(context, "栏目更新中…敬请期待！",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		return v;
	}
}
