/*
 * Feeds SortModel rows to a list and shows a letter header above the first row of each group with
 * the same first letter. getView takes the row's first character from getSectionForPosition, then
 * getPositionForSection scans from the top for the first row starting with it; when that is the
 * row itself, the header shows. Headers come out right only when rows with equal letters sit
 * together, as sorting with PinyinComparator arranges.
 */
package com.cyrovik.android.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrovik.android.R;

import java.util.List;

/**
 * 按首字母分组的列表，每组第一行上面显示该组字母
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModel> list;
	private LayoutInflater inflater;

	public SortAdapter(Context context, List<SortModel> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 数据变化时（如过滤后）刷新列表
	 */
	public void updateListView(List<SortModel> list) {
		// The adapter keeps the caller's list reference rather than a copy, so later changes to
		// that list also show on the next redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Callers must pass a position from 0 to getCount()-1.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when there is no view to reuse; a reused row gets every field
			// reset below, header visibility included.
			convertView = inflater.inflate(R.layout.sortlistview_item, null);
		}
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_sort_catalog);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_sort_title);
		SortModel model = list.get(position);

		// 该组的第一行显示字母标题
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(model.getSortLetters());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvTitle.setText(model.getName());
		return convertView;
	}

	/**
	 * 该位置所在分组的首字母
	 */
	private int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 首字母为 section 的第一行的位置，没有则返回 -1
	 */
	public int getPositionForSection(int section) {
		// A linear scan on each call, so every getView may walk the whole list once.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}
