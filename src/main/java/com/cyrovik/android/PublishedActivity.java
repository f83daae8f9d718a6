/*
 * Base activity for publishing screens: a grid of up to nine pictures plus one main picture, all
 * kept in Bimp's static fields. A camera or album result adds a file path to Bimp.drr.
 * adpaternotify then decodes each path past Bimp.max into Bimp.bmp, saves an upload copy through
 * FileUtils, and refreshes the grid. Subclasses call Init, initSend or init_8pic8 after setting
 * their layout, which binds whichever of the grid and main image the layout contains. The adapter
 * and main view are static, so the page bound last is the one refreshed.
 */
package com.cyrovik.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 发布页面的基类：九宫格选图（拍照或相册，最多9张）和单张主图
 */
public class PublishedActivity extends Activity {

	// 最多图片张数
	private static final int MAX_PIC = 9;
	// 拍照
	private static final int TAKE_PICTURE = 123;
	// 相册选取
	private static final int PICK_PICTURE = 124;
	// 主图拍照
	private static final int TAKE_PICTURE_SINGLE = 125;
	// 主图相册选取
	private static final int PICK_PICTURE_SINGLE = 126;

	// 拍照输出的文件路径
	public static String path = "";

	// 当前页面的九宫格适配器和主图控件
	private static GridAdapter adapter;
	/**
	 * Set only when a layout contains iv_zhutu; adapter_1picnotify does nothing while it is null.
	 * The two maps below are weak-keyed, so an entry goes away once its bitmap is no longer
	 * referenced.
	 */
	private static ImageView singleView;
	// 由drr读入的图片对应的drr路径，删除图片时同步删除
	private static Map<Bitmap, String> drrOfBitmap = new WeakHashMap<Bitmap, String>();
	// 图片对应的待上传文件路径，删除图片时同步删除
	private static Map<Bitmap, String> uploadOfBitmap = new WeakHashMap<Bitmap, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The temp folder must be chosen before any photo, pick or save calls FileUtils.getDir.
		FileUtils.init(this);
	}

	/**
	 * 在setContentView之后调用：绑定当前布局中的九宫格和主图
	 */
	public void Init() {
		initViews(getWindow().getDecorView());
	}

	/**
	 * 活动、优惠券编辑：九宫格和主图
	 */
	public void initSend() {
		// Same binding as Init; the decor view covers the whole window.
		initViews(getWindow().getDecorView());
	}

	/**
	 * 九宫格在ViewPager的页面中时，从该页面中查找
	 */
	public void init_8pic8(View view) {
		initViews(view);
	}

	private void initViews(View root) {
		// Either view may be missing from a layout, and each one is wired only if it is found.
		GridView grid = (GridView) root.findViewById(R.id.noScrollgridview);
		if (grid != null) {
			adapter = new GridAdapter(this);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The cell right after the last picture is the add cell. With nine pictures
					// getCount drops that cell, so every cell then asks to delete.
					if (position == Bimp.bmp.size()) {
						showChooser(false);
					} else {
						confirmDelete(position);
					}
				}
			});
		}
		ImageView iv = (ImageView) root.findViewById(R.id.iv_zhutu);
		if (iv != null) {
			singleView = iv;
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showChooser(true);
				}
			});
			// Shows the current Bimp.photo, or the add icon, as soon as the view is bound.
			adapter_1picnotify();
		}
		// Picks up paths that were added to drr before this page was bound.
		adpaternotify();
	}

	/**
	 * 把drr中新加入的图片读入bmp（并保存待上传文件），然后刷新九宫格
	 */
	public static void adpaternotify() {
		// Bimp.max counts the drr entries already decoded. For example, with 3 paths in drr and
		// max at 1, paths 1 and 2 are decoded and max ends at 3.
		while (Bimp.max < Bimp.drr.size()) {
			String p = Bimp.drr.get(Bimp.max);
			Bitmap bm = null;
			try {
				bm = Bimp.getThumbPic(p);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bm == null) {
				// 读不出的图片不计入
				Bimp.drr.remove(Bimp.max);
				continue;
			}
			Bimp.bmp.add(bm);
			drrOfBitmap.put(bm, p);
			// saveBitmap adds a path only on a successful write. If drrupload grew, this bitmap
			// got an upload file, and that file is the last entry.
			int uploadSize = Bimp.drrupload.size();
			FileUtils.saveBitmap(bm, "" + System.currentTimeMillis());
			if (Bimp.drrupload.size() > uploadSize) {
				uploadOfBitmap.put(bm, Bimp.drrupload.get(Bimp.drrupload.size() - 1));
			}
			Bimp.max++;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按Bimp.photo刷新主图
	 */
	public static void adapter_1picnotify() {
		if (singleView == null) {
			return;
		}
		if (Bimp.photo != null) {
			singleView.setImageBitmap(Bimp.photo);
		} else {
			singleView.setImageResource(android.R.drawable.ic_menu_add);
		}
	}

	/**
	 * 拍照、从相册中选择、取消
	 */
	private void showChooser(final boolean single) {
		// Dialog from published_chooser with camera, album and cancel entries. single says whether
		// the result becomes the main picture or a grid picture.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.published_chooser);
		dialog.findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				photo(single);
			}
		});
		dialog.findViewById(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				pick(single);
			}
		});
		dialog.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 拍照，照片写入path
	 */
	private void photo(boolean single) {
		// The main picture skips the limit because it replaces Bimp.photo rather than adding to
		// the grid.
		if (!single && isFull()) {
			return;
		}
		File file = new File(FileUtils.getDir(), "camera_" + System.currentTimeMillis() + ".JPEG");
		// Kept in the static path field so onActivityResult can read the same file back.
		path = file.getPath();
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes the full image to this file, so the result intent is not read for
		// camera requests.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(openCameraIntent, single ? TAKE_PICTURE_SINGLE : TAKE_PICTURE);
	}

	/**
	 * 从相册中选择一张
	 */
	private void pick(boolean single) {
		if (!single && isFull()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, single ? PICK_PICTURE_SINGLE : PICK_PICTURE);
	}

	// 已有和待读入的图片共9张时不能再加
	private boolean isFull() {
		// Counts shown pictures plus paths not yet decoded. With 8 shown, drr at 9 and max at 8,
		// the total is 8 + 1 = 9, which is full.
		if (Bimp.bmp.size() + Bimp.drr.size() - Bimp.max >= MAX_PIC) {
			Toast.makeText(this, "最多只能选择" + MAX_PIC + "张图片", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	private void confirmDelete(final int position) {
		new AlertDialog.Builder(this).setTitle("友情提示").setMessage("确定删除这张图片？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						removePicture(position);
					}
				}).setNegativeButton("取消", null).create().show();
	}

	/**
	 * 删除第position张图片，同时删去其待上传文件和drr路径
	 */
	private static void removePicture(int position) {
		// Positions outside the current bmp list are ignored.
		if (position < 0 || position >= Bimp.bmp.size()) {
			return;
		}
		Bitmap bm = Bimp.bmp.remove(position);
		String up = uploadOfBitmap.remove(bm);
		// The upload file is deleted only if it was still listed in drrupload.
		if (up != null && Bimp.drrupload.remove(up)) {
			new File(up).delete();
		}
		String p = drrOfBitmap.remove(bm);
		if (p != null) {
			int index = Bimp.drr.indexOf(p);
			// Only a decoded path (index below max) is removed, and max drops with it so it still
			// counts the decoded entries.
			if (index >= 0 && index < Bimp.max) {
				Bimp.drr.remove(index);
				Bimp.max--;
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the page decodes any paths added to drr while it was hidden.
		adpaternotify();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results change nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case TAKE_PICTURE:
			// drr is kept to nine entries, and a path whose file the camera did not write is
			// skipped.
			if (Bimp.drr.size() < MAX_PIC && path != null && new File(path).exists()) {
				Bimp.drr.add(path);
			}
			adpaternotify();
			break;
		case PICK_PICTURE:
			String picked = copyPicked(data);
			if (picked != null && Bimp.drr.size() < MAX_PIC) {
				Bimp.drr.add(picked);
			}
			adpaternotify();
			break;
		case TAKE_PICTURE_SINGLE:
			// Reads the same path field that photo set before launching the camera.
			setSingle(path);
			break;
		case PICK_PICTURE_SINGLE:
			setSingle(copyPicked(data));
			break;
		}
	}

	// 主图：读入Bimp.photo，保存的文件记入Bimp.photoDir
	private void setSingle(String p) {
		if (p == null) {
			return;
		}
		try {
			// If decoding throws, Bimp.photo keeps its previous picture and photoDir is unchanged.
			Bimp.photo = Bimp.getThumbPic(p);
			FileUtils.saveBitmapSingle(Bimp.photo, "photo_" + System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法读取该图片", Toast.LENGTH_SHORT).show();
		}
		adapter_1picnotify();
	}

	/**
	 * 把相册返回的图片复制到临时文件夹，返回文件路径；失败返回null
	 */
	private String copyPicked(Intent data) {
		if (data == null || data.getData() == null) {
			return null;
		}
		// Copies the picked content into a local file, because getThumbPic decodes from a file
		// path.
		File file = new File(FileUtils.getDir(), "pick_" + System.currentTimeMillis() + ".JPEG");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(data.getData());
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法读取该图片", Toast.LENGTH_SHORT).show();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Another page may have rebound the static adapter and view. Only this page's own ones are
		// cleared, so the other page keeps refreshing.
		if (adapter != null && adapter.owner == this) {
			adapter = null;
		}
		if (singleView != null && singleView.getContext() == this) {
			singleView = null;
		}
		super.onDestroy();
	}

	/**
	 * 九宫格：Bimp.bmp中的图片，不满9张时最后一格为添加
	 */
	private static class GridAdapter extends BaseAdapter {

		private final Activity owner;

		GridAdapter(Activity owner) {
			this.owner = owner;
		}

		@Override
		public int getCount() {
			int size = Bimp.bmp.size();
			// Three pictures give four cells, the last being the add cell; nine pictures give nine
			// cells.
			return size < MAX_PIC ? size + 1 : size;
		}

		@Override
		public Object getItem(int position) {
			return position < Bimp.bmp.size() ? Bimp.bmp.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = owner.getLayoutInflater().inflate(R.layout.published_grid_item, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);
			// Rows are reused, so the image is set on every call; otherwise a reused add cell
			// could keep an old picture.
			if (position < Bimp.bmp.size()) {
				image.setImageBitmap(Bimp.bmp.get(position));
			} else {
				image.setImageResource(android.R.drawable.ic_menu_add);
			}
			return convertView;
		}
	}
}
