/*
 * Shows a form for a car rental and detailing listing, with a list of shops from the server below
 * it. onCreate loads the layout, sets up the title bar and the form, then starts an AQuery
 * request. AQuery hands the JSON array reply to shopCb by method name, and shopCb binds the shops
 * to the list view. One shared click listener handles both the back button and the publish button.
 * Publishing trims the five fields, checks the phone number and shows the values in a toast.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.util.JsonUtils;
import com.cyrovik.android.util.Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QichezullinmeirongActivity extends Activity {
	private EditText et_title;
	private EditText et_address;
	private EditText et_phone;
	private EditText et_characteristic;
	private EditText et_describe;
	private TextView tv_publish;
	private String title;
	private String address;
	private String phone;
	private String characteristic;
	private String describe;
	private AQuery aq;
	private AQuery listAq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_qichezullinmeirong);
		/*
		 * 设置标题栏信息和返回事件
		 */
		initTop();
		/*
		 * 初始化控件
		 */
		init();
		// listAq serves only as the object that shopCb's adapter recycles onto each row view,
		// while aq sends the request and later binds the adapter.
		listAq = new AQuery(this);// AQuery对象
		aq = new AQuery(this);
		String url = Constants.apiURL + "/appShopPageMain.action?pageNo=1&pageCount=4";
		// AQuery finds shopCb on this activity by this exact name, so renaming the method silently
		// breaks the callback. The query asks for page 1 with a page count of 4.
		aq.ajax(url, JSONArray.class, this, "shopCb");
		

	}
	/**
	 * 设置标题栏信息
	 */
	public void initTop() {
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("分享");// 设置标题栏右边的文本内容
		sousuo.setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(R.id.tv_title);
		tv.setText("汽车租赁美容");// 设置标题栏中间的文本内容
		findViewById(R.id.ll_return).setOnClickListener(click);// 点击返回按钮进入该活动页面加载的前一个活动页面

	}
	/**
	 * 初始化控件
	 */
	public void init(){
		et_title=(EditText)findViewById(R.id.et_title);
		et_address=(EditText)findViewById(R.id.et_address);
		et_phone=(EditText)findViewById(R.id.et_phone);
		et_characteristic=(EditText)findViewById(R.id.et_characteristic);
		et_describe=(EditText)findViewById(R.id.et_describe);
		tv_publish=(TextView)findViewById(R.id.tv_publish);
		
		tv_publish.setOnClickListener(click);
	}
	
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_return:// 返回按钮
				QichezullinmeirongActivity.this.finish();
				break;
			case R.id.tv_publish:
				title=et_title.getText().toString().trim();			//发布的标题
				address=et_address.getText().toString().trim();		//发布的地址
				phone=et_phone.getText().toString().trim();	//电话
				characteristic=et_characteristic.getText().toString().trim();//特色
				describe=et_describe.getText().toString().trim();			//描述
				
				// A rejected number clears the field and breaks out of the switch, so the summary
				// toast below appears only for a number Utils.isMobileNO accepts.
				if(!Utils.isMobileNO(phone)){
					et_phone.setFocusable(true);
					et_phone.setText("");
					Toast.makeText(aq.getContext(), "请输入正确的手机号！", Toast.LENGTH_LONG).show();
					break;
				}
				Toast.makeText(aq.getContext(), title + address + phone + characteristic + describe,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	public void shopCb(String url, JSONArray json, AjaxStatus status) throws JSONException {
		List<JSONObject> items = JsonUtils.toList(json);
		ArrayAdapter<JSONObject> aa = new ArrayAdapter<JSONObject>(QichezullinmeirongActivity.this,
				R.layout.content_item_s, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// A row view handed back by the list is reused, and a new one is inflated only
				// when none is given.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.content_item_s, null);

				JSONObject jo = getItem(position);

				// recycle rebinds the shared listAq to this row, so the id() lookups below search
				// inside convertView instead of the activity layout.
				AQuery aq = listAq.recycle(convertView);

				// Missing keys fall back to fixed text, so an item with no "address" key shows
				// 暂无活动 in the zeng view.
				aq.id(R.id.shangjimingcheng).text(jo.optString("name", "商家名称不详"));
				aq.id(R.id.zeng).text(jo.optString("address", "暂无活动"));

				// Shows the row's current pixel height as text. A freshly inflated row that has
				// not been laid out yet reports 0.
				aq.id(R.id.gao).text(String.valueOf(convertView.getHeight()));
				return convertView;
			}
		};

		aq.id(R.id.list).adapter(aa);
	}
}
