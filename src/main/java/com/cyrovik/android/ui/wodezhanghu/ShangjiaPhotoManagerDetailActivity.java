package com.cyrovik.android.ui.wodezhanghu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.util.Http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangjiaPhotoManagerDetailActivity extends NoTitleActivity {

	/**
	 * "list"+i 对应图片的键，该键对应图片Bitmap，"listremark"+i 对应说明。本页只用第0项。
	 */
	public static HashMap<String, Object> mChanpinzhanshiMap = new HashMap<String, Object>();

	private static final int PICK_PHOTO = 1;

	// 修改时为产品图片的id，新增时为""
	private String id = "";
	private ImageView iv_photo;
	private EditText et_title;
	private EditText et_remark;
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_shangjiaphotomanagerdetail);
		mChanpinzhanshiMap.clear();

		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		et_title = (EditText) findViewById(R.id.et_title);
		et_remark = (EditText) findViewById(R.id.et_remark);

		Intent intent = getIntent();
		if (intent.getStringExtra("id") != null) {
			id = intent.getStringExtra("id");
			et_title.setText(intent.getStringExtra("title"));
			et_remark.setText(intent.getStringExtra("remark"));
			String imgurl = intent.getStringExtra("imgurl");
			if (!TextUtils.isEmpty(imgurl)) {
				aq.id(R.id.iv_photo).image(imgurl);
			}
		}
		initTop();

		iv_photo.setOnClickListener(click);
		findViewById(R.id.bt_tijiao).setOnClickListener(click);
	}

	public void initTop() {
		TextView tv_more = (TextView) findViewById(R.id.tv_more);
		TextView title = (TextView) findViewById(R.id.tv_title);
		tv_more.setVisibility(View.GONE);
		title.setText(id.equals("") ? "添加产品图片" : "修改产品图片");
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_photo:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_PHOTO);
				break;
			case R.id.bt_tijiao:
				dooSave();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			String path = savePhoto(data.getData());
			if (path == null) {
				Toast.makeText(this, "图片读取失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			Bitmap bitmap = (Bitmap) mChanpinzhanshiMap.get(path);
			iv_photo.setImageBitmap(bitmap);
		}
	}

	/**
	 * 把选中的图片缩小后存成文件，记入mChanpinzhanshiMap，返回文件路径
	 */
	private String savePhoto(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int size = 1;
			while (options.outWidth / size > 800 || options.outHeight / size > 800) {
				size *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = size;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			File file = new File(getCacheDir(), "chanpin_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();

			String path = file.getAbsolutePath();
			mChanpinzhanshiMap.put("list0", path);
			mChanpinzhanshiMap.put(path, bitmap);
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void dooSave() {
		String title = et_title.getText().toString().trim();
		String path = (String) mChanpinzhanshiMap.get("list0");
		if (title.equals("")) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
			return;
		}
		// 新增时必须有图片，修改时不选图片则保留原图
		if (id.equals("") && path == null) {
			Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
			return;
		}
		mChanpinzhanshiMap.put("listremark0", et_remark.getText().toString().trim());

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();

		new Mytask().execute(path);
	}

	private class Mytask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String path = params[0];
			if (path == null) {
				return "";
			}
			String ec = Http.toUploadFile(new File(path), Constants.imgURL
					+ "/resource/kindeditor-4.1.7/jsp/upload_json.jsp?dir=image");
			if (TextUtils.isEmpty(ec)) {
				return null;
			}
			try {
				JSONObject object = new JSONObject(ec);
				if (object.optInt("error", -1) == 0) {
					return object.optString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String imgurl) {
			if (imgurl == null) {
				closeProgress();
				Toast.makeText(ShangjiaPhotoManagerDetailActivity.this,
						"图片上传失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			doSave(imgurl);
		}
	}

	/**
	 * imgurl为""（修改时没有另选图片）时不传potoList，服务端保留原图
	 */
	public void doSave(String imgurl) {
		String remark = (String) mChanpinzhanshiMap.get("listremark0");

		AQuery aquery = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		if (!id.equals("")) {
			params.put("id", id);
		}
		params.put("shopId", getSharedPreferences("user", MODE_PRIVATE)
				.getString("shopId", "-1"));
		params.put("title", et_title.getText().toString().trim());
		params.put("remark", remark);
		if (imgurl.length() > 0) {
			try {
				JSONObject poto = new JSONObject();
				poto.put("imgurl", imgurl);
				poto.put("remark", remark);
				params.put("potoList", new JSONArray().put(poto).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		aquery.ajax(Constants.CHANPIN_PHOTO_SAVE, params, JSONObject.class,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						closeProgress();
						if (json == null) {
							Toast.makeText(ShangjiaPhotoManagerDetailActivity.this,
									"网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
							return;
						}
						if (json.optInt("resultCode") == 200) {
							Toast.makeText(ShangjiaPhotoManagerDetailActivity.this,
									"保存成功！", Toast.LENGTH_SHORT).show();
							mChanpinzhanshiMap.clear();
							setResult(RESULT_OK);
							finish();
						} else {
							Toast.makeText(ShangjiaPhotoManagerDetailActivity.this,
									json.optString("msg", "保存失败！"),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	private void closeProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		closeProgress();
		super.onDestroy();
	}
}
