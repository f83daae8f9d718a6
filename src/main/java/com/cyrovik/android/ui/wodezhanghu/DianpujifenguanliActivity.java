/*
 * Lets a shop owner choose an amount of points to buy and hands it to ZhifuActivity. The amount
 * comes either from a radio button, which sets a fixed points/price pair, or from typed points,
 * whose price is shown live as one tenth of the number. On the pay click a typed amount wins over
 * a radio choice. With neither, a toast asks the user to pick or type an amount.
 */
package com.cyrovik.android.ui.wodezhanghu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.cyrovik.android.NoTitleActivity;
import com.cyrovik.android.R;

/**
 * 
 * @func   店铺积分管理
 */
public class DianpujifenguanliActivity extends NoTitleActivity {
	
	private EditText etJifen;
	private TextView tvJiage;
	private RadioButton rb_50;
	private RadioButton rb_100;
	private RadioButton rb_500;
	private RadioButton rb_5000;
	private RadioGroup rg;
	/**
	 * "-1" marks that no radio button has been chosen yet; the pay click tests for it.
	 */
	private String jine = "-1";
	private String jifen ;
	SharedPreferences share = null;
	String shopName;
	String account;
	private AQuery aq;
	private AQuery listAq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wodezhanghu_dianpujifenguanli);
		
		share = getSharedPreferences("user", MODE_PRIVATE);
		// Missing preferences fall back to an empty account and a shop name of "暂无".
		account = share.getString("account", "");
		shopName = share.getString("shopName", "暂无");
		
		initTop();
		
		
		init();

		listAq = new AQuery(this);
		aq = new AQuery(this);
		
	}
	
	public void initTop(){
    	((TextView)findViewById(R.id.tv_more)).setVisibility(View.GONE);
    	
		((TextView)findViewById(R.id.tv_title)).setText("店铺积分管理");
	}
	
	public void init(){
		TextView tvNickname = (TextView)findViewById(R.id.shopName);
		tvNickname.setText("店铺："+ shopName);
		TextView tvShopid = (TextView)findViewById(R.id.shopId);
		tvShopid.setText("账号："+ share.getString("account", ""));
		findViewById(R.id.zhifu).setOnClickListener(click);
		etJifen = (EditText)findViewById(R.id.et_jifen);
		tvJiage = (TextView)findViewById(R.id.tv_jifen_jiage);
		etJifen.addTextChangedListener(new TextWatcher(){ // 添加字符监听器

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clearing the field empties the price label, which makes the pay click fall back
				// to the radio choice.
				if(s.toString().equals("")){
					tvJiage.setText("");
				}else{
					// The price is points divided by 10, so typing "150" shows "15.0".
					double i = Double.parseDouble(s.toString())/10;
					tvJiage.setText(""+ i);
				}
			}
			
		});	
		RadioGroup rg = (RadioGroup)findViewById(R.id.rg);
		rb_50 = (RadioButton)findViewById(R.id.rb_50);
		rb_100 = (RadioButton)findViewById(R.id.rb_100);
		rb_500 = (RadioButton)findViewById(R.id.rb_500);
		rb_5000 = (RadioButton)findViewById(R.id.rb_5000);
		rg.setOnCheckedChangeListener(mChangeRadio);
	}
	
	private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each pair keeps the same ten-to-one ratio as typed input: for example, 500 points
			// cost 50.
			if (checkedId == rb_50.getId()) {
				jine = "5";
				jifen = "50";
			} else if (checkedId == rb_100.getId()) {
				jine = "10";
				jifen = "100";
			} else if (checkedId == rb_500.getId()) {
				jine = "50";
				jifen = "500";
			} else if(checkedId == rb_5000.getId()){
				jine = "500";
				jifen = "5000";
			}

		}
	};

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zhifu://点击支付
				Intent intent = new Intent(DianpujifenguanliActivity.this,ZhifuActivity.class);
					// The price label, not the points field, decides which source is used; the two
					// stay in step through onTextChanged.
					if(tvJiage.getText().toString().equals("")){
						if(jine.equals("-1")){
							Toast.makeText(DianpujifenguanliActivity.this, "请选择积分或输入积分", Toast.LENGTH_SHORT).show();
						}else{
							intent.putExtra("jifen", jifen);
							intent.putExtra("jine", jine);
							startActivity(intent);
						}	
					}else{
						intent.putExtra("jifen", etJifen.getText().toString());
						// On this path jine is passed as the label's CharSequence, while the radio
						// path passes a String.
						intent.putExtra("jine", tvJiage.getText());
						startActivity(intent);
					}
				break;

			}

		}
	};

}
