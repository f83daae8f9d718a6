package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import org.robolectric.shadows.ShadowAlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyrovik.android.ui.gongqiuxinxi.HezufangfabuActivity;
import com.cyrovik.android.util.Http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C5 publish a listing with its pickers and pictures; C6 manage my posts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {
	private static final String PUBLISHED = "信息发布成功，审核中请等待。欢迎使用帮嘉在线发布信息！";

	@BeforeClass
	public static void backend() throws Exception {
		TestApp.backend(0);
	}

	// ------------------------------------------------------------------ the app as a user runs it

	private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
	private static ShadowActivity.IntentForResult asked;

	/** The app from its start, once home has its location. */
	private static TabActivity start() throws Exception {
		TabActivity main = (TabActivity) TestApp.launch();
		TestApp.waitFor(() -> BangjiazaixianActivity.area != null);
		return main;
	}

	/** Home → the home grid's item. */
	private static Activity homeItem(int item) throws Exception {
		Activity home = start().getLocalActivityManager().getCurrentActivity();
		item(home, R.id.grid, item);
		return next(home);
	}

	/** The account tab of whoever is logged in. */
	private static Activity accountTab() throws Exception {
		TabActivity main = start();
		main.findViewById(R.id.radiobutton_wodezhanghu).performClick();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The screen the last tap started, built from its intent as the system would. */
	private static Activity next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls(i), i).setup();
		screens.put(c.get(), c);
		return c.get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> cls(Intent i) {
		try {
			return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a field of the form; returns the picker screen it started for a result. */
	private static Activity picker(Activity form, int id) {
		form.findViewById(id).performClick();
		asked = shadowOf(form).getNextStartedActivityForResult();
		assertNotNull("no picker", asked);
		return Robolectric.buildActivity(cls(asked.intent), asked.intent).setup().get();
	}

	/** In the picker taps the rows showing these texts, in turn; its result goes back to the form. */
	private static void choose(Activity form, int id, int listId, String... rows) throws Exception {
		Activity p = picker(form, id);
		for (int i = 0; i < rows.length; i++) {
			tap(p, i == 0 ? listId : R.id.area_list2, rows[i]);
		}
		assertTrue(p.isFinishing());
		shadowOf(form).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/** Taps the row of a list that shows the text, once the list has loaded; returns the row. */
	private static View tap(Activity a, int listId, String text) throws Exception {
		ListView lv = (ListView) a.findViewById(listId);
		int[] at = { -1 };
		TestApp.waitFor(() -> (at[0] = find(lv, text)) >= 0);
		View row = lv.getAdapter().getView(at[0], null, lv);
		lv.performItemClick(row, at[0], at[0]);
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	private static int find(ListView lv, String text) {
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			if (shows(lv.getAdapter().getView(i, null, lv), text)) {
				return i;
			}
		}
		return -1;
	}

	/** Whether a visible text inside the view reads so. */
	private static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Taps an item of a grid laid out on the screen. */
	private static void item(Activity a, int gridId, int position) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(gridId);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private static void row(Activity a, int listId, int position) {
		ListView lv = (ListView) a.findViewById(listId);
		lv.getAdapter().getView(position, null, lv).performClick();
	}

	/**
	 * Taps the field; in the picker dialog it opens, types each value into its wheel (as a user who
	 * taps the number and types), then taps 确定.
	 */
	private static void spin(Activity form, int id, int... values) {
		form.findViewById(id).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		List<NumberPicker> np = new ArrayList<>();
		wheels(d.getWindow().getDecorView(), np);
		for (int i = 0; i < values.length; i++) {
			for (int c = 0; c < np.get(i).getChildCount(); c++) {
				if (np.get(i).getChildAt(c) instanceof EditText) {
					EditText in = (EditText) np.get(i).getChildAt(c);
					in.requestFocus();
					in.setText(String.valueOf(values[i]));
					in.clearFocus();
				}
			}
			assertEquals(values[i], np.get(i).getValue());
		}
		d.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void wheels(View v, List<NumberPicker> out) {
		if (v instanceof NumberPicker) {
			out.add((NumberPicker) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			wheels(((ViewGroup) v).getChildAt(i), out);
		}
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps publish; the form refuses with the message and stays. */
	private static void refused(Activity form, String message) {
		form.findViewById(R.id.tv_publish).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	/** Taps publish and waits for the reply. */
	private static void publish(Activity form) throws Exception {
		form.findViewById(R.id.tv_publish).performClick();
		TestApp.waitFor(() -> form.isFinishing());
	}

	// ------------------------------------------------------------------ pictures

	/** A picture file as the camera or the gallery would leave it. */
	private static File picture(File f, int color) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return f;
	}

	/** Taps "+" in the picture grid and then the chooser's button; returns what was asked for. */
	private static ShadowActivity.IntentForResult plus(Activity form, int button) {
		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.noScrollgridview);
		int plus = grid.getAdapter().getCount() - 1;
		grid.performItemClick(null, plus, plus);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(form).getNextStartedActivityForResult();
	}

	/** 拍照: the camera writes the picture where the app asked. */
	private static void camera(Activity form, int color) throws Exception {
		ShadowActivity.IntentForResult cam = plus(form, R.id.tv_paizhao);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
		Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(out.getPath()), color);
		shadowOf(form).receiveResult(cam.intent, Activity.RESULT_OK, null);
	}

	/** 从相册中选择: the gallery answers with a picture file. */
	private static void gallery(Activity form, int color) throws Exception {
		ShadowActivity.IntentForResult pick = plus(form, R.id.tv_xiangce);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File f = picture(new File(form.getCacheDir(), "gallery/" + color + ".jpg"), color);
		shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** The picture is served at that path, and it is the one taken. */
	private static void assertPicture(String path, int color) throws Exception {
		assertTrue(path, path.matches("/attached/image/\\d+/[^,]+"));
		try (InputStream in = new URL(Constants.imgURL + path).openStream()) {
			int px = BitmapFactory.decodeStream(in).getPixel(10, 10);
			assertTrue(Integer.toHexString(px), Math.abs(Color.red(px) - Color.red(color)) < 16
					&& Math.abs(Color.green(px) - Color.green(color)) < 16
					&& Math.abs(Color.blue(px) - Color.blue(color)) < 16);
		}
	}

	/** Waits until the view's picture has come from the server. */
	private static void loaded(View v, int imageId) throws Exception {
		ImageView iv = (ImageView) v.findViewById(imageId);
		TestApp.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
	}

	/** The detail screen's gallery: one page per picture, each loaded. */
	private static void galleryShows(Activity detail, int pictures) throws Exception {
		ViewGroup ad = (ViewGroup) detail.findViewById(R.id.scrollAd);
		AdapterView<?> g = (AdapterView<?>) ad.getChildAt(ad.getChildCount() - 2);
		assertEquals(pictures, g.getAdapter().getCount());
		loaded(g.getAdapter().getView(0, null, g), R.id.ads_img);
	}

	// ------------------------------------------------------------------ accounts and the stand-in

	private static String http(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** Registers a member the way ZhucehuiyuanActivity posts, and logs in on the login screen. */
	private static void member(String account) throws Exception {
		http(Constants.REGISTER, "account=" + account + "&password=123456&nickname=" + enc("昵称" + account)
				+ "&birthday=1990-01-01&sex=" + enc("男"));
		TestApp.login(account, "123456");
	}

	private static String user(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString(key, "");
	}

	/** What the stand-in stored for an owner, newest first, as its "my posts" request returns it. */
	private static JSONArray stored(String owner) throws Exception {
		return new JSONObject(http(Constants.FREE_INFORMATION + "?infoowner=" + owner, null)).getJSONArray("data");
	}

	// ------------------------------------------------------------------ C5

	/** A form with pictures (camera), the brand picker, attribute and area pickers and year-month. */
	@Test
	public void usedCarWithCameraPictureShowsInItsListAndDetail() throws Exception {
		member("pub_car");
		Activity hub = homeItem(6);
		hub.findViewById(R.id.tv_more).performClick();
		Activity kinds = next(hub);
		tap(kinds, R.id.lv_cheliangxinxi, "二手汽车");
		Activity form = next(kinds);
		choose(form, R.id.pinpaichexing, R.id.area_list1, "大众", "捷达");
		choose(form, R.id.biansuxiang, R.id.listview, "自动");
		choose(form, R.id.quyu, R.id.listview, "红旗街道");
		spin(form, R.id.shoucishangpai, 2012, 5);
		assertEquals("2012年5月", shown(form, R.id.shoucishangpai));
		camera(form, Color.RED);
		// back with a picture asks first, and 取消 keeps the form
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(form.isFinishing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定放弃编辑？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		type(form, R.id.et_title, "九成新捷达");
		type(form, R.id.et_linkman, "王先生");
		type(form, R.id.et_phone, "13800000001");
		type(form, R.id.et_money, "5");
		publish(form);
		assertEquals("信息发布成功，审核中请等待。欢迎使用易通平台发布信息！", ShadowToast.getTextOfLatestToast());

		JSONObject post = stored(user("id")).getJSONObject(0);
		assertEquals("cheliangxinxi_esqc 0 昵称pub_car 大众 捷达 010101 自动 2012年5月 220104 220104002 ",
				post.getString("businessScope") + " " + post.getString("type") + " " + post.getString("source") + " "
						+ post.getString("pinpaichexing") + " " + post.getString("qcpp") + " " + post.getString("biansuxiang")
						+ " " + post.getString("shoucishangpai") + " " + post.getString("areaCodeValue") + " "
						+ post.getString("streetValue") + " " + post.getString("yanse"));
		assertPicture(post.getString("picture"), Color.RED);

		item(hub, R.id.grid_item, 0);
		Activity list = next(hub);
		loaded(tap(list, R.id.listview, "九成新捷达"), R.id.img);
		Activity detail = next(list);
		assertEquals("大众 捷达", shown(detail, R.id.pinpai));
		galleryShows(detail, 1);
	}

	/**
	 * A shop's form with pictures (gallery), house layout and floor pickers, reached from the shop
	 * account (whose 信息管理 then lists it); each required field refuses with its message and nothing
	 * is sent.
	 */
	@Test
	public void shopRentalWithGalleryPictureHouseLayoutAndFloor() throws Exception {
		TestApp.login("huxi", "123456");
		int before = stored("1003").length();
		Activity account = accountTab();
		account.findViewById(R.id.xinxifabu).performClick();
		Activity hub = next(account);
		row(hub, R.id.lv_mianfeifabu, 2);
		Activity kinds = next(hub);
		tap(kinds, R.id.lv_cheliangxinxi, "出租房");
		Activity form = next(kinds);
		refused(form, "请选择所在区域");
		choose(form, R.id.quyu, R.id.listview, "湖西街道");
		refused(form, "请填写小区名称或地址");
		type(form, R.id.et_xiaoqu, "湖西小区");
		refused(form, "请输入租金");
		type(form, R.id.et_money, "1500");
		refused(form, "请输入标题");
		type(form, R.id.et_title, "湖西小区两居出租");
		refused(form, "请输入联系人");
		type(form, R.id.et_linkman, "李女士");
		refused(form, "请输入联系电话");
		assertEquals(before, stored("1003").length());

		choose(form, R.id.zhuangxiu, R.id.listview, "精装修");
		spin(form, R.id.huxing, 3, 2, 1);
		spin(form, R.id.louceng, 5, 18);
		gallery(form, Color.BLUE);
		type(form, R.id.et_phone, "13800000002");
		publish(form);
		assertEquals(PUBLISHED, ShadowToast.getTextOfLatestToast());

		JSONObject post = stored("1003").getJSONObject(0);
		assertEquals(before + 1, stored("1003").length());
		assertEquals("fangchanxinxi_czf 1 红旗时装店（湖西分店） 3室2厅1卫 第5层，共18层 精装修 湖西小区",
				post.getString("businessScope") + " " + post.getString("type") + " " + post.getString("source") + " "
						+ post.getString("huxing") + " " + post.getString("louceng") + " " + post.getString("zhuangxiu")
						+ " " + post.getString("xiaoqu"));
		assertPicture(post.getString("picture"), Color.BLUE);
		account.findViewById(R.id.xinxiguanli).performClick();
		Activity mine = next(account);
		TestApp.waitFor(() -> find((ListView) mine.findViewById(R.id.listview), "湖西小区两居出租") == 0);

		Activity houses = homeItem(7);
		item(houses, R.id.grid_item, 3);
		Activity list = next(houses);
		loaded(tap(list, R.id.listview, "湖西小区两居出租"), R.id.img);
		Activity detail = next(list);
		assertEquals("第5层，共18层", shown(detail, R.id.louceng));
		galleryShows(detail, 1);
	}

	/** A form without pictures, with the date and time pickers; it posts at once. Backing out of a picker keeps the form. */
	@Test
	public void carpoolWithDateAndTimeAndNoPictures() throws Exception {
		member("pub_pinche");
		Activity hub = homeItem(6);
		hub.findViewById(R.id.tv_more).performClick();
		Activity kinds = next(hub);
		tap(kinds, R.id.lv_cheliangxinxi, "拼车");
		Activity form = next(kinds);
		refused(form, "请输入起点");
		Activity p = picker(form, R.id.pincheleixing);
		p.onBackPressed();
		shadowOf(form).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertEquals("", shown(form, R.id.pincheleixing));
		choose(form, R.id.pincheleixing, R.id.listview, "人找车");
		choose(form, R.id.quyu, R.id.listview, "前进街道");
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		spin(form, R.id.chufariqi, year, 2, 14);
		spin(form, R.id.chufashijian, 7, 30);
		type(form, R.id.et_from, "长春");
		type(form, R.id.et_to, "吉林");
		type(form, R.id.et_seat, "3");
		type(form, R.id.et_linkman, "赵先生");
		type(form, R.id.et_phone, "13800000003");
		form.findViewById(R.id.tv_publish).performClick();
		TestApp.waitFor(() -> PUBLISHED.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", shown(form, R.id.et_from));

		JSONObject post = stored(user("id")).getJSONObject(0);
		assertEquals("cheliangxinxi_pc 长春 >>> 吉林 人找车 " + year + "-2-14 7:30 ",
				post.getString("businessScope") + " " + post.getString("title") + " " + post.getString("pincheleixing")
						+ " " + post.getString("chufariqi") + " " + post.getString("chufashijian") + " " + post.getString("picture"));

		item(hub, R.id.grid_item, 3);
		Activity list = next(hub);
		tap(list, R.id.listview, "出发：" + year + "-2-14 7:30");
		Activity detail = next(list);
		assertEquals("人找车", shown(detail, R.id.pincheleixing));
	}

	/**
	 * A picture that cannot be uploaded (its file was cleared from the cache): the form says so and
	 * nothing is stored, though the first picture went up; without it the listing goes out.
	 */
	@Test
	public void failedPictureUploadSavesNothing() throws Exception {
		member("pub_big");
		Activity hub = homeItem(6);
		hub.findViewById(R.id.tv_more).performClick();
		Activity kinds = next(hub);
		tap(kinds, R.id.lv_cheliangxinxi, "准新车");
		Activity form = next(kinds);
		choose(form, R.id.quyu, R.id.listview, "红旗街道");
		type(form, R.id.et_title, "准新车转让");
		type(form, R.id.et_linkman, "孙先生");
		type(form, R.id.et_phone, "13800000004");
		camera(form, Color.GREEN);
		gallery(form, Color.WHITE);
		assertTrue(new File(Bimp.drrupload.get(1)).delete());
		form.findViewById(R.id.tv_publish).performClick();
		TestApp.waitFor(() -> "图片上传失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, stored(user("id")).length());

		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.noScrollgridview);
		grid.performItemClick(null, 1, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		publish(form);
		JSONArray posts = stored(user("id"));
		assertEquals(1, posts.length());
		assertPicture(posts.getJSONObject(0).getString("picture"), Color.GREEN);
	}

	/** 全职招聘's 房地产 tile, from the free-publish hub's recruitment row, opens the job form under its title. */
	@Test
	public void realEstateJobFormShowsItsTitle() throws Exception {
		member("pub_job");
		Activity account = accountTab();
		account.findViewById(R.id.xinxifabu).performClick();
		Activity publish = next(account);
		row(publish, R.id.lv_mianfeifabu, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_quanzhi).performClick();
		Activity jobs = next(publish);
		jobs.findViewById(R.id.tv_qz_fangdichan).performClick();
		assertEquals("房地产", shown(next(jobs), R.id.tv_title));
	}

	// ------------------------------------------------------------------ C6

	/** A listing posted as the forms post it. */
	private static void save(String owner, String source, String type, String scope, String title, String more)
			throws Exception {
		http(Constants.IP + "/interface/mMessageWebInterface/doSave.action?", "province=220000&city=0431"
				+ "&areaCode=220104&street=220104001&lianxiren=" + enc("周先生") + "&lianxidianhua=13800000005"
				+ "&businessScope=" + scope + "&source=" + enc(source) + "&infoowner=" + owner + "&type=" + type
				+ "&title=" + enc(title) + more);
	}

	/** My posts only, paged 10 a page; a row opens its form filled; saving updates it; delete removes one. */
	@Test
	public void myPostsPageEditAndDelete() throws Exception {
		member("c6_member");
		String me = user("id");
		String nick = user("nickname");
		save("1004", "快乐外卖", "1", "cheliangxinxi_zxc", "别人的自行车", "");
		for (int i = 1; i <= 10; i++) {
			save(me, nick, "0", "cheliangxinxi_mtc", "摩托车" + i, "&shoujia=800");
		}
		File f = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c6.jpg"), Color.YELLOW);
		String pic = new JSONObject(Http.toUploadFile(f, Constants.imgURL
				+ "/resource/kindeditor-4.1.7/jsp/upload_json.jsp?dir=image")).getString("url");
		// the first stored picture is gone from the server; the edit form still loads the one after it
		save(me, nick, "0", "fangchanxinxi_hzf", "合租主卧", "&pictures=/attached/image/gone.jpg," + pic + "&xiaoqu=" + enc("红旗小区")
				+ "&zujin1=600&hezuleixing=" + enc("主卧") + "&peitaosheshi=" + enc("床空调"));
		String id = stored(me).getJSONObject(0).getString("id");

		Activity account = accountTab();
		account.findViewById(R.id.xinxiguanli).performClick();
		Activity mine = next(account);
		ListView lv = (ListView) mine.findViewById(R.id.listview);
		TestApp.waitFor(() -> "1/2".equals(shown(mine, R.id.showPage)));
		assertEquals(10, lv.getAdapter().getCount());
		assertEquals(0, find(lv, "合租主卧"));
		assertEquals(-1, find(lv, "别人的自行车"));
		mine.findViewById(R.id.beforbtn).performClick();
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
		assertEquals(10, lv.getAdapter().getCount());
		mine.findViewById(R.id.afterbtn).performClick();
		TestApp.waitFor(() -> "2/2".equals(shown(mine, R.id.showPage)));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(0, find(lv, "摩托车1"));
		mine.findViewById(R.id.afterbtn).performClick();
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lv.getAdapter().getCount());
		mine.findViewById(R.id.beforbtn).performClick();
		TestApp.waitFor(() -> "1/2".equals(shown(mine, R.id.showPage)));

		// the row opens its form in edit mode, filled with the stored values and picture
		tap(mine, R.id.listview, "合租主卧");
		Intent edit = shadowOf(mine).peekNextStartedActivity();
		assertEquals(HezufangfabuActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("guanli", edit.getStringExtra("leixin"));
		Activity form = next(mine);
		assertEquals("合租主卧 红旗小区 600 主卧 修改信息", shown(form, R.id.et_title) + " " + shown(form, R.id.et_xiaoqu)
				+ " " + shown(form, R.id.et_money) + " " + shown(form, R.id.hezuleixing) + " " + shown(form, R.id.tv_publish));
		AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.noScrollgridview);
		TestApp.waitFor(() -> grid.getAdapter().getCount() == 2);
		type(form, R.id.et_title, "合租主卧降价");
		publish(form);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JSONArray posts = stored(me);
		assertEquals(11, posts.length());
		JSONObject post = posts.getJSONObject(0);
		assertEquals(id + " 合租主卧降价 红旗小区 床空调 昵称c6_member", post.getString("id") + " " + post.getString("title")
				+ " " + post.getString("xiaoqu") + " " + post.getString("peitaosheshi") + " " + post.getString("source"));
		assertNotEquals(pic, post.getString("picture"));
		assertPicture(post.getString("picture"), Color.YELLOW);

		// back on the list it shows the new title; a long press deletes a row
		screens.get(mine).pause().resume();
		TestApp.waitFor(() -> find(lv, "合租主卧降价") == 0);
		int at = find(lv, "摩托车10");
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(at, null, lv), at, at);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(() -> lv.getAdapter().getCount() == 10 && find(lv, "摩托车10") < 0);
		assertEquals(10, stored(me).length());
		assertEquals("1/1", shown(mine, R.id.showPage));
	}
}
