/*
 * Backs an eight-row upload list in which each row has a photo button and a remark field. All row
 * state lives in the static mChanpinzhanshiMap of ShangjiaPhotoManagerDetailActivity. getView
 * reads each row's bitmap and remark from that map, and saveData writes the typed remarks back
 * into it before every refresh, so text entered in a row survives the redraw. viewMap holds the
 * row views that saveData reads from.
 */
package com.cyrovik.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;

import com.cyrovik.android.R;
import com.cyrovik.android.ui.wodezhanghu.ShangjiaPhotoManagerDetailActivity;

import java.util.HashMap;

/**
 * 产品展示的上传列表Adapter
 * 
 */
public class ChanpinzhanshiListViewAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	View.OnClickListener mListener;

	/**
	 * Maps a position to the row view first inflated for it. An entry is added only when a fresh
	 * view is inflated while the parent's child count equals that position.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	public ChanpinzhanshiListViewAdapter(Context context, View.OnClickListener listener) {
		this.context = context;
		this.mListener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 8;
	}

	/**
	 * Checks each position whose recorded view still shows that position, judged by the image
	 * button's tag, and copies its remark text into the map under listremark plus the index. For
	 * example, text typed in row 3 is stored as listremark3. A recorded view reused for another
	 * row carries a different tag and is skipped.
	 */
	public void saveData() {
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			View view = viewMap.get(i);
			if (view != null
					&& Integer.valueOf(i).equals(((ViewHolder) view.getTag()).image.getTag()))
				ShangjiaPhotoManagerDetailActivity.mChanpinzhanshiMap.put("listremark"
						+ i, (String) this.getItem(i));
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Saving must come first because getView reloads the remarks from the map.
		saveData();
		super.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Gives the text of the recorded view for this position, or null if none was recorded.
		// saveData skips rows without a recorded view showing that position.
		String s = null;
		
		View view = viewMap.get(position);
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			s = holder.mark.getText().toString();
		}
		return s;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chanpinzhanshi_listview_item,
					null);
			holder = new ViewHolder();
			// 设置图片
			holder.image = (ImageButton) convertView.findViewById(R.id.photo_item);
			holder.image.setOnClickListener(mListener);
			// The position tag is set on every call, and the shared listener can
			// tell the rows apart by it.
			holder.image.setTag(Integer.valueOf(position));

			// 设置文字
			holder.mark = (EditText) convertView.findViewById(R.id.remark_input);
			convertView.findViewById(R.id.remark_view).setVisibility(View.GONE);
			convertView.setTag(holder);
			if (parent.getChildCount() == position)
				viewMap.put(position, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.image.setTag(Integer.valueOf(position));
		}

		// 当编辑进行保存，或者产品展示的 相关图片改变时，产品展示listview刷新。使用此做数据显示。
		String s = (String) ShangjiaPhotoManagerDetailActivity.mChanpinzhanshiMap.get("list"
				+ position);
		if (!TextUtils.isEmpty(s)) {
			Bitmap bitmap = (Bitmap) ShangjiaPhotoManagerDetailActivity.mChanpinzhanshiMap
					.get(s);
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageBitmap(null);
			}
		} else {
			holder.image.setImageBitmap(null);
		}

		String mark = (String) ShangjiaPhotoManagerDetailActivity.mChanpinzhanshiMap.get("listremark"
				+ position);
		holder.mark.setText(mark == null ? "" : mark);
		return convertView;
	}

	public class ViewHolder {
		public ImageButton image;
		public EditText mark;
	}

}
