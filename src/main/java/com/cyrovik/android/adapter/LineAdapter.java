/*
 * Fills a grid with classified-information categories and opens the matching category screen when
 * a cell is tapped. Each cell takes its title, icon and title colour from a HomeEntiy. The target
 * screen depends only on the cell's position, so the list must come in the order the click handler
 * expects. A fresh cell is inflated on every call, which gives each click listener its own final
 * position.
 */
package com.cyrovik.android.adapter;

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
import com.cyrovik.android.entity.HomeEntiy;
import com.cyrovik.android.ui.gongqiuxinxi.BianminxinxifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.CheliangxinxifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.FangchanmaimaifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.FangwuzulinfenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiuzhijianliquanzhifenleiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.QiyemingpianliebiaoActivity;
import com.cyrovik.android.ui.gongqiuxinxi.ZhaopinxinxifenleiActivity;

import java.util.List;

public class LineAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	List<HomeEntiy> list;
	
	public LineAdapter(Context context,List<HomeEntiy> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Zero rows for a null or empty list.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup parent) {
		View  view = inflater.inflate(R.layout.line_gridview, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		
		// 设置文字颜色
		int color = list.get(position).getColor();
		title.setTextColor(color);
		
		ImageView ivIcon = (ImageView)view.findViewById(R.id.iv_icon);
		title.setText(list.get(position).getTitle());
		ivIcon.setImageResource(list.get(position).getIcon());
		
		// The taps are split over three if chains: position 0, then 1 to 5, then 6 and 7. Each
		// position from 0 to 7 matches in exactly one of them. For example, position 4 opens
		// QiuzhijianliquanzhifenleiActivity and position 7 only shows a toast. Positions above 7
		// do nothing.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				
				// 1便民信息分类
				if(position == 0){
					intent = new Intent(context,BianminxinxifenleiActivity.class);
					context.startActivity(intent);
				}
				// 2 企业名片列表
				if(position == 1){
					intent = new Intent(context,QiyemingpianliebiaoActivity.class);
					context.startActivity(intent);
					// 3车辆信息分类
				}else if(position == 2){
					intent = new Intent(context,CheliangxinxifenleiActivity.class);
					context.startActivity(intent);
					// 4房子租赁分类
				}else if(position == 3){
					intent = new Intent(context,FangwuzulinfenleiActivity.class);
					context.startActivity(intent);
					// 5 求职简历分类
				}else if(position == 4){
					intent = new Intent(context,QiuzhijianliquanzhifenleiActivity.class);
					context.startActivity(intent);
				// 6 招聘信息分类	
				}else if(position == 5){
					intent = new Intent(context,ZhaopinxinxifenleiActivity.class);
					context.startActivity(intent);
				}
				
				// 7房产买卖分类
				if(position == 6){
					intent = new Intent(context,FangchanmaimaifenleiActivity.class);
					context.startActivity(intent);
				}else if(position == 7){
					Toast.makeText(context, "栏目更新中…敬请期待！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}

}
