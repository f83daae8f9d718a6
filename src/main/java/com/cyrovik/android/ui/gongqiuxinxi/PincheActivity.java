/*
 * Runs the carpool publish form: it either posts a new carpool notice or, when opened from the
 * information-management list, edits an existing one. onCreate binds the widgets and, in edit
 * mode, fills them from the selected record in XinxiguanliActivity.items. The date, time, area and
 * carpool-type fields are filled by picker dialogs or by child activities whose results come back
 * through onActivityResult. doSave checks the inputs in a fixed order, gathers them into the
 * shared params map and sends them with AQuery, to the update endpoint in edit mode or to
 * doSave.action otherwise. The area tag written in onActivityResult is what the new-post path
 * splits into province, city, area code and street.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.AreaSelectFaBuActivity;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Constants;
import com.cyrovik.android.R;
import com.cyrovik.android.SelectActivity;
import com.cyrovik.android.ui.RiqiPickerDialog;
import com.cyrovik.android.ui.ShijianPickerDialog;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PincheActivity extends Activity{
	String laiyuanflag="0";
	
	private EditText et_from;
	private EditText et_to;
	private EditText et_passby;
	private EditText et_seat;
	private EditText et_linkman;
	private EditText et_phone;
	private EditText et_describe;
	private TextView tv_publish;
	
	private AQuery aq;
	private AQuery listAq;
	
	
	private Intent it;
	SharedPreferences share=null;
	/**
	 * Created once in onCreate and reused by every doSave call, so keys put by an earlier attempt
	 * stay in the map unless a later put overwrites them.
	 */
	private Map<String,Object> params;
	/**
	 * These hold trimmed field text and are filled only by the tv_publish case of the click
	 * listener; doSave reads the widgets directly instead.
	 */
	private String from;
	private String to;
	private String passby;
	private String seat;
	private String linkman;
	private String phone;
	private String describe;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gongqiuxinxi_pinche);
		params=new HashMap<String, Object>();
		initTop();
		init();

		
		listAq=new AQuery(this);
		aq=new AQuery(this);
		// The launching intent must carry a "leixin" extra. The value "guanli" selects edit mode,
		// where each widget is prefilled from the record at the "position" extra of the shared
		// list and the publish button is relabelled.
		it=getIntent();
		if(it.getStringExtra("leixin").equals("guanli")){
			System.out.println("获取到的-->"+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("businessScope",""));
			aq.id(R.id.pincheleixing).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("pincheleixing",""));
			aq.id(R.id.et_from).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("qidian",""));
			aq.id(R.id.et_passby).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("tujingdidian",""));
			aq.id(R.id.et_to).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zhongdian",""));
			aq.id(R.id.et_seat).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("zuowei",""));
			aq.id(R.id.chufariqi).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chufariqi",""));
			aq.id(R.id.chufashijian).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("chufashijian",""));
			aq.id(R.id.et_linkman).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxiren",""));
			aq.id(R.id.et_phone).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("lianxidianhua",""));
			aq.id(R.id.et_describe).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("miaoshu",""));
			aq.id(R.id.tv_publish).text("修改信息");
			// The area label shows province, city and areaCode joined with no separator. No tag is
			// set here, and the edit path of doSave sends this text rather than splitting a tag.
			aq.id(R.id.quyu).text(XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("province","")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("city","")+XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("areaCode",""));
		}
		
		// This is registered after init, so the doSave handler replaces the click listener that
		// init put on tv_publish; a view keeps one OnClickListener at a time.
		aq.id(R.id.tv_publish).clicked(this, "doSave");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.pincheleixing).clicked(this, "selectPincheleixing");
		aq.id(R.id.chufariqi).clicked(this, "selectRiqiDialog");
		aq.id(R.id.chufashijian).clicked(this, "selectShijianDialog");
		
	}

	
	/**
	 * Opens a date picker that starts at the current time and writes the chosen date string into
	 * the chufariqi label, which doSave later sends as is.
	 */
	public void selectRiqiDialog() {
		RiqiPickerDialog dialog = new RiqiPickerDialog(this, 
    			System.currentTimeMillis());
		dialog.setOnRiqiSetListener(new RiqiPickerDialog.OnRiqiSetListener() {
			
			@Override
			public void OnRiqiSet(AlertDialog dialog, String riqi) {
				TextView chufariqi = (TextView) PincheActivity.this.findViewById(R.id.chufariqi);
	        	chufariqi.setText(riqi);
			}
		});
        dialog.show();
	}
	//设置弹出的时间类型Dialog框的属性，并显示
	public void selectShijianDialog() {
		ShijianPickerDialog dialog = new ShijianPickerDialog(this, 
    			System.currentTimeMillis());
		dialog.setOnShijianSetListener(new ShijianPickerDialog.OnShijianSetListener() {
			
			@Override
			public void OnShijianSet(AlertDialog dialog, String shijian) {
				// Same pattern as the date picker: the chosen time text goes straight into the
				// chufashijian label.
				TextView chufashijian = (TextView) PincheActivity.this.findViewById(R.id.chufashijian);
				chufashijian.setText(shijian);
			}
		});
        dialog.show();
	}
	/**
	 * Request code 1 ties the selector's result to the first case of onActivityResult. Level 2 and
	 * the current city code from BangjiazaixianActivity are passed to the area selector.
	 */
	public void selectQuyu() {
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		
		intent.putExtra("code", BangjiazaixianActivity.city);
		
		startActivityForResult(intent, 1);
	}
	//选择拼车类型
	public void selectPincheleixing() {
		Intent intent = new Intent(this,SelectActivity.class);
		intent.putExtra("title", "选择拼车类型");
		intent.putExtra("attributeName", "pincheleixing");
		// Request code 2 sends the chosen value to the second case of onActivityResult, and
		// attributeName "pincheleixing" is passed along to SelectActivity.
		startActivityForResult(intent, 2);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// aq is rebuilt here, replacing the instance from onCreate that doSave also uses.
		aq=new AQuery(this);
		
		// value stays null when no data intent comes back. A result other than RESULT_OK skips
		// both cases and leaves the labels unchanged.
		String value = data == null ? null : data.getStringExtra("value");
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				aq.id(R.id.quyu).text(value);
				// The tag joins the static province, city and area with the returned code using
				// "-". For example, P, C, A and code X give "P-C-A-X". The new-post branch of
				// doSave splits it back into four parts.
				aq.id(R.id.quyu).tag(BangjiazaixianActivity.province + "-" + BangjiazaixianActivity.city + "-"
						+ BangjiazaixianActivity.area + "-" + data.getStringExtra("code"));
				break;
			case 2:
				aq.id(R.id.pincheleixing).text(value);
				break;
			}
		}
	}

	
	
	/**
	 * Checks run in order, and only the first failing one shows its toast. Nothing is sent until
	 * start, end, contact, phone (present and passing Utils.isMobileNO) and area all pass. A phone
	 * that fails the format check is also cleared.
	 */
	public void doSave(View v) {
		if(aq.id(R.id.et_from).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入起点", Toast.LENGTH_SHORT).show();
		}
		else if(aq.id(R.id.et_to).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入终点", Toast.LENGTH_SHORT).show();
		}
		else if(aq.id(R.id.et_linkman).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
		}
		else if(aq.id(R.id.et_phone).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
		}
		else if(!Utils.isMobileNO(aq.id(R.id.et_phone).getText().toString().trim())){
			et_phone.setText("");
			et_phone.setFocusable(true);
			Toast.makeText(aq.getContext(),"请输入正确的手机号！",Toast.LENGTH_LONG).show();
		}
		else if(aq.id(R.id.quyu).getText().toString().isEmpty()){
			Toast.makeText(aq.getContext(), "请选择区域", Toast.LENGTH_SHORT).show();
		}
		else{
	        
	        
			String url=Constants.IP+"/interface/mMessageWebInterface/doSave.action?";
		
			// title joins start and end, so "A" and "B" give "A >>> B". The values stored are the
			// widgets' CharSequence objects, not Strings.
			params.put("title",aq.id(R.id.et_from).getText()+" >>> "+aq.id(R.id.et_to).getText());
			params.put("pincheleixing", aq.id(R.id.pincheleixing).getText());
			params.put("qidian", aq.id(R.id.et_from).getText());
			params.put("tujingdidian", aq.id(R.id.et_passby).getText());
			params.put("zhongdian", aq.id(R.id.et_to).getText());
			params.put("zuowei", aq.id(R.id.et_seat).getText());
			params.put("chufariqi", aq.id(R.id.chufariqi).getText());
			params.put("chufashijian", aq.id(R.id.chufashijian).getText());
			params.put("lianxiren",aq.id(R.id.et_linkman).getText());
			params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
			params.put("miaoshu", aq.id(R.id.et_describe).getText());
			
			
			// Edit mode sends the visible area text as fenlei and the record id to the update
			// endpoint, instead of the area parts and owner fields.
			if(it.getStringExtra("leixin").equals("guanli")){
		        params.put("fenlei",aq.id(R.id.quyu).getText());
		        params.put("id",XinxiguanliActivity.items.get(it.getIntExtra("position", -1)).optString("id",""));//设置信息的id
					// Only HTTP 200 shows the success toast and closes the screen.
					aq.ajax(Constants.UPDATE_FREE_INFORMATION,params, JSONObject.class,new AjaxCallback<JSONObject>(){
						@Override
						public void callback(
								String url,
								JSONObject json,
								AjaxStatus status) {
							System.out.println("json-->"+json);
							if (status.getCode() == 200) {
								Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
							}
						}
					});
		        
			}else{
		        // The tag is set only in onActivityResult for request 1, and getTag returns
		        // Object, hence the cast. Splitting assumes no piece contains "-", so "P-C-A-X"
		        // yields province P, city C, areaCode A and street X, the code returned by the
		        // selector.
		        String[] areaarray=((String) aq.id(R.id.quyu).getTag()).split("-");
				 params.put("province", areaarray[0]); //省或地级市或县级市
			        params.put("city", areaarray[1]);
			        params.put("areaCode",areaarray[2]);
			        params.put("street", areaarray[3]);
			        params.put("businessScope", it.getStringExtra("businessScope"));
			        
			        SharedPreferences share=getSharedPreferences("user",MODE_PRIVATE);
			        
			        // A user type of "0" posts under the nickname and user id. Any other type,
			        // including a missing one read as "", posts under shopName and shopId.
			        if(share.getString("type","").equals("0")){
			        	params.put("source", share.getString("nickname",""));
			        	params.put("infoowner",share.getString("id",""));
			        	params.put("type", share.getString("type",""));
			        }else{
			        	params.put("source", share.getString("shopName",""));
			        	params.put("infoowner",share.getString("shopId",""));
			        	params.put("type", share.getString("type",""));
			        }
			        
			   aq.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							
							// On success, the text inputs and the area and type labels are cleared
							// so the form can take another post, and the screen stays open, unlike
							// in edit mode. Any other status shows the AQuery error message.
							if (status.getCode() == 200) {
								Toast.makeText(getApplicationContext(), "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！", Toast.LENGTH_SHORT).show();
								et_phone.setText("");
								et_linkman.setText("");
								et_describe.setText("");
								et_from.setText("");
								et_passby.setText("");
								et_to.setText("");
								et_seat.setText("");
								aq.id(R.id.quyu).text("");
				        		aq.id(R.id.pincheleixing).text("");
							} else {
								Toast.makeText(getApplicationContext(), status.getError(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				 
			}
			     
		}
	  
	}
	
	
	
	/**
	 * 头部初始化操作
	 */
	public void initTop() {
		// The header's tv_more link is relabelled and opens PublishInfo.
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转至发布须知页面
				Intent intent = new Intent(PincheActivity.this, PublishInfo.class);
				startActivity(intent);
				
			}
		});
		((TextView)findViewById(R.id.tv_title)).setText("拼车");
		// The back area shares the click listener below, whose ll_return case finishes the
		// activity.
		findViewById(R.id.ll_return).setOnClickListener(click);
	}
	
	/**
	 * 头部按钮点击事件监听
	 */
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			//发布：校验手机号
			case R.id.tv_publish:
				// Copies trimmed text into the fields and runs only the phone format check,
				// clearing the phone box on failure; nothing is sent from this case.
				from=et_from.getText().toString().trim();
				to=et_to.getText().toString().trim();
				passby=et_passby.getText().toString().trim();
				seat=et_seat.getText().toString().trim();
				linkman=et_linkman.getText().toString().trim();
				phone=et_phone.getText().toString().trim();
				describe=et_describe.getText().toString().trim();
				
				if(!Utils.isMobileNO(phone)){
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(),"请输入正确的手机号！",Toast.LENGTH_LONG).show();
				}
				break;
			//返回
			case R.id.ll_return:
				finish();
				break;
			}
		}
	};
	
	
	/**
	 * 初始化页面控件
	 */
	public void init() {
		et_from = (EditText) findViewById(R.id.et_from);
		et_to = (EditText) findViewById(R.id.et_to);
		et_passby = (EditText) findViewById(R.id.et_passby);
		et_seat = (EditText) findViewById(R.id.et_seat);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_describe = (EditText) findViewById(R.id.et_describe);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		
		tv_publish.setOnClickListener(click);
	}
}
