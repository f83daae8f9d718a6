/*
 * Shows a rental-listing form and submits it, either as a new listing or as an edit of the entry
 * at the launching intent's "position" in XinxiguanliActivity.items, chosen when the "leixin"
 * extra equals "guanli". onCreate binds the views, attaches one listener to all fourteen facility
 * boxes and, when editing, fills every field from that entry's JSON while a worker thread
 * downloads its pictures into the shared Bimp list through mHandler. Pressing publish runs check,
 * then dooSave, which shows a progress dialog and starts Mytask; that uploads the pictures and
 * calls doSave with the returned picture string. doSave copies the form into the shared params map
 * and posts it to the update or save address. Picker dialogs and the select activities fill fields
 * in between, and the area field's tag carries the codes a new listing needs.
 */
package com.cyrovik.android.ui.gongqiuxinxi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.cyrovik.android.AreaSelectFaBuActivity;
import com.cyrovik.android.BangjiazaixianActivity;
import com.cyrovik.android.Bimp;
import com.cyrovik.android.Constants;
import com.cyrovik.android.FileUtils;
import com.cyrovik.android.PublishParentActivity;
import com.cyrovik.android.PublishedActivity;
import com.cyrovik.android.R;
import com.cyrovik.android.SelectActivity;
import com.cyrovik.android.ui.HuxingPickerDialog;
import com.cyrovik.android.ui.LoucengPickerDialog;
import com.cyrovik.android.ui.wodezhanghu.XinxiguanliActivity;
import com.cyrovik.android.util.Http;
import com.cyrovik.android.util.UpPicTool;
import com.cyrovik.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：出租房发布
 */
public class ChuzufangfabuActivity extends PublishParentActivity {

	/**
	 * Rebuilt in onActivityResult; every form read and write goes through it by view id.
	 */
	private AQuery aq;

	/**
	 * Launching intent. Its "leixin" and "position" extras are read both in onCreate and again in
	 * doSave, so the same entry is used for filling and for saving.
	 */
	private Intent it;

	private AQuery listAq;

	// 来源标示符:"0":来自个人，"1":来自商户;
	String laiyuanflag = "0";

	/**
	 * The "user" preferences. doSave opens them again itself, so this field only feeds
	 * laiyuanflag.
	 */
	SharedPreferences share = null;
	/** 联系方式 */
	private String phone;
	/** 联系人 */
	private String linkman;
	/** 描述 */
	private String describe;
	/** 标题 */
	private String title;
	/** 面积 */
	private String square;
	/** 租金 */
	private String money;
	/** 小区 */
	private String village;

	private EditText et_phone;

	private EditText et_linkman;

	private EditText et_describe;

	private EditText et_title;

	private EditText et_square;

	private EditText et_money;

	private TextView tv_publish;

	/* 布局中的控件↓ */
	private EditText et_xiaoqu;

	private CheckBox quanbu;

	private CheckBox chuang;

	private CheckBox jiaju;

	private CheckBox nuanqi;

	private CheckBox meiqi;

	private CheckBox kuandai;

	private CheckBox youxiandianshi;

	private CheckBox kongtiao;

	private CheckBox bingxiang;

	private CheckBox reshuiqi;

	private CheckBox xiyiji;

	private CheckBox weibolu;

	private CheckBox dianti;

	private CheckBox dianrekang;

	/**
	 * Each of these fourteen strings holds its box's word while that box counts as checked and ""
	 * otherwise. They are joined in a fixed order to build "peitaosheshi".
	 */
	private String quanbus = "";
	private String chuangs = "";

	private String jiajus = "";

	private String nuanqis = "";

	private String meiqis = "";

	private String kuandais = "";

	private String youxiandianshis = "";

	private String kongtiaos = "";

	private String bingxiangs = "";

	private String reshuiqis = "";

	private String xiyijis = "";

	private String weibolus = "";

	private String diantis = "";

	private String dianrekangs = "";
	/**
	 * Created by dooSave. Every path that closes it also sets it to null, so null here means no
	 * dialog is showing.
	 */
	ProgressDialog mProgressDialog;

	/**
	 * Created on the main thread, so messages from the picture download thread are handled there.
	 * Every message but the 200 sent per picture first closes the progress dialog if one is
	 * showing.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mProgressDialog!=null && msg.what != 200) {
				mProgressDialog.dismiss();
				mProgressDialog=null;
			}
			switch (msg.what) {
			// Message 0 reports a failure, such as a failed picture upload. The dialog has already
			// been closed above, and the form stays open for another try.
			case 0:
				Toast.makeText(ChuzufangfabuActivity.this, (CharSequence) msg.obj,
						400).show();
				break;
			// Message 1 is sent after a successful edit. It empties the shared Bimp picture state
			// and the saved picture files, so the next form starts with no pictures, then closes
			// this screen.
			case 1:
				Toast.makeText(ChuzufangfabuActivity.this, (CharSequence) msg.obj,
						400).show();
				Bimp.bmp.clear();
				Bimp.drr.clear();
				Bimp.photo = null;
				Bimp.photoDir = null;
				Bimp.max = 0;
				FileUtils.deleteDir();
				Bimp.act_bool = true;
				finish();
				break;
			case 200:
				// For what 200, one message is sent per downloaded picture, with the picture in
				// msg.obj, so it is added to the list and the list refreshes as each one arrives.
				Bimp.bmp.add((Bitmap) msg.obj);
				PublishedActivity.adpaternotify();
				break;
			}
		} // end handleMessage
	};

	/**
	 * Shared by all fourteen boxes. After each change it rebuilds "peitaosheshi" in params, so
	 * params must exist before any box can change; onCreate creates it before initCheckBox and
	 * before the edit-mode restore.
	 */
	CompoundButton.OnCheckedChangeListener change = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				switch (buttonView.getId()) {
				// Checking 全部 clears every word, then checks every box. setChecked calls this
				// listener again only for boxes whose state really changes, so each newly checked
				// box re-adds its own word, while a box that was already checked keeps the "" just
				// assigned.
				case R.id.quanbu:
					quanbus = "全部";
					chuangs = "";
					jiajus = "";
					nuanqis = "";
					meiqis = "";
					kuandais = "";
					youxiandianshis = "";
					kongtiaos = "";
					bingxiangs = "";
					reshuiqis = "";
					xiyijis = "";
					weibolus = "";
					diantis = "";
					dianrekangs = "";
					quanbu.setChecked(true);
					chuang.setChecked(true);
					jiaju.setChecked(true);
					nuanqi.setChecked(true);
					meiqi.setChecked(true);
					kuandai.setChecked(true);
					youxiandianshi.setChecked(true);
					kongtiao.setChecked(true);
					bingxiang.setChecked(true);
					reshuiqi.setChecked(true);
					xiyiji.setChecked(true);
					weibolu.setChecked(true);
					dianti.setChecked(true);
					dianrekang.setChecked(true);
					break;
				case R.id.chuang:
					chuangs = "床";
					break;
				case R.id.jiaju:
					jiajus = "家具";
					break;
				case R.id.nuanqi:
					nuanqis = "暖气";
					break;
				case R.id.meiqi:
					meiqis = "煤气";
					break;
				case R.id.kuandai:
					kuandais = "宽带";
					break;
				case R.id.youxiandianshi:
					youxiandianshis = "有线电视";
					break;
				case R.id.kongtiao:
					kongtiaos = "空调";
					break;
				case R.id.bingxiang:
					bingxiangs = "冰箱";
					break;
				case R.id.reshuiqi:
					reshuiqis = "热水器";
					break;
				case R.id.xiyiji:
					xiyijis = "洗衣机";
					break;
				case R.id.weibolu:
					weibolus = "微波炉";
					break;
				case R.id.dianti:
					diantis = "电梯";
					break;
				case R.id.dianrekang:
					dianrekangs = "电热炕";
					break;
				}
			} else {
				switch (buttonView.getId()) {
				// Unchecking 全部 clears every word and unchecks every box. Unchecking a single box
				// below clears only that box's word and leaves 全部 as it is.
				case R.id.quanbu:
					quanbus = "";
					chuangs = "";
					jiajus = "";
					nuanqis = "";
					meiqis = "";
					kuandais = "";
					youxiandianshis = "";
					kongtiaos = "";
					bingxiangs = "";
					reshuiqis = "";
					xiyijis = "";
					weibolus = "";
					diantis = "";
					dianrekangs = "";
					quanbu.setChecked(false);
					chuang.setChecked(false);
					jiaju.setChecked(false);
					nuanqi.setChecked(false);
					meiqi.setChecked(false);
					kuandai.setChecked(false);
					youxiandianshi.setChecked(false);
					kongtiao.setChecked(false);
					bingxiang.setChecked(false);
					reshuiqi.setChecked(false);
					xiyiji.setChecked(false);
					weibolu.setChecked(false);
					dianti.setChecked(false);
					dianrekang.setChecked(false);
					break;
				case R.id.chuang:
					chuangs = "";
					break;
				case R.id.jiaju:
					jiajus = "";
					break;
				case R.id.nuanqi:
					nuanqis = "";
					break;
				case R.id.meiqi:
					meiqis = "";
					break;
				case R.id.kuandai:
					kuandais = "";
					break;
				case R.id.youxiandianshi:
					youxiandianshis = "";
					break;
				case R.id.kongtiao:
					kongtiaos = "";
					break;
				case R.id.bingxiang:
					bingxiangs = "";
					break;
				case R.id.reshuiqi:
					reshuiqis = "";
					break;
				case R.id.xiyiji:
					xiyijis = "";
					break;
				case R.id.weibolu:
					weibolus = "";
					break;
				case R.id.dianti:
					diantis = "";
					break;
				case R.id.dianrekang:
					dianrekangs = "";
					break;
				}
			}

			// The words are joined with no separator. For example, checking 床 and then 空调 gives
			// "床空调", and the order is fixed by this line, not by click order. The edit-mode
			// restore later finds each word again with contains.
			String peitaosheshi = quanbus + chuangs + jiajus + nuanqis + meiqis
					+ kuandais + youxiandianshis + kongtiaos + bingxiangs
					+ reshuiqis + xiyijis + weibolus + diantis + dianrekangs;
			params.put("peitaosheshi", peitaosheshi);
		}

	};

	private Map<String, Object> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gongqiuxinxi_chuzufangfabu);
		super.Init();
		params = new HashMap<String, Object>();
		initTop();

		share = getSharedPreferences("user", Context.MODE_PRIVATE);
		laiyuanflag = share.getString("type", "");
		init();

		initCheckBox();

		aq = new AQuery(this);
		// 对Activity传递来的意图参数进行取值
		it = this.getIntent();
		// The launching intent must carry "leixin"; if it is missing, getStringExtra returns null
		// and equals throws. The edit branch reads the entry at "position" again for every field.
		if (it.getStringExtra("leixin").equals("guanli")) {
			final List<Bitmap> stropics = new ArrayList<Bitmap>();
			final String pics = XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("picture", "");
			// "picture" holds comma-separated paths. Each path is appended to Constants.imgURL and
			// downloaded on a worker thread. For example, "a.jpg,b.jpg" makes two downloads and,
			// when both succeed, two what-200 messages.
			if (pics != null && pics.trim().length() > 0) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						String[] picarr = pics.split(",");
						for (int i = 0; i < picarr.length; i++) {
							String picurl = picarr[i];
							byte[] by = Http.getImage(Constants.imgURL
									+ picurl);
							// A failed download is skipped, and the loop goes on with the remaining
							// pictures.
							if (by == null) {
								continue;
							} else {
								Bitmap bm = BitmapFactory.decodeByteArray(by,
										0, by.length);

								// Each picture is also saved under a file named from the current
								// time in milliseconds plus ".JPEG", through FileUtils, next to
								// the bitmap handed to the list.
								String filename = String.valueOf(System
										.currentTimeMillis())
										+ ".JPEG";
								FileUtils.saveBitmap(bm, filename);

								Message message = new Message();
								message.what = 200;
								message.obj = bm;
								mHandler.sendMessage(message);
							}
						}
					}
				}).start();
			}

			aq.id(R.id.et_xiaoqu).text(
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("xiaoqu",
							""));
			aq.id(R.id.et_zuijingongjiaoche)
					.text(XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"zuijingongjiaoche", ""));
			aq.id(R.id.et_zuijinzhensuo).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("zuijinzhensuo", ""));
			aq.id(R.id.et_zuijinchaoshi).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("zuijinchaoshi", ""));
			aq.id(R.id.et_zuijinyoueryuan).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("zuijinyoueryuan", ""));
			aq.id(R.id.et_dongjishiwen).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("dongjishiwen", ""));
			aq.id(R.id.zhuangxiu).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("zhuangxiu", ""));
			aq.id(R.id.qunuanfangshi).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("qunuanfangshi", ""));

			aq.id(R.id.et_money)
					.text(XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("zujin1",
							""));
			aq.id(R.id.huxing).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("huxing", ""));
			aq.id(R.id.et_square)
					.text(XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("mianji",
							""));
			aq.id(R.id.louceng).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("louceng", ""));

			aq.id(R.id.et_phone).text(
					XinxiguanliActivity.items.get(it.getIntExtra("position", -1))
							.optString("lianxidianhua", ""));
			aq.id(R.id.et_title)
					.text(XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("title",
							""));
			aq.id(R.id.et_describe)
					.text(XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("miaoshu",
							""));
			aq.id(R.id.et_linkman)
					.text(XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString(
							"lianxiren", ""));
			aq.id(R.id.tv_publish).text("修改信息");
			// Province, city and areaCode are shown joined with no separator. In edit mode doSave
			// sends this text back as "fenlei" and does not read the area tag.
			aq.id(R.id.quyu).text(
					XinxiguanliActivity.items
							.get(it.getIntExtra("position", -1))
							.optString("province", "")
							+ XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString(
									"city", "")
							+ XinxiguanliActivity.items.get(
									it.getIntExtra("position", -1)).optString(
									"areaCode", ""));
			String peitaosheshis = XinxiguanliActivity.items.get(
					it.getIntExtra("position", -1)).optString("peitaosheshi",
					"");
			// Boxes are restored one at a time, each through the shared listener, and 全部 is tested
			// last. Checking it clears all the words and then checks every box that is not yet
			// checked.
			if (peitaosheshis.contains("床")) {
				chuang.setChecked(true);
			}
			if (peitaosheshis.contains("家具")) {
				jiaju.setChecked(true);
			}
			if (peitaosheshis.contains("暖气")) {
				nuanqi.setChecked(true);
			}
			if (peitaosheshis.contains("煤气")) {
				meiqi.setChecked(true);
			}
			if (peitaosheshis.contains("宽带")) {
				kuandai.setChecked(true);
			}
			if (peitaosheshis.contains("有线电视")) {
				youxiandianshi.setChecked(true);
			}
			if (peitaosheshis.contains("空调")) {
				kongtiao.setChecked(true);
			}
			if (peitaosheshis.contains("冰箱")) {
				bingxiang.setChecked(true);
			}
			if (peitaosheshis.contains("热水器")) {
				reshuiqi.setChecked(true);
			}
			if (peitaosheshis.contains("洗衣机")) {
				xiyiji.setChecked(true);
			}
			if (peitaosheshis.contains("微波炉")) {
				weibolu.setChecked(true);
			}
			if (peitaosheshis.contains("电梯")) {
				dianti.setChecked(true);
			}
			if (peitaosheshis.contains("电热炕")) {
				dianrekang.setChecked(true);
			}
			if (peitaosheshis.contains("全部")) {
				quanbu.setChecked(true);
			}

		}

		// AQuery looks these handlers up by method name when a view is clicked. Renaming one of
		// the methods therefore breaks its binding with no compile error. The handlers with a View
		// parameter and those without one are both used here.
		aq.id(R.id.tv_publish).clicked(this, "check");
		aq.id(R.id.quyu).clicked(this, "selectQuyu");
		aq.id(R.id.huxing).clicked(this, "showDialog");
		aq.id(R.id.louceng).clicked(this, "showLoucengDialog");
		aq.id(R.id.laiyuan).clicked(this, "selectLaiyuan");
		aq.id(R.id.qunuanfangshi).clicked(this, "selectQunuanfangshi");
		aq.id(R.id.zhuangxiu).clicked(this, "selectZhuangxiu");
	}

	/******************************************************************************************/
	public void showDialog() {
		// The chosen floor-plan string goes into the huxing view, and doSave later sends it as
		// "huxing".
		HuxingPickerDialog.Builder builder = new HuxingPickerDialog.Builder(
				ChuzufangfabuActivity.this, R.style.OrangeDialogTheme);
		final HuxingPickerDialog dialog = builder.create();

		dialog.setOnHuxingSetListener(new HuxingPickerDialog.OnHuxingSetListener() {
			@Override
			public void OnHuxingSet(AlertDialog dialog, String huxing) {
				final TextView hx = (TextView) findViewById(R.id.huxing);
				hx.setText(huxing);
			}
		});
		dialog.show();
	}

	/**
	 * Runs on Mytask's background thread. UpPicTool.upload fills list, and its first entry is
	 * passed to doSave as "pictures". A failed upload leaves it empty; then nothing is saved and
	 * message 0 says so.
	 */
	private boolean uploadpic() {
		List<String> list = new ArrayList<>();
		boolean flag=UpPicTool.upload(list);
		if (list.isEmpty()) {
			mHandler.sendMessage(mHandler.obtainMessage(0, "图片上传失败，请重新提交"));
			return false;
		}
		doSave(list.get(0));
		return flag;
	}

	/**
	 * Bound through check and runs on the main thread. The cancelable dialog it stores is closed
	 * by mHandler on message 0 or 1, or by doSave's callbacks. Mytask then does the upload away
	 * from the main thread.
	 */
	public void dooSave(View view) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("提交中");
		mProgressDialog.setMessage("正在提交，请稍候...");
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		new Mytask().execute();
	}

	/**
	 * 显示楼层对话框
	 */
	public void showLoucengDialog() {
		// The chosen floor string goes into the louceng view, and doSave later sends it as
		// "louceng".
		LoucengPickerDialog dialog = new LoucengPickerDialog(this, 0L);
		dialog.setOnLoucengSetListener(new LoucengPickerDialog.OnLoucengSetListener() {
			@Override
			public void OnLoucengSet(AlertDialog dialog, String louceng) {
				final TextView lc = (TextView) findViewById(R.id.louceng);
				lc.setText(louceng);
			}
		});
		dialog.show();
	}

	/**
	 * 对提交的数据进行非空判断
	 * 
	 * @param view
	 */
	public void check(View view) {

		// The fields are tested in a fixed order, and only the first empty one is reported. Area,
		// community, rent, title, contact and phone are required; area size and description are
		// not. isEmpty does not trim, so a field holding only spaces counts as filled.
		if (aq.id(R.id.quyu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请选择所在区域", Toast.LENGTH_SHORT)
					.show();
		} else if (aq.id(R.id.et_xiaoqu).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请填写小区名称或地址",
					Toast.LENGTH_SHORT).show();
		} else if (aq.id(R.id.et_money).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入租金", Toast.LENGTH_SHORT)
					.show();
		} else if (aq.id(R.id.et_title).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入标题", Toast.LENGTH_SHORT)
					.show();
		} else if (aq.id(R.id.et_linkman).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系人", Toast.LENGTH_SHORT)
					.show();
		} else if (aq.id(R.id.et_phone).getText().toString().isEmpty()) {
			Toast.makeText(aq.getContext(), "请输入联系电话", Toast.LENGTH_SHORT)
					.show();
		} else {
			dooSave(view);
		}

	}

	/**
	 * 发布保存方法
	 */
	@SuppressWarnings({ "deprecation" })
	public void doSave(String pics) {
		// Builds on the shared params, which already hold "peitaosheshi" from the box listener. It
		// adds every text field, then posts either to the update address (edit mode) or to this
		// save address (new listing).
		String url = Constants.IP + "/interface/mMessageWebInterface/doSave"
				+ ".action?";
		params.put("xiaoqu", aq.id(R.id.et_xiaoqu).getText());
		params.put("zuijingongjiaoche", aq.id(R.id.et_zuijingongjiaoche)
				.getText());
		params.put("zuijinzhensuo", aq.id(R.id.et_zuijinzhensuo).getText());
		params.put("zuijinchaoshi", aq.id(R.id.et_zuijinchaoshi).getText());
		params.put("zuijinyoueryuan", aq.id(R.id.et_zuijinyoueryuan).getText());
		params.put("dongjishiwen", aq.id(R.id.et_dongjishiwen).getText());
		params.put("zhuangxiu", aq.id(R.id.zhuangxiu).getText());
		params.put("qunuanfangshi", aq.id(R.id.qunuanfangshi).getText());

		params.put("zujin1", aq.id(R.id.et_money).getText());
		params.put("huxing", aq.id(R.id.huxing).getText());
		params.put("mianji", aq.id(R.id.et_square).getText());
		params.put("louceng", aq.id(R.id.louceng).getText());
		params.put("title", aq.id(R.id.et_title).getText());
		params.put("miaoshu", aq.id(R.id.et_describe).getText());
		params.put("lianxiren", aq.id(R.id.et_linkman).getText());
		params.put("lianxidianhua", aq.id(R.id.et_phone).getText());
		// Edit branch. It sends the quyu text as "fenlei" and the entry's "id". On success message
		// 1 closes the dialog and the screen; on failure the dialog is closed here and the form
		// stays open.
		if (it.getStringExtra("leixin").equals("guanli")) {
			params.put("pictures", pics);
			params.put("fenlei", aq.id(R.id.quyu).getText());

			params.put(
					"id",
					XinxiguanliActivity.items.get(
							it.getIntExtra("position", -1)).optString("id", ""));
			aq.ajax(Constants.UPDATE_FREE_INFORMATION, params,
					JSONObject.class, new AjaxCallback<JSONObject>() {
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							if (status.getCode() == 200) {
								// Message 1 shows the toast, resets the shared picture state and closes.
								mHandler.sendMessage(mHandler.obtainMessage(1, "修改成功"));
							} else {
								Toast.makeText(getApplicationContext(),
										status.getError(), Toast.LENGTH_SHORT)
										.show();
								if (mProgressDialog != null) {
									mProgressDialog.dismiss();
									mProgressDialog=null;
								}
							}
						}
					});

		} else {
			// The quyu tag must be "province-city-area-code", written by onActivityResult case 1.
			// For example, a tag of "p-c-a-k" sends province p, city c, areaCode a and street k.
			// check only tests the quyu text, not this tag.
			String[] areaarray = ((String) aq.id(R.id.quyu).getTag()).split("-");
			params.put("province", areaarray[0]);
			params.put("city", areaarray[1]);
			params.put("areaCode", areaarray[2]);
			params.put("street", areaarray[3]);
			params.put("pictures", pics);
			params.put("businessScope",
					it.getStringExtra("businessScope"));

			SharedPreferences share = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			// A "type" of "0" sends the user's nickname and id as source and owner. Any other type
			// sends the shop name and shop id instead.
			if (share.getString("type", "").equals("0")) {
				params.put("source", share.getString("nickname", ""));
				params.put("infoowner", share.getString("id", ""));
				params.put("type", share.getString("type", ""));
			} else {
				params.put("source", share.getString("shopName", ""));
				params.put("infoowner", share.getString("shopId", ""));
				params.put("type", share.getString("type", ""));
			}
			aq.ajax(url, params, JSONObject.class,
					new AjaxCallback<JSONObject>() {
						public void callback(String url, JSONObject json,
								AjaxStatus status) {
							if (status.getCode() == 200) {
								Toast.makeText(
										getApplicationContext(),
										"信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！",
										Toast.LENGTH_SHORT).show();
								// After a new listing is saved, the shared Bimp picture state and
								// its saved files are cleared, and params and the form are emptied
								// before finish. The dialog is closed below on both outcomes.
								Bimp.bmp.clear();
								Bimp.drr.clear();
								Bimp.photo = null;
								Bimp.photoDir = null;
								Bimp.max = 0;
								FileUtils.deleteDir();
								Bimp.act_bool = true;

								params.clear();
								et_phone.setText("");
								et_linkman.setText("");
								et_describe.setText("");
								et_title.setText("");
								et_square.setText("");
								et_money.setText("");

								quanbu.setChecked(false);
							
								aq.id(R.id.quyu).text("");
								aq.id(R.id.et_xiaoqu).text("");
								aq.id(R.id.laiyuan).text("");
								aq.id(R.id.et_zuijingongjiaoche).text("");
								aq.id(R.id.et_zuijinzhensuo).text("");
								aq.id(R.id.et_zuijinchaoshi).text("");
								aq.id(R.id.et_zuijinyoueryuan).text("");
								aq.id(R.id.et_dongjishiwen).text("");
								aq.id(R.id.zhuangxiu).text("");
								aq.id(R.id.qunuanfangshi).text("");
								finish();
							} else {
								Toast.makeText(getApplicationContext(),
										status.getError(), Toast.LENGTH_SHORT)
										.show();
							}
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
								mProgressDialog=null;
							}
						}
					});
		}

	}

	/******************************************************************************************/

	/**
	 * 
	 * 功能：初始化头部导航栏
	 */
	public void initTop() {
		// 顶部发布须知
		TextView sousuo = (TextView) findViewById(R.id.tv_more);
		// The header's right-hand text opens PublishInfo.
		sousuo.setText("发布须知");
		sousuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChuzufangfabuActivity.this,
						PublishInfo.class);
				startActivity(intent);
			}
		});

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("出租房");
	}

	/**
	 * Binds the text fields that doSave's success path later clears. The click listener set here
	 * on tv_publish is replaced when onCreate later binds tv_publish to check through AQuery.
	 */
	public void init() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_describe = (EditText) findViewById(R.id.et_describe);
		et_title = (EditText) findViewById(R.id.et_title);
		et_square = (EditText) findViewById(R.id.et_square);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		et_xiaoqu = (EditText) findViewById(R.id.et_dongjishiwen);
		tv_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取控件输入内容
				phone = et_phone.getText().toString().trim();
				linkman = et_linkman.getText().toString().trim();
				describe = et_describe.getText().toString().trim();
				title = et_title.getText().toString().trim();
				square = et_square.getText().toString().trim();
				money = et_money.getText().toString().trim();
				village = et_xiaoqu.getText().toString().trim();
				// 判断手机号码输入是否正确
				if (!Utils.isMobileNO(phone)) {
					et_phone.setText("");
					et_phone.setFocusable(true);
					Toast.makeText(aq.getContext(), "请输入正确的手机号！",
							Toast.LENGTH_LONG).show();
				}
				Toast.makeText(
						aq.getContext(),
						phone + linkman + describe + title + square + money,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 选择区域
	 */
	public void selectQuyu() {
		// Asks for a level-2 area under the current city. The result comes back as request 1,
		// where both the shown text and the area tag are set.
		Intent intent = new Intent(this, AreaSelectFaBuActivity.class);
		intent.putExtra("title", "选择区域");
		intent.putExtra("level", 2);
		intent.putExtra("code", BangjiazaixianActivity.city);
		startActivityForResult(intent, 1);
	}

	/**
	 * 选择小区
	 */
	public void selectXiaoqu() {
		// The result comes back as request 2.
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择小区");
		intent.putExtra("attributeName", "xiaoqu");
		startActivityForResult(intent, 2);
	}

	/**
	 * 选择来源数据
	 */

	public void selectLaiyuan() {
		// The result comes back as request 4 and fills laiyuan.
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择来源");
		intent.putExtra("attributeName", "laiyuan");
		startActivityForResult(intent, 4);
	}

	/**
	 * 选择取暖方式
	 */

	public void selectQunuanfangshi() {
		// The result comes back as request 5 and fills qunuanfangshi; doSave then sends that text.
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择取暖方式");
		intent.putExtra("attributeName", "qunuanfangshi");
		startActivityForResult(intent, 5);
	}

	/**
	 * 选择装修
	 */
	public void selectZhuangxiu() {
		// The result comes back as request 6 and fills zhuangxiu; doSave then sends that text.
		Intent intent = new Intent(this, SelectActivity.class);
		intent.putExtra("title", "选择装修");
		intent.putExtra("attributeName", "zhuangxiu");
		startActivityForResult(intent, 6);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		aq = new AQuery(this);
		// A result is used only when RESULT_OK. Each request code names the view to fill with the
		// returned "value". Case 1 also builds the area tag from BangjiazaixianActivity's
		// province, city and area plus the returned "code", and that tag is what doSave splits
		// into four parts.
		String value = data == null ? null : data.getStringExtra("value");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:

				aq.id(R.id.quyu).text(value);
				aq.id(R.id.quyu).tag(
						BangjiazaixianActivity.province + "-"
								+ BangjiazaixianActivity.city + "-"
								+ BangjiazaixianActivity.area + "-"
								+ data.getStringExtra("code"));
				break;
			case 2:

				aq.id(R.id.xiaoqu).text(value);
				break;
			case 3:
				aq.id(R.id.huxing).text(value);
				break;
			case 4:

				aq.id(R.id.laiyuan).text(value);
				break;
			case 5:

				aq.id(R.id.qunuanfangshi).text(value);
				break;
			case 6:

				aq.id(R.id.zhuangxiu).text(value);

				break;

			default:
				break;

			}
		}
	}

	/**
	 * Binds all fourteen boxes to the one shared listener. This must run before any setChecked
	 * call so that each change reaches params.
	 */
	private void initCheckBox() {
		quanbu = (CheckBox) findViewById(R.id.quanbu);
		chuang = (CheckBox) findViewById(R.id.chuang);
		jiaju = (CheckBox) findViewById(R.id.jiaju);
		nuanqi = (CheckBox) findViewById(R.id.nuanqi);
		meiqi = (CheckBox) findViewById(R.id.meiqi);
		kuandai = (CheckBox) findViewById(R.id.kuandai);
		youxiandianshi = (CheckBox) findViewById(R.id.youxiandianshi);
		kongtiao = (CheckBox) findViewById(R.id.kongtiao);
		bingxiang = (CheckBox) findViewById(R.id.bingxiang);
		reshuiqi = (CheckBox) findViewById(R.id.reshuiqi);
		xiyiji = (CheckBox) findViewById(R.id.xiyiji);
		weibolu = (CheckBox) findViewById(R.id.weibolu);
		dianti = (CheckBox) findViewById(R.id.dianti);
		dianrekang = (CheckBox) findViewById(R.id.dianrekang);

		quanbu.setOnCheckedChangeListener(change);
		chuang.setOnCheckedChangeListener(change);
		jiaju.setOnCheckedChangeListener(change);
		nuanqi.setOnCheckedChangeListener(change);
		meiqi.setOnCheckedChangeListener(change);
		kuandai.setOnCheckedChangeListener(change);
		youxiandianshi.setOnCheckedChangeListener(change);
		kongtiao.setOnCheckedChangeListener(change);
		bingxiang.setOnCheckedChangeListener(change);
		reshuiqi.setOnCheckedChangeListener(change);
		xiyiji.setOnCheckedChangeListener(change);
		weibolu.setOnCheckedChangeListener(change);
		dianti.setOnCheckedChangeListener(change);
		dianrekang.setOnCheckedChangeListener(change);
	}

	/*
	 * 图片上传异步任务
	 */
	private class Mytask extends AsyncTask<Object, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... p) {

			uploadpic();
			return "true";
		}

	}
}
