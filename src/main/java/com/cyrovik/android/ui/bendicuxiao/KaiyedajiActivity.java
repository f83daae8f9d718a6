/*
 * Shows the introduction and title of an opening promotion whose id comes from the "id" extra.
 * onCreate sets the header and starts the detail request, and shopCb writes the two texts when it
 * arrives, using empty text for missing fields.
 */
package com.cyrovik.android.ui.bendicuxiao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开业大吉
 * 
 */
public class KaiyedajiActivity extends Activity {
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bendicuxiao_kaiyedaji);
		initTop();
		init();
		aq = new AQuery(this);
		// For an id extra of "15", this gives bendicuxiao_mingxiurl followed by "?id=15".
		String url = Constants.bendicuxiao_mingxiurl + "?id="
				+ getIntent().getStringExtra("id");
		aq.ajax(url, JSONObject.class, this, "shopCb");
	}

	/**
	 * 头部
	 */
	public void initTop() {
		((TextView) findViewById(R.id.tv_more)).setText("分享");
		((TextView) findViewById(R.id.tv_title)).setText("开业大吉");
		findViewById(R.id.ll_return).setOnClickListener(click);

	}

	public void init() {

	}
	/**
	 * 监听点击事件
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:		//返回
				KaiyedajiActivity.this.finish();
				break;
			}
		}
	};

	public void shopCb(String url, JSONObject json, AjaxStatus status)
			throws JSONException {
		// A failed request arrives as null and leaves both texts as the layout sets them.
		if (json == null) {
			return;
		}
		aq.id(R.id.miaoshu).text(json
				.optString("introduction", ""));
		aq.id(R.id.title).text(json
				.optString("title", ""));

	}

}
