/*
 * Drives the shop-account screens and the merchant sign-up tab under Robolectric against a test
 * backend that the @BeforeClass method starts once for the class. Each test follows the same path.
 * It first prepares or reads server state directly through http and api, with form posts shaped
 * like the app's own. It then logs a shop in through shopScreen and taps through the screens.
 * next, open and start take the intent the application last started and build that activity with
 * setup(), and results go back to the caller through receiveResult. Expectations are checked
 * against both the widgets and fresh server reads. Titles and accounts carry System.nanoTime()
 * suffixes so that rows left by other tests in the same backend cannot match. Several helpers wait
 * on the static Bimp picture lists and on ShadowToast's latest toast, so call order matters.
 */
package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrovik.android.ui.shanghuruzhu.Ruzhu2Activity;
import com.cyrovik.android.ui.shanghuruzhu.Ruzhu3Activity;
import com.cyrovik.android.ui.shanghuruzhu.ShanghuruzhuActivity;
import com.cyrovik.android.ui.wodezhanghu.DaijinquanGuanliListActivity;
import com.cyrovik.android.ui.wodezhanghu.DianpuzhanghuxiangxiActivity;
import com.cyrovik.android.ui.wodezhanghu.GuanyuwomenActivity;
import com.cyrovik.android.ui.wodezhanghu.HuiyuanliebiaoActivity;
import com.cyrovik.android.ui.wodezhanghu.HuodongguanliActivity;
import com.cyrovik.android.ui.wodezhanghu.HuodongxiugaiActivity;
import com.cyrovik.android.ui.wodezhanghu.SaomiaoerweimahuodehuiyuanxinxiActivity;
import com.cyrovik.android.ui.wodezhanghu.ShangjiaPhotoManagerDetailActivity;
import com.cyrovik.android.ui.wodezhanghu.ShangjiaxinxiActivity;
import com.cyrovik.android.ui.wodezhanghu.ShouquyouhuiquanActivity;
import com.cyrovik.android.ui.wodezhanghu.ShurudianpuIdActivity;
import com.cyrovik.android.ui.wodezhanghu.YouhuiquanListActivity;
import com.cyrovik.android.ui.wodezhanghu.YouhuiquanbianjiActivity;
import com.cyrovik.android.ui.wodezhanghu.YouhuiquanxiugaiActivity;
import com.cyrovik.android.ui.zhucehuiyuan.ZhucehuiyuanActivity;
import com.cyrovik.android.util.Http;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.activity.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B1-B8: the shop's account and the merchant sign-up tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopsTest {
	/**
	 * Runs once before any test here, so every test in the class shares one backend and sees the
	 * rows the others left behind.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestApp.backend(0);
	}

	// ------------------------------------------------------------ helpers

	/** The stand-in's answer to a request, as the app's server address names it. */
	static String http(String path, String form) throws Exception {
		// The path is appended to Constants.MAINURL as is, so callers pass a relative path such as
		// "memberWebInterface/appRegister.action" with its query string already attached.
		HttpURLConnection c = (HttpURLConnection) new URL(Constants.MAINURL + path).openConnection();
		// A null form means a plain request with no body. Any other value turns on output, which
		// makes HttpURLConnection send a POST carrying the form as its body.
		if (form != null) {
			c.setDoOutput(true);
			// The body is written and its stream closed before getInputStream is called, because
			// the request is only sent once the response is asked for.
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
		}
		// Reads the whole reply into memory and decodes it as UTF-8, so Chinese titles and
		// messages compare equal to the literals in the tests.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			in.transferTo(b);
			return b.toString("UTF-8");
		}
	}

	/**
	 * Parses the reply as a single JSON object. Endpoints that answer with a bare array, such as
	 * the photo list or the vouchers by shop code, are wrapped in new JSONArray by their callers
	 * instead.
	 */
	static JSONObject api(String path) throws Exception {
		return new JSONObject(http(path, null));
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	/** A member of the shop, registered as the registration screen does. */
	static String member(String shop) throws Exception {
		// The nanoTime suffix gives every call a new account, so repeated calls in a shared
		// backend never collide. The shop argument goes out as the shopId unchanged; b7 passes an
		// empty string for a member tied to no shop.
		String account = "m" + System.nanoTime();
		http("memberWebInterface/appRegister.action", "account=" + account + "&password=1&nickname=n&shopId=" + shop);
		return account;
	}

	/** A promotion of the shop as its publish form stores it; returns its id. */
	static String promotion(String shopCode, String type, String title, int days) throws Exception {
		// End date as yyyy-MM-dd, the given number of days from now. The L suffix keeps the
		// product in long arithmetic: as an int, 25 days × 86400000 ms = 2,160,000,000 would
		// overflow past 2^31−1. days = 10 gives the "剩余10天" row in b5, and days = −1 gives
		// yesterday, which b5 expects to show as "已过期".
		String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
		// The start date lies fixed in the past and the end date comes from days, so the promotion
		// is current whenever days is positive. The id from the save reply is what callers use for
		// later lookups or deletion.
		return new JSONObject(http("infoActivityWebInterface/appSaveInfoActivity.action", "title=" + enc(title)
				+ "&introduction=x&startTime=2020-01-01&endTime=" + end + "&shopCode=" + shopCode + "&infoType=" + type
				+ "&accountId=&isMain=n")).getString("id");
	}

	/** A w x h picture uploaded as the editors upload theirs; returns its stored path. */
	static String upload(int w, int h) throws Exception {
		// The bitmap is blank, so the only thing that tells one uploaded picture from another is
		// its width and height. size() later reads these back to show which stored field received
		// which picture.
		File f = File.createTempFile("pic", ".jpg");
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Sends the file through the same Http.toUploadFile call and upload endpoint the app uses.
		// The "url" of the JSON reply is the stored path that gets put into picture or infoPhoto
		// fields.
		return new JSONObject(Http.toUploadFile(f, Constants.imgURL
				+ "/resource/kindeditor-4.1.7/jsp/upload_json.jsp?dir=image")).getString("url");
	}

	static int score(String account) throws Exception {
		return api("memberWebInterface/appSelectScore.action?account=" + account).getInt("score");
	}

	/**
	 * Linear scan for the first row whose title matches exactly. optString turns a missing title
	 * into "", so such rows never match, and null comes back when none does.
	 */
	static JSONObject find(JSONArray rows, String title) {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.optJSONObject(i).optString("title").equals(title)) {
				return rows.optJSONObject(i);
			}
		}
		return null;
	}

	/** Width and height of the stored picture at path. */
	static String size(String path) throws Exception {
		// Fetches the stored picture from the image server and returns "WxH", for example "37x23".
		// Tests compare this against the dimensions they encoded, to confirm that a picture landed
		// in the expected field and position.
		URL url = new URL(Constants.imgURL + path);
		try (InputStream in = url.openStream()) {
			Bitmap b = BitmapFactory.decodeStream(in);
			return b.getWidth() + "x" + b.getHeight();
		}
	}

	/** Logs the shop in and returns its account tab, as the login's restart of MainActivity shows it. */
	static Activity shopScreen(String account) throws Exception {
		// The login is expected to leave MainActivity as the next started activity. start()
		// asserts that, builds it, and the tab host's current activity is then the account tab for
		// the logged-in shop.
		TestApp.login(account, "123456");
		TabActivity main = (TabActivity) start(MainActivity.class);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	static Intent next() {
		// Consumes the application's next recorded start, so each intent can be taken only once.
		// It returns null when nothing was started, which b8 and b7 use to assert that a refused
		// action opened no screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity the app started last, built with the intent it was given. */
	static <T extends Activity> ActivityController<T> open(Class<T> cls) {
		// If nothing was started, i is null and getComponent fails with a NullPointerException
		// instead of an assertion message. A wrong screen fails the class-name assertion.
		Intent i = next();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup();
	}

	static <T extends Activity> T start(Class<T> cls) {
		return open(cls).get();
	}

	/** The shop's edit screen, as the shop screen's row opens it, with its fields and pictures loaded. */
	static ActivityController<ShangjiaxinxiActivity> shopEditor(Activity shop) throws Exception {
		// Looks the shop up by the shopId saved in the "user" preferences at login, so the
		// editor's expected picture count comes from the same record the screen will load.
		JSONObject stored = api("shopWebInterface/appSelectShopById.action?id="
				+ shop.getSharedPreferences("user", 0).getString("shopId", ""));
		int pictures = 0;
		// Counts the face photo plus each comma-separated info photo, skipping empty entries and
		// "无". For example, facePhoto "/a.jpg" with infoPhoto "/b.jpg,/c.jpg" gives 3, while
		// facePhoto "" with infoPhoto "/b.jpg" splits to ["", "/b.jpg"] and gives 1.
		for (String p : (stored.getString("facePhoto") + "," + stored.getString("infoPhoto")).split(",")) {
			pictures += p.isEmpty() || p.equals("无") ? 0 : 1;
		}
		// Copied into a final local because the waitFor lambda below can only capture effectively
		// final variables.
		final int n = pictures;
		shop.findViewById(R.id.dianpuguanli).performClick();
		ActivityController<ShangjiaxinxiActivity> c = open(ShangjiaxinxiActivity.class);
		// The editor fills its fields and downloads its pictures asynchronously. Waiting until
		// Bimp.drrupload holds exactly the stored count keeps picture assertions from racing the
		// load. Bimp is static, so a later editor starts from whatever this one left.
		TestApp.waitFor(() -> text(c.get(), R.id.et_phone).length() > 0 && Bimp.drrupload.size() == n);
		return c;
	}

	/** The publish form of the kinds grid's entry kind, as the shop editor's contact page opens it. */
	static ActivityController<YouhuiquanbianjiActivity> publishForm(int kind) throws Exception {
		// Always opens the "huxi" shop's editor. Kind is a position in the contact page's grid:
		// the tests use 0 for 新品上市 (xinpindaohuo), 1, 3 for the coupon form with its voucher
		// section shown, and 5 for recruitment (zhaopinxinxi).
		ShangjiaxinxiActivity edit = shopEditor(shopScreen("huxi")).get();
		GridView kinds = (GridView) edit.findViewById(R.id.linegridview_lianxiwomen);
		// Clicks the view the adapter builds for that cell. That view must carry its own click
		// listener, since performItemClick on the grid is not used.
		kinds.getAdapter().getView(kind, null, kinds).performClick();
		return open(YouhuiquanbianjiActivity.class);
	}

	/** The member page the shop reaches from its account screen with the member's account typed. */
	static Activity memberPage(String shopAccount, String member) throws Exception {
		shopScreen(shopAccount).findViewById(R.id.ll_jifen).performClick();
		Activity id = start(ShurudianpuIdActivity.class);
		type(id, R.id.et_ewm, member);
		// Remembering the toast count lets the wait below notice a new toast even when its text
		// repeats one shown earlier in the test.
		int toasts = ShadowToast.shownToastCount();
		id.findViewById(R.id.saomiaofinish).performClick();
		// Peeking leaves the started intent in the queue, so start() below can still consume it
		// when a member was found.
		TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				|| ShadowToast.shownToastCount() > toasts);
		// An unknown member leaves the id screen in place with a toast. A found member opens
		// ShouquyouhuiquanActivity, which is built from the waiting intent.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? id
				: start(ShouquyouhuiquanActivity.class);
	}

	/** A picture w x h taken with the camera the screen's picture grid (or main picture) opens. */
	static void camera(ActivityController<? extends Activity> c, boolean main, int w, int h) throws Exception {
		Activity a = c.get();
		// main selects the screen's main picture. Otherwise the last grid cell is tapped, which is
		// the add cell because it sits after all the pictures (count − 1).
		if (main) {
			a.findViewById(R.id.iv_zhutu).performClick();
		} else {
			GridView grid = (GridView) a.findViewById(R.id.noScrollgridview);
			int add = grid.getAdapter().getCount() - 1;
			grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		}
		// Taps 拍照 in the chooser dialog. The camera intent it starts is consumed and checked next.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_paizhao).performClick();
		Intent shot = next();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// The fake shot is written to PublishedActivity.path, the file the screen reads once the
		// capture returns. This happens before the result is delivered.
		try (OutputStream out = new FileOutputStream(PublishedActivity.path)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The screen is paused before the result and resumed after it, the same lifecycle order a
		// real trip to the camera gives. Code that runs in onResume therefore sees the new
		// picture.
		c.pause();
		shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
		c.resume();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Casts to EditText, so it works only on input fields. TextViews such as the date labels in b4
	 * are set directly instead.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Row pos of a list as the list shows it. */
	static View row(ListView lv, int pos) {
		// Builds the row fresh with no convertView, so it reflects the adapter's current data
		// whether or not the row is on screen.
		return lv.getAdapter().getView(pos, null, lv);
	}

	static int rows(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		// −1 means the list has no adapter yet. Waiting for rows ≥ 0 therefore waits for the first
		// load even when that load turns out empty.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	/** The position of the row showing title in the list's column id, or -1. */
	static int rowOf(Activity a, int id, String title) {
		// Always searches R.id.listview. The id argument names the TextView inside each row whose
		// text is compared with the title.
		ListView lv = (ListView) a.findViewById(R.id.listview);
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			if (text(row(lv, i), id).equals(title)) {
				return i;
			}
		}
		return -1;
	}

	static void tapRow(Activity a, int pos) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		lv.performItemClick(row(lv, pos), pos, pos);
	}

	/**
	 * Taps the latest dialog's button (positive or negative), then drains the main looper so any
	 * work the click posts runs before the next assertion.
	 */
	static void button(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Pages through a list of total rows: both ends refuse to go further and keep the rows shown. */
	static void pagesWithin(Activity list, int total) throws Exception {
		// Ceiling division by the page size of 10. For example, total 21 gives (21 + 9) / 10 = 3
		// pages, and total 20 gives 2.
		int pages = (total + 9) / 10;
		// Requires at least 10 rows in total, because page 1 is expected to be full before paging
		// starts.
		TestApp.waitFor(() -> rows(list, R.id.listview) == 10);
		assertEquals("1/" + pages, text(list, R.id.showPage));
		// On page 1 the previous button refuses at once with a toast and leaves the 10 rows in
		// place.
		list.findViewById(R.id.beforbtn).performClick();
		assertEquals("已经是第一页了", toast());
		assertEquals(10, rows(list, R.id.listview));
		// Steps forward through pages 2 to pages. Each step waits for both the page label and a
		// non-empty list, because the label can change before the rows arrive.
		for (int p = 2; p <= pages; p++) {
			list.findViewById(R.id.afterbtn).performClick();
			String page = p + "/" + pages;
			TestApp.waitFor(() -> text(list, R.id.showPage).equals(page) && rows(list, R.id.listview) > 0);
		}
		// Rows on the last page. Total 21 leaves 21 − 20 = 1, and total 20 leaves a full 10.
		int last = total - 10 * (pages - 1);
		assertEquals(last, rows(list, R.id.listview));
		// Past the last page the next button refuses with a toast and the row count stays the
		// same.
		list.findViewById(R.id.afterbtn).performClick();
		assertEquals("已经是最后一页了", toast());
		assertEquals(last, rows(list, R.id.listview));
	}

	// ------------------------------------------------------------ the jobs, one test each (B3, B4: two)

	@Test
	public void b1ShopScreenShowsAccountQrPointsAndMembers() throws Exception {
		// Registers a member for hongqi, so the shop has at least one member before its screen
		// counts them.
		member("hongqi");
		JSONObject stored = api("memberWebInterface/appSelectScore.action?account=hongqi");
		// The expected count is the length of the first page of 10 members, the same page the
		// screen's figure is compared against.
		int members = api("memberWebInterface/appSelectShopMembers.action?pageNo=1&pageCount=10&shopId=hongqi")
				.getJSONArray("data").length();
		Activity shop = shopScreen("hongqi");
		assertTrue(shop instanceof DianpuzhanghuxiangxiActivity);
		TestApp.waitFor(() -> text(shop, R.id.huiyuangeshu).length() > 0);
		assertEquals("店铺：红旗时装店", text(shop, R.id.tv_nickname));
		assertEquals("账号：hongqi", text(shop, R.id.shopid));
		assertEquals(stored.getString("score"), text(shop, R.id.jifen));
		assertEquals(String.valueOf(members), text(shop, R.id.huiyuangeshu));
		// Reads the pixels of the QR image shown on the screen and decodes them with ZXing. The
		// encoded text must be the shop's account.
		Bitmap qr = ((BitmapDrawable) ((ImageView) shop.findViewById(R.id.img_id)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals("hongqi", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());

		// From the account screen, the about page shows a version starting with "V ", and its
		// hotline row starts a direct ACTION_CALL to the fixed number.
		shop.findViewById(R.id.guanyuwomen).performClick();
		GuanyuwomenActivity about = start(GuanyuwomenActivity.class);
		assertTrue(text(about, R.id.version).startsWith("V "));
		about.findViewById(R.id.kefudianhua_ll).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0431-80000000", call.getDataString());
	}

	@Test
	public void b2MembersListAndRegisterForTheShop() throws Exception {
		Activity shop = shopScreen("kuaile");
		shop.findViewById(R.id.dianpuhuiyuan).performClick();
		HuiyuanliebiaoActivity list = start(HuiyuanliebiaoActivity.class);
		// Waits for the list's adapter, then records the member count so the registration below
		// can be checked as exactly one more.
		TestApp.waitFor(() -> rows(list, R.id.listview) >= 0);
		int before = rows(list, R.id.listview);

		list.findViewById(R.id.tv_more).performClick();
		ZhucehuiyuanActivity reg = start(ZhucehuiyuanActivity.class);
		// The registration screen opened from the members list arrives with the shop's account
		// already filled in.
		assertEquals("kuaile", text(reg, R.id.et_shopid));
		String account = "k" + System.nanoTime();
		type(reg, R.id.username, account);
		type(reg, R.id.pwd, "abc");
		type(reg, R.id.pwd_ok, "abc");
		type(reg, R.id.nicheng, "小快");
		((CheckBox) reg.findViewById(R.id.cb_xieyi)).setChecked(true);
		reg.findViewById(R.id.registered).performClick();
		// The registration screen finishes only once the server accepts, so the second list below
		// can count the new member.
		TestApp.waitFor(reg::isFinishing);

		shop.findViewById(R.id.dianpuhuiyuan1).performClick();
		HuiyuanliebiaoActivity again = start(HuiyuanliebiaoActivity.class);
		// The new member shows as the last row, at position before, with 0 points. The "1/1" label
		// means the whole list still fits on one page.
		TestApp.waitFor(() -> rows(again, R.id.listview) == before + 1);
		View last = row((ListView) again.findViewById(R.id.listview), before);
		assertEquals(account, text(last, R.id.tv_name));
		assertEquals("0积分", text(last, R.id.tv_jifen));
		assertEquals("1/1", text(again, R.id.showPage));
	}

	@Test
	public void b3ContactPageSavesFieldsLocationAndPicturesCoverFirst() throws Exception {
		// Marks external storage as mounted for the picture capture and pick that follow.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Records the cover picture's dimensions before editing, so it can be shown unchanged
		// after the save.
		String cover = size(api("shopWebInterface/appSelectShopById.action?id=1003").getString("facePhoto"));
		Activity shop = shopScreen("huxi");
		ActivityController<ShangjiaxinxiActivity> c = shopEditor(shop);
		ShangjiaxinxiActivity edit = c.get();
		assertEquals("红旗时装店（湖西分店）", text(edit, R.id.tv_enterprise_name));
		// One capture brings Bimp.bmp to 2, which means the editor loaded a single stored picture
		// for shop 1003.
		camera(c, false, 37, 23);
		assertEquals(2, Bimp.bmp.size());
		GridView grid = (GridView) edit.findViewById(R.id.noScrollgridview);
		// With two pictures in the grid, position 2 is the add cell, and tapping it opens the
		// chooser again.
		grid.performItemClick(null, 2, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
		File picked = new File(edit.getCacheDir(), "picked.jpg");
		try (OutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(29, 17, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// next() gives the gallery intent the chooser started. It is answered with a file Uri, as
		// a gallery would answer.
		shadowOf(edit).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(3, Bimp.bmp.size());

		// The locate button fills the address field asynchronously, and the coordinates it sets
		// are checked on the stored record after the save.
		edit.findViewById(R.id.btn_dingwei).performClick();
		TestApp.waitFor(() -> text(edit, R.id.et_address).equals("朝阳区人民大街"));
		type(edit, R.id.et_bus, "10路湖西站下车");
		type(edit, R.id.et_qq, "123456");
		edit.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(() -> "发布成功！".equals(toast()));

		JSONObject s = api("shopWebInterface/appSelectShopById.action?id=1003");
		assertEquals("10路湖西站下车", s.getString("busline"));
		assertEquals("123456", s.getString("qq"));
		assertEquals("朝阳区人民大街", s.getString("adress"));
		assertEquals("43.88", s.getString("lat"));
		assertEquals("125.32", s.getString("lgt"));
		// The cover keeps its dimensions while the two new pictures go to infoPhoto in the order
		// they were added: the camera's 37x23 first, then the gallery's 29x17.
		assertEquals(cover, size(s.getString("facePhoto")));
		String[] info = s.getString("infoPhoto").split(",");
		assertEquals("37x23", size(info[0]));
		assertEquals("29x17", size(info[1]));

		// A fresh editor reloads all three pictures and the saved fields from the server.
		ShangjiaxinxiActivity again = shopEditor(shop).get();
		assertEquals(3, Bimp.bmp.size());
		assertEquals("10路湖西站下车", text(again, R.id.et_bus));
		assertEquals("朝阳区人民大街", text(again, R.id.et_address));
	}

	@Test
	public void b3AlbumAddsAndEditsAPhoto() throws Exception {
		ShangjiaxinxiActivity edit = shopEditor(shopScreen("huxi")).get();
		edit.findViewById(R.id.tv_chanpinzhanshi_qiehuan).performClick();
		TestApp.waitFor(() -> rows(edit, R.id.listview) >= 0);
		// Row count before adding; the new photo is expected to be appended at position n.
		int n = rows(edit, R.id.listview);

		edit.findViewById(R.id.bt_add_photo).performClick();
		Intent add = next();
		// The detail screen is built by hand from the intent the add button started. Its result is
		// later handed back to the album through receiveResult.
		ShangjiaPhotoManagerDetailActivity d = Robolectric.buildActivity(ShangjiaPhotoManagerDetailActivity.class, add)
				.setup().get();
		d.findViewById(R.id.iv_photo).performClick();
		File f = new File(d.getCacheDir(), "album.jpg");
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(41, 29, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(d).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		type(d, R.id.et_title, "招牌套餐");
		type(d, R.id.et_remark, "每日现做");
		d.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(d::isFinishing);
		shadowOf(edit).receiveResult(add, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		TestApp.waitFor(() -> rows(edit, R.id.listview) == n + 1);
		ListView lv = (ListView) edit.findViewById(R.id.listview);
		assertEquals("招牌套餐", text(row(lv, n), R.id.title));
		assertEquals("每日现做", text(row(lv, n), R.id.remark));

		// Tapping the new row opens the same detail screen, filled with the stored title, so it
		// can be edited.
		lv.performItemClick(row(lv, n), n, n);
		Intent change = next();
		ShangjiaPhotoManagerDetailActivity e = Robolectric.buildActivity(ShangjiaPhotoManagerDetailActivity.class,
				change).setup().get();
		assertEquals("招牌套餐", text(e, R.id.et_title));
		type(e, R.id.et_remark, "周末加量");
		e.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(e::isFinishing);
		shadowOf(edit).receiveResult(change, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		TestApp.waitFor(() -> text(row(lv, n), R.id.remark).equals("周末加量"));
		// The server's photo list is indexed by the same n as the album's rows, so the list order
		// matches the stored order.
		JSONObject stored = new JSONArray(http("shopPhotoWebInterface/appSelectPhotoList.action?shopId=1003", null))
				.getJSONObject(n);
		assertEquals("41x29", size(stored.getString("imgurl")));
	}

	@Test
	public void b4PublishAPromotionWithPicturesShowsInTheListAfterReview() throws Exception {
		ActivityController<YouhuiquanbianjiActivity> c = publishForm(0);
		YouhuiquanbianjiActivity form = c.get();
		assertEquals("新品上市", text(form, R.id.tv_title));
		// Kind 0 is the 新品上市 form, where the voucher section is hidden.
		assertEquals(View.GONE, form.findViewById(R.id.daijinquan_layout).getVisibility());
		String title = "春装上新" + System.nanoTime();
		type(form, R.id.title_input, title);
		type(form, R.id.mark_input, "新款到店");
		((CheckBox) form.findViewById(R.id.zhutui)).setChecked(true);
		// The main picture (31x17) goes to photos and the grid picture (53x29) goes to infoPhoto,
		// which the assertions below check.
		camera(c, true, 31, 17);
		camera(c, false, 53, 29);
		form.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(form::isFinishing);
		assertEquals("活动发布成功，请等待审批!", toast());

		JSONObject a = api("infoActivityWebInterface/appSelectPageList.action?shopCode=SJ1003&title=" + enc(title))
				.getJSONArray("data").getJSONObject(0);
		// A new promotion is stored with status "1". The home list leaves it out until the admin
		// audit sets status 2, as the two lookups around the audit check.
		assertEquals("1", a.getString("status"));
		assertEquals("xinpindaohuo", a.getString("infoType"));
		assertEquals("y", a.getString("isMain"));
		assertEquals("31x17", size(a.getString("photos")));
		assertEquals("53x29", size(a.getString("infoPhoto")));
		// home's 新品上市 cell shows it, newest first, once the staff approve it
		assertNull(PromotionsTest.row(PromotionsTest.typeList(0), R.id.listview, title));
		http("adminWebInterface/doAudit.action?kind=activity&status=2&id=" + a.getString("id"), null);
		assertNotNull(PromotionsTest.row(PromotionsTest.typeList(0), R.id.listview, title));
	}

	@Test
	public void b4PublishACouponWithACustomValueShowsInTheVoucherList() throws Exception {
		YouhuiquanbianjiActivity form = publishForm(3).get();
		assertEquals(View.VISIBLE, form.findViewById(R.id.daijinquan_layout).getVisibility());
		String title = "满百减" + System.nanoTime();
		type(form, R.id.title_input, title);
		type(form, R.id.mark_input, "全场通用");
		form.findViewById(R.id.bt_tijiao).performClick();
		// With no face value chosen or typed, the form refuses to submit.
		assertEquals("请选择或输入优惠券面值！", toast());
		// The preset 20 is chosen and then 15 is typed in the custom field. The list later shows
		// "15 元", so the typed value is the one stored.
		form.findViewById(R.id.cash_20).performClick();
		type(form, R.id.youhuiquan_zdy, "15");
		form.findViewById(R.id.bt_tijiao).performClick();
		assertEquals("数量不能为空！", toast());
		type(form, R.id.youhuiquan_number, "30");
		form.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(form::isFinishing);

		// The new voucher is looked up among the shop's vouchers by its unique title and approved,
		// so the home coupon list shows it.
		JSONObject v = find(new JSONArray(http("voucherWebInterface/appSelectByShopCode.action?shopCode=SJ1003", null)),
				title);
		http("adminWebInterface/doAudit.action?kind=voucher&status=2&id=" + v.getString("id"), null);
		// home's 优 惠 券 cell shows it with the typed value
		View row = PromotionsTest.row(PromotionsTest.typeList(1), R.id.listview, title);
		assertEquals("15 元", text(row, R.id.mianzhi));
		assertEquals("30", text(row, R.id.shengyu));
	}

	@Test
	public void b5ManageActivitiesFilterSearchEditAndDelete() throws Exception {
		String t = String.valueOf(System.nanoTime());
		promotion("SJ1001", "xinpindaohuo", "新品" + t, 10);
		// This promotion ended yesterday. Its id is kept so the deletion at the end can be
		// confirmed by a failed lookup.
		String gone = promotion("SJ1001", "tejiashangpin", "特价" + t, -1);
		Activity shop = shopScreen("nanling");
		shop.findViewById(R.id.huodongguanli).performClick();
		HuodongguanliActivity list = start(HuodongguanliActivity.class);
		TestApp.waitFor(() -> rowOf(list, R.id.tv_name, "特价" + t) >= 0);

		list.findViewById(R.id.tv_popwindow).performClick();
		// Item 1 of the type filter is 特价商品. After picking it, the 新品 row drops out and the label
		// shows the chosen type.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		TestApp.waitFor(() -> rowOf(list, R.id.tv_name, "新品" + t) < 0);
		assertEquals("特价商品", text(list, R.id.tv_popwindow));
		View row = row((ListView) list.findViewById(R.id.listview), rowOf(list, R.id.tv_name, "特价" + t));
		// The type label carries two trailing spaces, and the expired promotion shows "已过期" in
		// place of the days remaining.
		assertEquals("[特价商品]  ", text(row, R.id.tv_type));
		assertEquals("已过期", text(row, R.id.tv_jifen));

		// Typing in the search box reloads the list without any button, so the wait expects
		// exactly the one matching row.
		type(list, R.id.et_search, "新品" + t);
		TestApp.waitFor(() -> rows(list, R.id.listview) == 1 && rowOf(list, R.id.tv_name, "新品" + t) == 0);
		row = row((ListView) list.findViewById(R.id.listview), 0);
		assertEquals("[待审核]", text(row, R.id.tv_status));
		assertEquals("剩余10天", text(row, R.id.tv_jifen));
		tapRow(list, 0);
		// The row's dialog maps its positive button to editing; the negative button, used further
		// down, deletes.
		button(AlertDialog.BUTTON_POSITIVE);
		HuodongxiugaiActivity edit = start(HuodongxiugaiActivity.class);
		TestApp.waitFor(() -> text(edit, R.id.title_input).equals("新品" + t));
		type(edit, R.id.title_input, "新品到店" + t);
		edit.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(edit::isFinishing);
		// The edit screen finishes with result code 200, and the server then holds the new title.
		assertEquals(200, shadowOf(edit).getResultCode());
		assertEquals(1, api("infoActivityWebInterface/appSelectPageList.action?shopCode=SJ1001&title=" + enc("新品到店" + t))
				.getJSONArray("data").length());

		type(list, R.id.et_search, "特价" + t);
		TestApp.waitFor(() -> rowOf(list, R.id.tv_name, "特价" + t) == 0);
		tapRow(list, 0);
		button(AlertDialog.BUTTON_NEGATIVE);
		TestApp.waitFor(() -> "删除成功！".equals(toast()));
		// Looking up the deleted promotion returns resultCode 400.
		assertEquals(400, api("infoActivityWebInterface/appSelectById.action?id=" + gone).getInt("resultCode"));
	}

	@Test
	public void b6EditAVoucherKeepsItsPicturesInTheirFieldsThenCancelIt() throws Exception {
		String title = "十元券" + System.nanoTime();
		// The voucher is stored with a 30x20 main picture and two extra pictures of 50x40 and
		// 60x45. Distinct sizes let each picture be traced to its field after the edit.
		String id = new JSONObject(http("voucherWebInterface/doSave.action", "title=" + enc(title)
				+ "&introduction=x&startTime=2020-01-01&endTime=2031-01-01&shopCode=SJ1001&money=10&countNum=20"
				+ "&customer=0&isMain=n&picture=" + upload(30, 20) + "&infoPhoto=" + upload(50, 40) + ","
				+ upload(60, 45))).getString("id");
		Activity shop = shopScreen("nanling");
		shop.findViewById(R.id.daijinquanguanli).performClick();
		DaijinquanGuanliListActivity list = start(DaijinquanGuanliListActivity.class);
		TestApp.waitFor(() -> rowOf(list, R.id.title, title) >= 0);
		View row = row((ListView) list.findViewById(R.id.listview), rowOf(list, R.id.title, title));
		assertEquals("店铺名称:南岭家常菜馆", text(row, R.id.shopName));
		assertEquals("10元", text(row, R.id.money));
		assertEquals("20张", text(row, R.id.countNum));

		row.findViewById(R.id.xiugai).performClick();
		Intent xiugai = next();
		YouhuiquanxiugaiActivity edit = Robolectric.buildActivity(YouhuiquanxiugaiActivity.class, xiugai).setup().get();
		// The edit screen loads its pictures asynchronously, so the wait covers the title, the
		// main picture in Bimp.photo, and both extra pictures in Bimp.bmp.
		TestApp.waitFor(() -> text(edit, R.id.title_input).equals(title) && Bimp.photo != null && Bimp.bmp.size() == 2);
		Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_zhutu)).getDrawable()).getBitmap();
		assertEquals("30x20", shown.getWidth() + "x" + shown.getHeight());
		// Two pictures plus the add cell make 3 grid cells.
		assertEquals(3, ((GridView) edit.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		// money=10 selects the cash_10 preset.
		assertTrue(((RadioButton) edit.findViewById(R.id.cash_10)).isChecked());
		type(edit, R.id.title_input, "十元代金券" + title);
		type(edit, R.id.youhuiquan_number, "25");
		edit.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(edit::isFinishing);
		assertEquals(200, shadowOf(edit).getResultCode());
		JSONObject v = api("voucherWebInterface/appSelectById.action?id=" + id);
		assertEquals("十元代金券" + title, v.getString("title"));
		assertEquals("25", v.getString("countNum"));
		// After the save, each picture still sits in its own field: main in picture, extras in
		// infoPhoto in their original order.
		assertEquals("30x20", size(v.getString("picture")));
		String[] extra = v.getString("infoPhoto").split(",");
		assertEquals("50x40", size(extra[0]));
		assertEquals("60x45", size(extra[1]));

		// Handing the edit result to the list makes it reload and show the new title.
		shadowOf(list).receiveResult(xiugai, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		TestApp.waitFor(() -> rowOf(list, R.id.title, "十元代金券" + title) >= 0);
		row((ListView) list.findViewById(R.id.listview), rowOf(list, R.id.title, "十元代金券" + title))
				.findViewById(R.id.quxiao).performClick();
		// The cancel button's confirmation uses the negative button. The server then marks the
		// voucher status "4", and its row disappears from the list.
		button(AlertDialog.BUTTON_NEGATIVE);
		TestApp.waitFor(() -> "活动取消成功！".equals(toast()));
		assertEquals("4", api("voucherWebInterface/appSelectById.action?id=" + id).getString("status"));
		TestApp.waitFor(() -> rowOf(list, R.id.title, "十元代金券" + title) < 0);
	}

	@Test
	public void b7TakeBackAScannedMembersVoucherAndGiveHimPoints() throws Exception {
		String title = "二十元券" + System.nanoTime();
		// A fixed 20-yuan voucher and a custom one with money=0 and customer=66 at shop SJ1002.
		// The list below shows how a recycled row switches between the two kinds.
		String voucher = new JSONObject(http("voucherWebInterface/doSave.action", "title=" + enc(title)
				+ "&introduction=x&startTime=2020-01-01&endTime=2031-01-01&shopCode=SJ1002&money=20&countNum=5"
				+ "&customer=0&isMain=n")).getString("id");
		String custom = new JSONObject(http("voucherWebInterface/doSave.action", "title=" + enc(title + "自定义")
				+ "&introduction=x&startTime=2020-01-01&endTime=2031-01-01&shopCode=SJ1002&money=0&countNum=5"
				+ "&customer=66&isMain=n")).getString("id");
		String member = member("");
		// Each voucher is approved first and then received by the member, so both count toward the
		// member's two vouchers.
		for (String v : new String[] {voucher, custom}) {
			http("adminWebInterface/doAudit.action?kind=voucher&status=2&id=" + v, null);
			http("voucherWebInterface/appReceive.action?voucherId=" + v + "&accId=" + member, null);
		}
		int balance = score("hongqi");

		shopScreen("hongqi").findViewById(R.id.ll_jifen).performClick();
		ShurudianpuIdActivity id = start(ShurudianpuIdActivity.class);
		// The scan screen is built from its intent, and the member account is typed into its
		// result field in place of a camera scan.
		id.findViewById(R.id.btnsiaomiao).performClick();
		Intent scan = next();
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		type(scanner, R.id.et_capture_result, member);
		scanner.findViewById(R.id.btn_capture_ok).performClick();
		shadowOf(id).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		assertEquals(member, text(id, R.id.et_ewm));
		id.findViewById(R.id.saomiaofinish).performClick();
		TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ShouquyouhuiquanActivity page = start(ShouquyouhuiquanActivity.class);
		assertEquals("会员账号:" + member, text(page, R.id.huiyuan_id));
		assertEquals("2", text(page, R.id.youhuiquan_count_value));
		// The balance shown on the member page is the shop's points, read before any points are
		// given.
		assertEquals(String.valueOf(balance), text(page, R.id.jifen_yue_value));

		page.findViewById(R.id.youhuiquan).performClick();
		YouhuiquanListActivity list = start(YouhuiquanListActivity.class);
		TestApp.waitFor(() -> rows(list, R.id.listview) == 2);
		// A row of the custom voucher, reused for the 20元 one, no longer shows the custom value.
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// With exactly two rows, 1 − twenty is the custom row. For example, twenty = 0 makes row 1
		// the one reused.
		int twenty = rowOf(list, R.id.title, title);
		View reused = row(lv, 1 - twenty);
		assertEquals("66", text(reused, R.id.tvDays));
		// Rebinding the custom row's view to the 20-yuan voucher must hide the 66 that the custom
		// row showed.
		assertEquals(View.GONE, lv.getAdapter().getView(twenty, reused, lv).findViewById(R.id.tvDays).getVisibility());
		tapRow(list, twenty);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("面值为:\"20\""));
		button(AlertDialog.BUTTON_POSITIVE);
		TestApp.waitFor(() -> rows(list, R.id.listview) == 1);
		assertEquals("成功收回优惠券一张", toast());
		// the custom one, taken back meanwhile elsewhere: the server refuses, and the row stays
		http("voucherWebInterface/appTakeBack.action?voucherId=" + custom + "&accId=" + member, null);
		tapRow(list, 0);
		button(AlertDialog.BUTTON_POSITIVE);
		TestApp.waitFor(() -> "该会员没有可收回的这张优惠券".equals(toast()));
		assertEquals(1, rows(list, R.id.listview));
		// The member now holds a voucher with status "3", the taken-back state, and the 20-yuan
		// voucher's userNum is "1".
		assertEquals("3", api("voucherWebInterface/appSelectMyVouchers.action?status=3&account=" + member)
				.getJSONArray("vouchers").getJSONObject(0).getString("status"));
		assertEquals("1", api("voucherWebInterface/appSelectById.action?id=" + voucher).getString("userNum"));

		page.findViewById(R.id.jijfen).performClick();
		Activity give = start(SaomiaoerweimahuodehuiyuanxinxiActivity.class);
		type(give, R.id.et_jifen, "50");
		give.findViewById(R.id.tv_queding).performClick();
		TestApp.waitFor(give::isFinishing);
		// Giving 50 points moves them from the shop's balance to the member's.
		assertEquals(50, score(member));
		assertEquals(balance - 50, score("hongqi"));
	}

	@Test
	public void b8SignUpTabCallsTheHotlineAndLeadsThroughTheSteps() throws Exception {
		TabActivity main = (TabActivity) TestApp.launch();
		main.findViewById(R.id.radiobutton_shanghuruzhu).performClick();
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof ShanghuruzhuActivity);
		String hotline = text(tab, R.id.kefudianhua);
		assertFalse(hotline.isEmpty());
		tab.findViewById(R.id.kefudianhua_ll).performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + hotline, call.getDataString());

		// Step two of sign-up loads a list of 4 rows.
		tab.findViewById(R.id.bt_xiayibu).performClick();
		Ruzhu2Activity form = start(Ruzhu2Activity.class);
		TestApp.waitFor(() -> rows(form, R.id.list) > 0);
		assertEquals(4, rows(form, R.id.list));
		type(form, R.id.et_title, "新店");
		// A five-digit phone is refused: the field is cleared and no next step starts.
		type(form, R.id.et_phone, "12345");
		form.findViewById(R.id.bt_tijiao).performClick();
		assertEquals("", text(form, R.id.et_phone));
		assertNull(next());
		type(form, R.id.et_phone, "13900001111");
		type(form, R.id.et_password, "mima765");
		type(form, R.id.et_repassword, "mima765");
		form.findViewById(R.id.bt_tijiao).performClick();
		// The toast after a valid submit must not contain the typed password.
		assertFalse(toast().contains("mima765"));
		Ruzhu3Activity last = start(Ruzhu3Activity.class);
		TestApp.waitFor(() -> rows(last, R.id.list) > 0);
		// Step three lists the same first entry as step two.
		assertEquals(text(row((ListView) form.findViewById(R.id.list), 0), R.id.shangjimingcheng),
				text(row((ListView) last.findViewById(R.id.list), 0), R.id.shangjimingcheng));
	}

	// ------------------------------------------------------------ rules, branches and error paths

	@Test
	public void b3IntroductionPageSavesOnlyTheIntroduction() throws Exception {
		// Snapshot of the whole record, compared after the save with only the introduction put
		// back.
		JSONObject before = api("shopWebInterface/appSelectShopById.action?id=1003");
		ShangjiaxinxiActivity edit = shopEditor(shopScreen("huxi")).get();
		// An unsaved change on the contact page must not reach the server when the introduction
		// page saves.
		type(edit, R.id.et_bus, "未保存的公交");
		edit.findViewById(R.id.tv_guanyuwomen_qiehuan).performClick();
		type(edit, R.id.et_comint, "湖西分店新简介");
		edit.findViewById(R.id.bt_tijiao1).performClick();
		TestApp.waitFor(() -> "修改成功！".equals(toast()));
		JSONObject after = api("shopWebInterface/appSelectShopById.action?id=1003");
		assertEquals("湖西分店新简介", after.getString("introduction"));
		after.put("introduction", before.getString("introduction"));
		assertEquals(before.toString(), after.toString());
	}

	@Test
	public void b4RecruitmentKeepsItsKindAndExtraPicturesWithoutAMainOne() throws Exception {
		// Kind 5 is recruitment. Two grid pictures with no main picture store an empty photos
		// field and both sizes, in order, in infoPhoto.
		ActivityController<YouhuiquanbianjiActivity> c = publishForm(5);
		YouhuiquanbianjiActivity form = c.get();
		String title = "招店员" + System.nanoTime();
		type(form, R.id.title_input, title);
		type(form, R.id.mark_input, "两名");
		camera(c, false, 23, 19);
		camera(c, false, 29, 13);
		form.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(form::isFinishing);
		JSONObject a = api("infoActivityWebInterface/appSelectPageList.action?shopCode=SJ1003&title=" + enc(title))
				.getJSONArray("data").getJSONObject(0);
		assertEquals("zhaopinxinxi", a.getString("infoType"));
		assertEquals("", a.getString("photos"));
		String[] extra = a.getString("infoPhoto").split(",");
		assertEquals("23x19", size(extra[0]));
		assertEquals("29x13", size(extra[1]));
	}

	@Test
	public void b4FormRefusesMissingFieldsAndAStartAfterTheEnd() throws Exception {
		YouhuiquanbianjiActivity form = publishForm(1).get();
		form.findViewById(R.id.bt_tijiao).performClick();
		assertEquals("活动标题不能为空！", toast());
		type(form, R.id.title_input, "特价");
		form.findViewById(R.id.bt_tijiao).performClick();
		assertEquals("活动说明不能为空！", toast());
		type(form, R.id.mark_input, "五折");
		((TextView) form.findViewById(R.id.start_date)).setText("2031-05-02");
		((TextView) form.findViewById(R.id.end_date)).setText("2031-05-01");
		form.findViewById(R.id.bt_tijiao).performClick();
		assertEquals("有效开始日期不能晚于结束日期！", toast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void b7RefusesUnknownMembersAnEmptyBalanceAndPointsBeyondIt() throws Exception {
		// An unknown account leaves the id screen open with a toast.
		Activity stays = memberPage("hongqi", "nobody" + System.nanoTime());
		assertTrue(stays instanceof ShurudianpuIdActivity);
		assertEquals("账号不存在", toast());

		String member = member("");
		Activity empty = memberPage("huxi", member);
		// The balance shown is the huxi shop's, here 0. Giving points is refused at once, and no
		// screen starts.
		assertEquals("0", text(empty, R.id.jifen_yue_value));
		empty.findViewById(R.id.jijfen).performClick();
		assertEquals("积分余额不足！", toast());
		assertNull(next());

		int balance = score("hongqi");
		Activity page = memberPage("hongqi", member);
		page.findViewById(R.id.jijfen).performClick();
		Activity give = start(SaomiaoerweimahuodehuiyuanxinxiActivity.class);
		// One point more than the shop's balance is refused by the server. The screen stays open,
		// and neither balance changes.
		type(give, R.id.et_jifen, String.valueOf(balance + 1));
		give.findViewById(R.id.tv_queding).performClick();
		TestApp.waitFor(() -> "积分余额不足".equals(toast()));
		assertFalse(give.isFinishing());
		assertEquals(balance, score("hongqi"));
		assertEquals(0, score(member));
	}

	@Test
	public void membersAndActivitiesPageWithinTheirBounds() throws Exception {
		// Eleven more members and promotions make sure each list holds at least 11 rows, so paging
		// reaches a second page.
		for (int i = 0; i < 11; i++) {
			member("huxi");
			promotion("SJ1001", "kaiyedaji", "开业" + i, 3);
		}
		Activity huxi = shopScreen("huxi");
		huxi.findViewById(R.id.dianpuhuiyuan).performClick();
		// The expected total comes from the unpaged member lookup for huxi.
		pagesWithin(start(HuiyuanliebiaoActivity.class), api("memberWebInterface/appSelectShopMembers.action?shopId=huxi")
				.getInt("total"));

		Activity nanling = shopScreen("nanling");
		nanling.findViewById(R.id.huodongguanli).performClick();
		pagesWithin(start(HuodongguanliActivity.class), api("infoActivityWebInterface/appSelectPageList.action?shopCode="
				+ "SJ1001").getInt("total"));
	}

	@Test
	public void editingAVoucherWithoutPicturesSaves() throws Exception {
		String title = "无图券" + System.nanoTime();
		String id = new JSONObject(http("voucherWebInterface/doSave.action", "title=" + enc(title)
				+ "&introduction=x&startTime=2020-01-01&endTime=2031-01-01&shopCode=SJ1001&money=10&countNum=20"
				+ "&customer=0&isMain=n")).getString("id");
		Activity shop = shopScreen("nanling");
		shop.findViewById(R.id.daijinquanguanli).performClick();
		DaijinquanGuanliListActivity list = start(DaijinquanGuanliListActivity.class);
		TestApp.waitFor(() -> rowOf(list, R.id.title, title) >= 0);
		row((ListView) list.findViewById(R.id.listview), rowOf(list, R.id.title, title))
				.findViewById(R.id.xiugai).performClick();
		YouhuiquanxiugaiActivity edit = Robolectric.buildActivity(YouhuiquanxiugaiActivity.class, next()).setup().get();
		TestApp.waitFor(() -> text(edit, R.id.title_input).equals(title));
		type(edit, R.id.title_input, "改" + title);
		edit.findViewById(R.id.bt_tijiao).performClick();
		TestApp.waitFor(edit::isFinishing);
		assertEquals("改" + title, api("voucherWebInterface/appSelectById.action?id=" + id).getString("title"));
	}

	@Test
	public void aTypeFilterHoldsWhilePagingTheActivities() throws Exception {
		// Eleven rows each of two types, so after filtering to one type the list still spans at
		// least two pages.
		for (int i = 0; i < 11; i++) {
			promotion("SJ1001", "gouwuzengpin", "赠品" + i, 3);
		}
		for (int i = 0; i < 11; i++) {
			promotion("SJ1001", "xinpindaohuo", "新品" + i, 3);
		}
		Activity nanling = shopScreen("nanling");
		nanling.findViewById(R.id.huodongguanli).performClick();
		HuodongguanliActivity list = start(HuodongguanliActivity.class);
		TestApp.waitFor(() -> rows(list, R.id.listview) > 0);
		list.findViewById(R.id.tv_popwindow).performClick();
		// Item 6 of the filter is 购物赠品. Every row on page 2 must still carry that type, which
		// shows the filter holding across paging.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
		int total = api("infoActivityWebInterface/appSelectPageList.action?shopCode=SJ1001&infoType=gouwuzengpin").getInt("total");
		int pages = (total + 9) / 10;
		TestApp.waitFor(() -> text(list, R.id.showPage).equals("1/" + pages) && rows(list, R.id.listview) == 10);
		list.findViewById(R.id.afterbtn).performClick();
		TestApp.waitFor(() -> text(list, R.id.showPage).equals("2/" + pages) && rows(list, R.id.listview) > 0);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			assertEquals("[购物赠品]  ", text(row(lv, i), R.id.tv_type));
		}
	}
}
