/*
 * Drives the member screens with Robolectric against a backend started once for the class, then
 * checks both the screens and what the backend reports over its HTTP interface. The screens
 * covered are registration, login, logout, the member tab, giving points to a shop and changing
 * the password. Each test makes its own account with unique(); it also relies on accounts such as
 * hongqi, huxi, nanling and kuaile that the backend is expected to hold already. The helpers
 * chain: register() submits the form, logIn() and accountTab() go through the login screen to the
 * tab inside MainActivity, and toShop() walks on to the confirm screen. api() and score() read or
 * change backend state directly, and next() builds each following screen from the intent the last
 * action started, checking its class.
 */
package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovik.android.ui.gongqiuxinxi.GongqiuxinxiActivity;
import com.cyrovik.android.ui.gongqiuxinxi.MianfeifabuActivity;
import com.cyrovik.android.ui.wodezhanghu.DianpuzhanghuxiangxiActivity;
import com.cyrovik.android.ui.wodezhanghu.HuiyanToDainpuActivity;
import com.cyrovik.android.ui.wodezhanghu.PutonghuiyuanzhanghuActivity;
import com.cyrovik.android.ui.wodezhanghu.ShurudianpuIdActivity;
import com.cyrovik.android.ui.wodezhanghu.WodeyouhuiquanActivity;
import com.cyrovik.android.ui.wodezhanghu.WodezhanghuActivity;
import com.cyrovik.android.ui.wodezhanghu.XiugaimimaActivity;
import com.cyrovik.android.ui.wodezhanghu.ZengJiFenHuiyuan2DianpuActivity;
import com.cyrovik.android.ui.zhucehuiyuan.XieyiActivity;
import com.cyrovik.android.ui.zhucehuiyuan.ZhucehuiyuanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.activity.CaptureActivity;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A1-A4: register, log in and out, the member's tab, change password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembersTest {
	/**
	 * Counter that unique() appends and increments. Two names made in the same millisecond still
	 * differ, across all tests of the class, because the field is static.
	 */
	private static int n;

	/**
	 * Runs once before any test of the class, so every test shares one backend and whatever
	 * earlier tests stored in it.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		TestApp.backend(0);
	}

	/**
	 * Prefix, then the current time in milliseconds modulo 100000000 (its last eight digits), then
	 * the counter. For example, prefix a1 at a time ending 12345678 with n = 3 gives a1123456783.
	 */
	private static String unique(String prefix) {
		return prefix + (System.currentTimeMillis() % 100000000) + (n++);
	}

	/** The screen the last tap started, built from the intent the caller passed. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Takes the oldest started intent that hasn't been consumed yet from the shadow's queue.
		// If nothing was started it is null, and the next line fails with a NullPointerException
		// rather than an assertion message.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() runs create, start, postCreate, resume and visible, so the new screen's onCreate
		// reads the same extras the caller put into the intent.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A finger on the view: a view that is not clickable takes no click. */
	private static void tap(View v) {
		// The down and up events share down time t. The up comes 50 ms later at (1,1) inside the
		// view, so a clickable view takes the pair as a tap and a non-clickable one ignores it.
		// performClick, by contrast, calls the listener either way.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// View posts the click from ACTION_UP to the main thread instead of running it inside
		// dispatchTouchEvent, so the looper is idled here to run it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * The app's "user" preferences. The tests read account, id, shopId and type from them to see
	 * what login and logout stored.
	 */
	private static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	/** The stand-in's HTTP API, for what the staff or another account does, and to read what it stored. */
	private static JSONObject api(String path, String form) throws Exception {
		// The URL is the cyrovik.server property, then /interface/, then path; path carries any
		// query string, already encoded.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cyrovik.server") + "/interface/" + path)
				.openConnection();
		// A form turns the request into a POST with a URL-encoded body; a null form leaves it a
		// GET. Callers encode values themselves, as the voucher title is below.
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		// getInputStream throws an IOException when the status is 400 or above, so a failed
		// backend call fails the test instead of yielding JSON.
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * The balance as the backend holds it, not as a screen shows it, so both sides of a transfer
	 * can be checked.
	 */
	private static int score(String account) throws Exception {
		return api("memberWebInterface/appSelectScore.action?account=" + account, null).getInt("score");
	}

	/**
	 * Empty or differing values passed here are how the validation tests provoke each message.
	 */
	private static void fill(Activity form, String account, String pwd, String pwdOk, String nickname) {
		type(form, R.id.username, account);
		type(form, R.id.pwd, pwd);
		type(form, R.id.pwd_ok, pwdOk);
		type(form, R.id.nicheng, nickname);
	}

	/** Registers on the form as the bottom button opens it. */
	private static void register(String account, String pwd) throws Exception {
		// Built directly with an explicit intent to the form itself, not reached through a tap on
		// the home screen.
		Activity form = Robolectric.buildActivity(ZhucehuiyuanActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZhucehuiyuanActivity.class)).setup().get();
		fill(form, account, pwd, pwd, "昵称" + account);
		// Ticks the agreement box; while it is unticked the register button takes no tap.
		form.findViewById(R.id.cb_xieyi).performClick();
		// tap(), not performClick(), so the button's clickable state decides whether anything
		// happens.
		tap(form.findViewById(R.id.registered));
		// Finishing the form is what marks a successful registration here, and it can come after
		// the backend answers, so the test polls for it.
		TestApp.waitFor(form::isFinishing);
		// A successful registration goes on to the login screen.
		assertEquals(WodezhanghuActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** Logs in on the login screen; returns the MainActivity the login starts. */
	private static TabActivity logIn(Activity login, String account, String pwd) throws Exception {
		type(login, R.id.et_account, account);
		type(login, R.id.et_password, pwd);
		login.findViewById(R.id.tv_denglu).performClick();
		TestApp.waitFor(login::isFinishing);
		// Login finishes its screen and starts MainActivity; next() checks that class and builds
		// it from the started intent with whatever extras login put in it.
		return next(login, MainActivity.class);
	}

	private static Activity accountTab(String account, String pwd) throws Exception {
		// A freshly built login screen, so any test can log in without going through the home
		// screen first.
		TabActivity main = logIn(Robolectric.buildActivity(WodezhanghuActivity.class).setup().get(), account, pwd);
		assertEquals("我的账户", main.getTabHost().getCurrentTabTag());
		// The tab's content is a child activity held by the TabActivity's LocalActivityManager.
		// Its class depends on the account: an ordinary member's tab or a shop's detail, as the
		// logout test shows.
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** From the member tab to the screen that shows the balance before points go to a shop. */
	private static Activity toShop(Activity tab, String shop) {
		// ll_jifen opens the screen for a shop id. Typing the shop's account there and pressing
		// finish replaces scanning its code.
		tab.findViewById(R.id.ll_jifen).performClick();
		Activity enter = next(tab, ShurudianpuIdActivity.class);
		type(enter, R.id.et_ewm, shop);
		enter.findViewById(R.id.saomiaofinish).performClick();
		return next(enter, HuiyanToDainpuActivity.class);
	}

	private static String decode(Bitmap b) throws Exception {
		// Copies the ARGB pixels row by row (stride equal to the width) into one array so ZXing
		// can build a luminance source from them.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// HybridBinarizer turns the pixels to black and white for MultiFormatReader. If no code is
		// found it throws NotFoundException, which fails the test.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	@Test
	public void registerFromTheBottomButtonScanningTheShop() throws Exception {
		Activity main = TestApp.launch();
		main.findViewById(R.id.radiobutton_zhucehuiyuan).performClick();
		Activity form = next(main, ZhucehuiyuanActivity.class);
		// the camera sees the shop's QR code (its account, as the shop's screen shows it)
		File png = File.createTempFile("shop", ".png");
		// Encodes the shop account as a 310-pixel QR code and writes it to a temporary PNG at full
		// quality.
		try (FileOutputStream out = new FileOutputStream(png)) {
			EncodingHandler.createQRCode("hongqi", 310).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The property hands the PNG's path to CaptureActivity during its setup.
		System.setProperty(CaptureActivity.IMAGE_PROPERTY, png.getPath());
		form.findViewById(R.id.tv_2weima).performClick();
		// The QR button starts CaptureActivity for a result. The test builds that activity from
		// the same intent and feeds its result code and intent back to the form by hand, because
		// separately built activities don't pass results to each other in Robolectric.
		ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
		Activity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// Cleared right after setup() so no later screen picks up the file.
		System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
		shadowOf(form).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		// The decoded text lands in the shop id field.
		assertEquals("hongqi", text(form, R.id.et_shopid));

		String account = unique("a1");
		fill(form, account, "pw1", "pw1", "小红");
		type(form, R.id.xingbie, "女");
		form.findViewById(R.id.cb_xieyi).performClick();
		tap(form.findViewById(R.id.registered));
		TestApp.waitFor(form::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(WodezhanghuActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		// stored, as a member of the scanned shop
		String members = api("memberWebInterface/appSelectShopMembers.action?shopId=hongqi", null).getString("data");
		assertTrue(members, members.contains("\"account\":\"" + account + "\"") && members.contains("小红"));
	}

	@Test
	public void registerRulesAgreementChecksAndTakenAccount() throws Exception {
		// Built without any intent, since the form needs no extras.
		Activity form = Robolectric.buildActivity(ZhucehuiyuanActivity.class).setup().get();
		View button = form.findViewById(R.id.registered);
		String account = unique("r");
		fill(form, account, "pw", "pw", "n");
		// the agreement box starts unticked: the button takes no tap
		tap(button);
		// No toast and still open: the unticked box let nothing run.
		assertNull(ShadowToast.getLatestToast());
		assertFalse(form.isFinishing());
		form.findViewById(R.id.tv_xieyi).performClick();
		Activity agreement = next(form, XieyiActivity.class);
		assertEquals("示例网会员协议", text(agreement, R.id.tv_title));
		// The agreement text sits in the fourth child of the title's parent; the first child of
		// that child is the TextView.
		ViewGroup page = (ViewGroup) ((ViewGroup) agreement.findViewById(R.id.tv_title).getParent()).getChildAt(3);
		assertTrue(((TextView) page.getChildAt(0)).getText().toString().contains("会员积分"));
		CheckBox box = form.findViewById(R.id.cb_xieyi);
		box.performClick();
		// Each row holds account, password, confirm, nickname and the expected toast. Each row
		// leaves exactly one field empty or, in the fourth, gives a confirm password that differs.
		String[][] checks = { { "", "pw", "pw", "n", "用户名不能为空" }, { account, "", "pw", "n", "密码不能为空" },
				{ account, "pw", "", "n", "确认密码不能为空" }, { account, "pw", "px", "n", "两次密码不一致" },
				{ account, "pw", "pw", "", "昵称不能为空" } };
		for (String[] c : checks) {
			fill(form, c[0], c[1], c[2], c[3]);
			tap(button);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// Unticking makes the button untappable again: even with valid fields, a reset toast log
		// stays empty.
		box.performClick();
		ShadowToast.reset();
		fill(form, account, "pw", "pw", "n");
		tap(button);
		assertNull(ShadowToast.getLatestToast());
		box.performClick();
		// nothing was sent before: the account is still free
		tap(button);
		TestApp.waitFor(form::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// Takes the login intent off the queue so it is not left over.
		shadowOf(form).getNextStartedActivity();

		// A second form with the same account but another password and nickname.
		Activity again = Robolectric.buildActivity(ZhucehuiyuanActivity.class).setup().get();
		fill(again, account, "other", "other", "n2");
		again.findViewById(R.id.cb_xieyi).performClick();
		tap(again.findViewById(R.id.registered));
		// The refusal comes after a request, so the test waits for the toast rather than asserting
		// it at once.
		TestApp.waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		// Refused: the form stays open and starts nothing.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void logInFromTheAccountButton() throws Exception {
		String account = unique("a2");
		register(account, "pw2");
		Activity main = TestApp.launch();
		main.findViewById(R.id.radiobutton_wodezhanghu).performClick();
		// This time the login screen is reached from the bottom account button, not built
		// directly.
		TabActivity home = logIn(next(main, WodezhanghuActivity.class), account, "pw2");
		assertEquals("我的账户", home.getTabHost().getCurrentTabTag());
		assertEquals(PutonghuiyuanzhanghuActivity.class, home.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals(account, user().getString("account", null));
		// An ordinary member logs in with an empty shopId and type "0".
		assertEquals("", user().getString("shopId", null));
		assertEquals("0", user().getString("type", null));
		// the publish screens see the login
		Activity hub = Robolectric.buildActivity(GongqiuxinxiActivity.class).setup().get();
		// With a login stored, tv_more goes straight to MianfeifabuActivity.
		hub.findViewById(R.id.tv_more).performClick();
		assertEquals(MianfeifabuActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutFromEitherAccountScreenThenTheAccountButtonOpensTheLogin() throws Exception {
		String account = unique("lo");
		register(account, "pw");
		// Each row holds account, password and the tab class expected: the new member gets the
		// ordinary member's tab, and huxi gets DianpuzhanghuxiangxiActivity.
		Object[][] who = { { account, "pw", PutonghuiyuanzhanghuActivity.class },
				{ "huxi", "123456", DianpuzhanghuxiangxiActivity.class } };
		for (Object[] w : who) {
			Activity tab = accountTab((String) w[0], (String) w[1]);
			assertEquals(w[2], tab.getClass());
			assertEquals(w[0], user().getString("account", null));
			// Logout blanks account and id rather than removing them, so getString returns "" and
			// not its null default.
			tab.findViewById(R.id.bt_exit).performClick();
			assertEquals("", user().getString("account", null));
			assertEquals("", user().getString("id", null));
			assertEquals(WodezhanghuActivity.class.getName(),
					shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
			// After logout the bottom account button must open the login screen again; next()
			// asserts the class.
			Activity main = TestApp.launch();
			main.findViewById(R.id.radiobutton_wodezhanghu).performClick();
			next(main, WodezhanghuActivity.class);
		}
	}

	@Test
	public void memberTabPointsCodeVouchersAndPointsToAShop() throws Exception {
		String account = unique("a3");
		register(account, "pw3");
		// the shop gives the member 40 points; he holds a voucher of the shop, approved by the staff
		api("memberWebInterface/appGiveScore.action", "account=nanling&toAccount=" + account + "&jifen=40");
		String title = unique("券");
		// Saved, approved with status 2, then received by the account: the id returned by the save
		// links the three calls, so they must run in this order.
		String id = api("voucherWebInterface/doSave.action", "title=" + URLEncoder.encode(title, "UTF-8")
				+ "&introduction=x&startTime=2020-01-01&endTime=2099-12-31&shopCode=SJ1002&money=20&countNum=5&customer=0&isMain=n")
				.getString("id");
		api("adminWebInterface/doAudit.action?kind=voucher&status=2&id=" + id, null);
		api("voucherWebInterface/appReceive.action?voucherId=" + id + "&accId=" + account, null);
		Activity tab = accountTab(account, "pw3");
		// The balance fills in after the tab loads, so the test waits for the text to read 40.
		TestApp.waitFor(() -> "40".equals(text(tab, R.id.jifen)));
		assertEquals("账号：" + account, text(tab, R.id.tv_account));
		assertEquals("昵称：昵称" + account, text(tab, R.id.tv_nickname));
		// The code image on the tab encodes the account itself; decode() reads it back from the
		// drawable's bitmap.
		assertEquals(account, decode(((BitmapDrawable) ((ImageView) tab.findViewById(R.id.img_id)).getDrawable()).getBitmap()));

		tab.findViewById(R.id.wodeyouhuiquan).performClick();
		Activity mine = next(tab, WodeyouhuiquanActivity.class);
		ListView list = mine.findViewById(R.id.listview);
		// The voucher list arrives asynchronously, so the test waits for an adapter first.
		TestApp.waitFor(() -> list.getAdapter() != null);
		// getView(0, null, list) builds the first row on its own, without a layout pass.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());

		Activity confirm = toShop(tab, "kuaile");
		assertEquals("积分账户余额40", text(confirm, R.id.jifen_yue));
		confirm.findViewById(R.id.jijfen).performClick();
		Activity give = next(confirm, ZengJiFenHuiyuan2DianpuActivity.class);
		// The shop's balance is read before the transfer, so the check holds whatever points
		// earlier tests gave kuaile.
		int shop = score("kuaile");
		type(give, R.id.et_jifen, "15");
		give.findViewById(R.id.tv_queding).performClick();
		TestApp.waitFor(give::isFinishing);
		// 40 − 15 leaves 25 on the account, and the shop gains exactly 15.
		assertEquals(25, score(account));
		assertEquals(shop + 15, score("kuaile"));
	}

	@Test
	public void pointsBeyondTheBalanceAreRefused() throws Exception {
		String account = unique("gp");
		register(account, "pw");
		Activity tab = accountTab(account, "pw");
		Activity confirm = toShop(tab, "kuaile");
		confirm.findViewById(R.id.jijfen).performClick();
		// With a balance of 0 the confirm button refuses at once, before any amount is asked: a
		// toast, and no screen is started.
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(confirm).getNextStartedActivity());

		api("memberWebInterface/appGiveScore.action", "account=nanling&toAccount=" + account + "&jifen=10");
		// A fresh login so the tab loads the balance after the 10 points were given.
		Activity tab2 = accountTab(account, "pw");
		TestApp.waitFor(() -> "10".equals(text(tab2, R.id.jifen)));
		confirm = toShop(tab2, "kuaile");
		confirm.findViewById(R.id.jijfen).performClick();
		Activity give = next(confirm, ZengJiFenHuiyuan2DianpuActivity.class);
		// 11 is one more than the balance of 10. The refusal leaves the screen open and the
		// backend balance at 10.
		type(give, R.id.et_jifen, "11");
		give.findViewById(R.id.tv_queding).performClick();
		TestApp.waitFor(() -> "积分余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(give.isFinishing());
		assertEquals(10, score(account));
	}

	@Test
	public void changePasswordFromTheMemberTab() throws Exception {
		String account = unique("a4");
		register(account, "old4");
		Activity tab = accountTab(account, "old4");
		tab.findViewById(R.id.xiugaimima).performClick();
		Activity pwd = next(tab, XiugaimimaActivity.class);
		type(pwd, R.id.et_pwd, "old4");
		type(pwd, R.id.et_new_pwd, "new4");
		type(pwd, R.id.et_new_pwd1, "new4");
		pwd.findViewById(R.id.tv_queding).performClick();
		TestApp.waitFor(pwd::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// the old password is now a wrong one: the login screen shows the backend's message and stays
		Activity old = Robolectric.buildActivity(WodezhanghuActivity.class).setup().get();
		type(old, R.id.et_account, account);
		type(old, R.id.et_password, "old4");
		old.findViewById(R.id.tv_denglu).performClick();
		TestApp.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(old.isFinishing());
		// The new password reaches the ordinary member's tab.
		assertEquals(PutonghuiyuanzhanghuActivity.class, accountTab(account, "new4").getClass());
	}

	@Test
	public void changePasswordRefusals() throws Exception {
		String account = unique("cp");
		register(account, "pw");
		Activity tab = accountTab(account, "pw");
		tab.findViewById(R.id.xiugaimima).performClick();
		Activity pwd = next(tab, XiugaimimaActivity.class);
		// Only the "bad" row needs the stored password to be refused. The last row has the right
		// old password, so only the two new ones differ.
		String[][] cases = { { "", "n", "n", "请输入原密码" }, { "pw", "", "n", "请输入新密码" },
				{ "pw", "n", "", "请再次输入新密码" }, { "bad", "n", "n", "原密码错误" },
				{ "pw", "n1", "n2", "两次输入的新密码不一致" } };
		for (String[] c : cases) {
			type(pwd, R.id.et_pwd, c[0]);
			type(pwd, R.id.et_new_pwd, c[1]);
			type(pwd, R.id.et_new_pwd1, c[2]);
			pwd.findViewById(R.id.tv_queding).performClick();
			// Polled, so a message that appears only after a request is still matched.
			TestApp.waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(pwd.isFinishing());
		}
		// None of the refusals changed anything: the original password still logs in with
		// resultCode 200.
		assertEquals(200, api("memberWebInterface/appLogin.action", "account=" + account + "&password=pw").getInt("resultCode"));
	}
}
