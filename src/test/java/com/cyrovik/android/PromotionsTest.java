/*
 * Robolectric tests that drive the promotion list, promotion detail and voucher screens against a
 * live backend reached through Http. data() seeds promotions and vouchers through the same save
 * endpoints the app posts to, audits each with status 2 and registers three accounts. The tests
 * then launch the app and navigate by taps: a tap queues an Intent, started() builds the next
 * activity from it, and loaded() or tapAndReload() waits for the list adapter to be replaced
 * before rows are read. Rows are checked against the seeded titles and a fresh shop lookup.
 * Backend state such as voucher claims persists across tests in the class.
 */
package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovik.android.ui.bendicuxiao.DaiJinQuanActivity;
import com.cyrovik.android.ui.bendicuxiao.HuiyuanzhuanquActivity;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.util.Http;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * P1-P3: promotions, a promotion's detail, vouchers (list, detail, claim, search). The seed shops
 * 红旗时装店 (SJ1002) and its 湖西 branch (SJ1003), in other business districts, lie in the located district 220104.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
	/**
	 * Password shared by the three accounts registered in data() and later passed to
	 * TestApp.login.
	 */
	static final String PW = "123456";
	/**
	 * Ids returned by publish, kept to check intent extras and to query a voucher's claim count
	 * directly.
	 */
	static String kaiyeId, zidingId, wushiId;

	/** Publishes as YouhuiquanbianjiActivity posts, then approves as the staff do. */
	static String publish(String path, String kind, String params) throws Exception {
		// Every item gets the same description and date window, so detail screens can be checked
		// against "开业全场八折" and "2020-01-01 ~ 2099-12-31". The caller's params follow a trailing
		// "&", so they must begin with a field, and the id is read from the save response.
		String id = new JSONObject(Http.post(Constants.MAINURL + path, "introduction=开业全场八折&startTime=2020-01-01"
				+ "&endTime=2099-12-31&isMain=n&" + params)).getString("id");
		// The audit response is not read, so a rejected audit only shows later as a title missing
		// from a list.
		Http.post(Constants.MAINURL + "adminWebInterface/doAudit.action", "kind=" + kind + "&id=" + id + "&status=2");
		return id;
	}

	static String promotion(String shop, String type, String title, String pictures) throws Exception {
		// pictures is appended as is, so it must be empty or start with "&", as the 开业大吉 seed's
		// photo fields do.
		return publish("infoActivityWebInterface/appSaveInfoActivity.action", "activity", "title=" + title
				+ "&shopCode=" + shop + "&infoType=" + type + "&accountId=1" + pictures);
	}

	static String voucher(String shop, String title, String money, String customer, int count) throws Exception {
		// countNum caps the claims. P7自定券 is seeded with countNum 5, so one claim makes its row
		// read 1 claimed and 4 left. P7五十元券 has 1, so the second account to claim it is refused.
		return publish("voucherWebInterface/doSave.action", "voucher", "title=" + title + "&shopCode=" + shop
				+ "&money=" + money + "&customer=" + customer + "&countNum=" + count);
	}

	@BeforeClass
	public static void data() throws Exception {
		TestApp.backend(0);
		// Eleven 特价商品 items (i runs 10..20) on SJ1002, enough that that type's list spans at least
		// two pages.
		for (int i = 10; i <= 20; i++) {
			promotion("SJ1002", "tejiashangpin", "P7特价" + i, "");
		}
		// The only 特价商品 item on SJ1003, so the district filter has one row that survives the 湖西
		// district and one set that does not.
		promotion("SJ1003", "tejiashangpin", "P7特价湖西", "");
		promotion("SJ1002", "gouwuzengpin", "P7买一赠一", "");
		// The two comma-separated infoPhoto paths go with the detail test's expectation of a
		// two-item gallery.
		kaiyeId = promotion("SJ1003", "kaiyedaji", "P7开业大酬宾",
				"&photos=/attached/seed/banner1.jpg&infoPhoto=/attached/seed/banner2.jpg,/attached/seed/banner3.jpg");
		wushiId = voucher("SJ1002", "P7五十元券", "50", "0", 1);
		zidingId = voucher("SJ1003", "P7自定券", "0", "8", 5);
		// Registration responses are ignored. Each account claims in one test only: p7a in
		// voucherListDetailAndClaim, p7b and p7c in the refusal test.
		for (String account : new String[] { "p7a", "p7b", "p7c" }) {
			Http.post(Constants.REGISTER, "account=" + account + "&password=" + PW + "&nickname=" + account);
		}
	}

	// ---------------------------------------------------------------- helpers

	/** The 湖西 branch (SJ1003) as the stand-in holds it now: other tests edit the seed shops. */
	static JSONObject huxi() throws Exception {
		// Only name, addressKey, adress and tel are read from this answer by the tests.
		return new JSONObject(Http.post(Constants.SHOP_INFORMATION, "id=1003"));
	}

	static Activity home() throws Exception {
		// The launched activity is the tab host, and its local activity manager's current activity
		// is the home tab that this method returns.
		TabActivity main = (TabActivity) TestApp.launch();
		// Screens that depend on the located district must not be read until it is 220104, where
		// the seeded shops are.
		TestApp.waitFor(() -> "220104".equals(BangjiazaixianActivity.area));
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Starts the activity from last started, the way the system does. */
	static Activity started(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start.
		// The assert gives a clear message when a tap started nothing.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		// Rebuilds the target class named in the intent and runs its lifecycle with setup(),
		// passing the intent so the extras reach the screen.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	static void settle() {
		// Runs 100 ms of queued main-looper work, such as laying out rows for a new adapter,
		// before children are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Taps v and waits until the screen's list shows a new answer. */
	static void tapAndReload(Activity a, View v) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// A new adapter object is the sign of a new answer. A reload that only refreshes the same
		// adapter would not end the wait.
		Object before = lv.getAdapter();
		v.performClick();
		TestApp.waitFor(() -> lv.getAdapter() != before);
		settle();
	}

	/** The list a type cell of home's promotion grid opens (新品上市, 优 惠 券, 开业大吉, 购物赠品, 招聘信息, 限时促销, 特价商品, 会员专区). */
	static Activity typeList(int cell) throws Exception {
		Activity home = home();
		ViewGroup grid = (ViewGroup) home.findViewById(R.id.linegridview_bendicuxiao);
		// Cell indexes follow the grid's order as listed above, so typeList(2) is 开业大吉 and
		// typeList(6) is 特价商品.
		grid.getChildAt(cell).performClick();
		return loaded(started(home));
	}

	/** Waits for a list screen's first answer. */
	static Activity loaded(Activity list) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// The adapter stays null until the screen's first answer arrives.
		TestApp.waitFor(() -> lv.getAdapter() != null);
		settle();
		return list;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static List<String> titles(Activity a) {
		// The search screen holds its results in sousuolistview, and every other screen here uses
		// listview.
		ListView lv = (ListView) a.findViewById(a instanceof DaijinjuanSousuoActivity ? R.id.sousuolistview : R.id.listview);
		List<String> out = new ArrayList<String>();
		// Only laid-out child rows are read.
		for (int i = 0; i < lv.getChildCount(); i++) {
			out.add(text(lv.getChildAt(i), R.id.title));
		}
		// Checking the child count against the adapter count makes a list longer than the screen
		// fail here, instead of quietly returning only part of its titles.
		assertEquals(lv.getAdapter().getCount(), out.size());
		return out;
	}

	/**
	 * Returns the first visible row with that exact title, or null when none matches.
	 */
	static View row(Activity a, int listId, String title) {
		ListView lv = (ListView) a.findViewById(listId);
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (text(lv.getChildAt(i), R.id.title).equals(title)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the row titled so and starts what it opens. */
	static Activity open(Activity a, int listId, String title) throws Exception {
		ListView lv = (ListView) a.findViewById(listId);
		View row = row(a, listId, title);
		int pos = lv.getPositionForView(row);
		// Passes the row's own position and id, as a real tap would hand them to the item click
		// listener.
		lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
		return started(a);
	}

	// ---------------------------------------------------------------- P1 promotions

	@Test
	public void promotionsOverviewFromHomeThenATypeAndARow() throws Exception {
		// Position 2 of home's grid opens the combined list, per the trailing note.
		Activity list = loaded(started(clickPager(home(), 2))); // 本地促销
		assertEquals("本地促销", text(list, R.id.tv_title222));
		// The pager bar stays hidden on the combined list and appears once a type is chosen, as
		// checked after the type tap below.
		assertEquals(View.GONE, list.findViewById(R.id.pageLayout).getVisibility());
		AdapterView<?> types = (AdapterView<?>) list.findViewById(R.id.linegridview_bendicuxiao_liebiao);
		assertEquals(8, types.getCount());
		List<String> all = titles(list);
		// The combined list mixes promotion and voucher rows.
		assertTrue(all.toString(), all.contains("P7开业大酬宾") && all.contains("P7自定券") && all.contains("P7买一赠一"));
		View row = row(list, R.id.listview, "P7开业大酬宾");
		JSONObject hx = huxi();
		assertEquals(hx.getString("name"), text(row, R.id.shopName));
		// The row's time field carries the shop's district key in 【】 followed by its address.
		assertEquals("【" + hx.getString("addressKey") + "】" + hx.getString("adress"), text(row, R.id.shijian));
		assertEquals("浏览", text(row, R.id.yijinglingquxin));
		View quan = row(list, R.id.listview, "P7自定券");
		// The customer value 8 shows here as "8元". The voucher list shows it as "8 元" and search
		// shows "立减 8 元".
		assertEquals("8元", text(quan, R.id.mianzhi1));

		ListView lv = (ListView) list.findViewById(R.id.listview);
		Object before = lv.getAdapter();
		// In this screen's own type grid, position 6 is 开业大吉. In home's grid 开业大吉 is cell 2, so
		// the two grids are ordered differently.
		types.performItemClick(null, 6, 6); // 开业大吉
		TestApp.waitFor(() -> lv.getAdapter() != before);
		settle();
		assertEquals("开业大吉", text(list, R.id.tv_title222));
		assertEquals(View.VISIBLE, list.findViewById(R.id.pageLayout).getVisibility());
		assertTrue(titles(list).contains("P7开业大酬宾"));
		assertFalse(titles(list).contains("P7买一赠一"));

		Intent detail = open(list, R.id.listview, "P7开业大酬宾").getIntent();
		assertEquals(HuiyuanzhuanquActivity.class.getName(), detail.getComponent().getClassName());
		// hdtype carries the infoType the item was seeded with.
		assertEquals("kaiyedaji", detail.getStringExtra("hdtype"));
		assertEquals(kaiyeId, detail.getStringExtra("id"));
	}

	@Test
	public void eachTypeCellAndTheGiftBannerOpenTheirType() throws Exception {
		// Expected titles in home's grid cell order, one screen per cell.
		String[] titles = { "新品上市", "优 惠 券", "开业大吉", "购物赠品", "商户招聘", "限时促销", "特价商品", "会员专区" };
		for (int cell = 0; cell < 8; cell++) {
			assertEquals(titles[cell], text(typeList(cell), R.id.tv_title222));
		}
		// the district's third banner slot holds a "6" (购物赠品) banner
		Activity home = home();
		ViewGroup slot = (ViewGroup) home.findViewById(R.id.fragment_cycle_viewpager_content3);
		ViewGroup pager = (ViewGroup) slot.findViewById(R.id.cycle_viewpager);
		// Banners arrive asynchronously, so the pager has no child to tap until they load.
		TestApp.waitFor(() -> pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		Activity gifts = loaded(started(home));
		assertEquals("购物赠品", text(gifts, R.id.tv_title222));
		assertEquals(View.VISIBLE, gifts.findViewById(R.id.pageLayout).getVisibility());
		assertTrue(titles(gifts).contains("P7买一赠一"));
		assertFalse(titles(gifts).contains("P7开业大酬宾"));
		// the special merchants' category screen labels its promotion cells by the type each opens
		Activity teyue = started(clickPager(home(), 0));
		teyue.findViewById(R.id.tv_more).performClick();
		Activity cats = started(teyue);
		ViewGroup cells = (ViewGroup) cats.findViewById(R.id.linegridview_bendicuxiao);
		for (int cell = 0; cell < 8; cell++) {
			View v = cells.getChildAt(cell);
			v.performClick();
			Activity t = started(cats);
			// Spaces are stripped because a label and a title may differ only in spacing, as with
			// "优 惠 券".
			assertEquals(text(v, R.id.tv_suoyouleimu_text).replace(" ", ""), text(t, R.id.tv_title222).replace(" ", ""));
		}
	}

	static Activity clickPager(Activity home, int pos) {
		((AdapterView<?>) home.findViewById(R.id.grid)).performItemClick(null, pos, pos);
		return home;
	}

	@Test
	public void pagingStopsAtTheFirstAndLastPage() throws Exception {
		Activity list = typeList(6); // 特价商品
		String pages = text(list, R.id.showPage);
		// showPage reads "page/last". substring(2) works only while the page is one digit, e.g.
		// "1/3" gives last 3.
		int last = Integer.parseInt(pages.substring(2));
		assertTrue(pages, pages.startsWith("1/") && last >= 2);
		List<String> first = titles(list);
		assertEquals(Constants.pageCount, first.size());
		// On the first page, before still reloads the list, since tapAndReload waits for a new
		// adapter, but stays on page 1 with the same rows.
		tapAndReload(list, list.findViewById(R.id.beforbtn));
		assertEquals("1/" + last, text(list, R.id.showPage));
		assertEquals(first, titles(list));
		tapAndReload(list, list.findViewById(R.id.afterbtn));
		assertEquals("2/" + last, text(list, R.id.showPage));
		// Page 2 must share no title with page 1.
		for (String t : titles(list)) {
			assertFalse(t, first.contains(t));
		}
		// From page 2, last-2 more taps reach the last page. For last = 3 the loop taps once.
		for (int p = 2; p < last; p++) {
			tapAndReload(list, list.findViewById(R.id.afterbtn));
		}
		List<String> end = titles(list);
		// After on the last page reloads but keeps the page and its rows.
		tapAndReload(list, list.findViewById(R.id.afterbtn));
		assertEquals(last + "/" + last, text(list, R.id.showPage));
		assertEquals(end, titles(list));
		tapAndReload(list, list.findViewById(R.id.beforbtn));
		assertEquals((last - 1) + "/" + last, text(list, R.id.showPage));
	}

	/** Opens a bottom panel with one tap and picks the row named so from its list. */
	static void pick(Activity list, int tab, int panel, int rows, String name) throws Exception {
		list.findViewById(tab).performClick();
		AdapterView<?> av = (AdapterView<?>) list.findViewById(rows);
		// The panel must be both shown and populated before its rows are searched.
		TestApp.waitFor(() -> av.getAdapter() != null && list.findViewById(panel).getVisibility() == View.VISIBLE);
		for (int i = 0; i < av.getCount(); i++) {
			// Builds each row from the adapter, so rows outside the visible area are matched too.
			// Names match by prefix, so a row whose name only starts with the given text is also
			// picked.
			if (text(av.getAdapter().getView(i, null, av), R.id.name).startsWith(name)) {
				ListView lv = (ListView) list.findViewById(R.id.listview);
				Object before = lv.getAdapter();
				av.performItemClick(null, i, i);
				TestApp.waitFor(() -> lv.getAdapter() != before);
				settle();
				// Picking a row must close its panel.
				assertEquals(View.GONE, list.findViewById(panel).getVisibility());
				return;
			}
		}
		throw new AssertionError(name + " not offered");
	}

	@Test
	public void districtAndIndustryFiltersEachOpenWithOneTap() throws Exception {
		Activity list = typeList(6); // 特价商品
		String key = huxi().getString("addressKey");
		// Filtering by SJ1003's district keeps the 湖西 item and drops the SJ1002 items.
		pick(list, R.id.below4_ll_click_one, R.id.areaLinearLayout, R.id.gridview, key);
		assertEquals(key, text(list, R.id.below4_tv_one));
		assertTrue(titles(list).contains("P7特价湖西"));
		assertFalse(titles(list).contains("P7特价20"));
		// 餐饮美食 drops the 湖西 item and 服装鞋帽 brings it back, so the industry filter combines with the
		// district filter.
		pick(list, R.id.below4_ll_click_two, R.id.cateLinearLayout, R.id.cate_list1, "餐饮美食");
		assertEquals("餐饮美食", text(list, R.id.below4_tv_two));
		assertFalse(titles(list).contains("P7特价湖西"));
		pick(list, R.id.below4_ll_click_two, R.id.cateLinearLayout, R.id.cate_list1, "服装鞋帽");
		assertTrue(titles(list).contains("P7特价湖西"));
		// the industry panel is open: one tap on the district tab swaps to the district panel
		list.findViewById(R.id.below4_ll_click_two).performClick();
		TestApp.waitFor(() -> list.findViewById(R.id.cateLinearLayout).getVisibility() == View.VISIBLE);
		// 全部商圈 clears the district filter, so SJ1002's items come back.
		pick(list, R.id.below4_ll_click_one, R.id.areaLinearLayout, R.id.gridview, "全部商圈");
		assertTrue(titles(list).contains("P7特价20"));
	}

	// ---------------------------------------------------------------- P2 a promotion's detail

	@Test
	public void promotionDetailShowsItsFieldsCallsGoesToTheShopAndShares() throws Exception {
		Activity detail = open(typeList(2), R.id.listview, "P7开业大酬宾"); // 开业大吉
		// The detail fills in after its own request, so its title is awaited before fields are
		// read.
		TestApp.waitFor(() -> text(detail, R.id.title).equals("P7开业大酬宾"));
		assertEquals("开业大吉", text(detail, R.id.tv_title));
		JSONObject hx = huxi();
		assertEquals(hx.getString("name"), text(detail, R.id.shopName));
		assertEquals("开业全场八折", text(detail, R.id.miaoshu));
		assertEquals("2020-01-01 ~ 2099-12-31", text(detail, R.id.shijian));
		assertEquals(hx.getString("adress"), text(detail, R.id.cxdizhi));
		assertEquals(hx.getString("tel"), text(detail, R.id.tv_tel));
		// gallery() finds the picture list wherever it sits under scrollAd.
		assertEquals(2, gallery(detail.findViewById(R.id.scrollAd)).getCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webLinear).getVisibility());

		// With the SIM reported ready, the phone tap is expected to start ACTION_CALL with the
		// shop's number.
		shadowOf((TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_READY);
		detail.findViewById(R.id.l_tv_tel).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + hx.getString("tel"), call.getDataString());
		detail.findViewById(R.id.in_shangpu).performClick();
		Intent shop = shadowOf(detail).getNextStartedActivity();
		assertEquals(Shangjiaxiangqing.class.getName(), shop.getComponent().getClassName());
		assertEquals("SJ1003", shop.getStringExtra("code"));
		detail.findViewById(R.id.tv_more).performClick();
		// Sharing starts a chooser, and the share intent itself is the one wrapped in its
		// EXTRA_INTENT.
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("P7开业大酬宾", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.bendicuxiao_fenxiang + "?id=" + kaiyeId));
	}

	static AdapterView<?> gallery(View v) {
		// Depth-first search that returns the first AdapterView that already has an adapter, or
		// null if none is found.
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			return (AdapterView<?>) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AdapterView<?> g = gallery(((ViewGroup) v).getChildAt(i));
			if (g != null) {
				return g;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- P3 vouchers

	static Activity voucher(Activity list, String title) throws Exception {
		Activity quan = open(list, R.id.listview, title);
		// Waits for the voucher screen's own answer, shown by its title.
		TestApp.waitFor(() -> text(quan, R.id.title).equals(title));
		return quan;
	}

	/** Taps the voucher's picture to claim it; the dialog it answers with. */
	static String claim(Activity quan) throws Exception {
		// Keeps the current latest dialog so the wait ends only when the claim shows a new one.
		// The new dialog's message is returned.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		quan.findViewById(R.id.daijinquan_img).performClick();
		TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void voucherListDetailAndClaim() throws Exception {
		// Logged in as p7a before the list opens.
		TestApp.login("p7a", PW);
		Activity list = typeList(1); // 优 惠 券
		assertEquals("优 惠 券", text(list, R.id.tv_title222));
		View row = row(list, R.id.listview, "P7自定券");
		JSONObject hx = huxi();
		assertEquals(hx.getString("name"), text(row, R.id.shopName));
		// Before any claim the row shows 0 claimed and all 5 left.
		assertEquals("8 元", text(row, R.id.mianzhi));
		assertEquals("0", text(row, R.id.yijinglingqu));
		assertEquals("5", text(row, R.id.shengyu));

		Activity quan = voucher(list, "P7自定券");
		assertEquals(hx.getString("name"), text(quan, R.id.shopName));
		assertEquals("开业全场八折", text(quan, R.id.miaoshu));
		assertTrue(text(quan, R.id.shijian).endsWith(" ~ 2099-12-31"));
		assertEquals(hx.getString("adress"), text(quan, R.id.cxdizhi));
		assertEquals(hx.getString("tel"), text(quan, R.id.tv_tel));
		// tvDays shows the voucher's customer value, 8.
		assertEquals("8", text(quan, R.id.tvDays));
		assertTrue(claim(quan).startsWith(hx.getString("name") + ":恭喜您成功领取优惠券1张"));

		// A fresh list is opened, so the counts come from a new answer: one claimed, four left.
		row = row(typeList(1), R.id.listview, "P7自定券");
		assertEquals("1", text(row, R.id.yijinglingqu));
		assertEquals("4", text(row, R.id.shengyu));
	}

	@Test
	public void claimIsRefusedLoggedOutTwiceAndWhenNoneIsLeft() throws Exception {
		Activity list = typeList(1);
		Activity quan = voucher(list, "P7五十元券");
		// Logged out, the tap shows a toast and no dialog. The backend is then queried to confirm
		// nothing was counted.
		quan.findViewById(R.id.daijinquan_img).performClick();
		TestApp.waitFor(() -> "请先登陆！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", new JSONObject(Http.post(Constants.daijinquan_xiangxi_url, "id=" + wushiId)).getString("lingquNum"));

		TestApp.login("p7b", PW);
		quan = voucher(list, "P7五十元券");
		assertTrue(claim(quan).contains("恭喜您成功领取优惠券1张"));
		// A second claim by the same account is refused.
		assertEquals("您已经领取过该优惠券", claim(quan));
		TestApp.login("p7c", PW);
		// P7五十元券 had countNum 1, so p7c finds it used up.
		assertEquals("优惠券已领完", claim(voucher(list, "P7五十元券")));
	}

	@Test
	public void voucherFiltersHoldOnTheNextPage() throws Exception {
		Activity list = typeList(1);
		pick(list, R.id.below4_ll_click_one, R.id.areaLinearLayout, R.id.gridview, huxi().getString("addressKey"));
		assertTrue(titles(list).contains("P7自定券"));
		assertFalse(titles(list).contains("P7五十元券"));
		pick(list, R.id.below4_ll_click_two, R.id.cateLinearLayout, R.id.cate_list1, "餐饮美食");
		assertFalse(titles(list).contains("P7自定券"));
		// The next page must still apply both filters, so the filtered-out voucher stays absent
		// there too.
		tapAndReload(list, list.findViewById(R.id.afterbtn));
		assertFalse(titles(list).contains("P7自定券"));
	}

	@Test
	public void voucherSearchByKeyword() throws Exception {
		Activity list = typeList(1);
		list.findViewById(R.id.tv_more).performClick();
		Activity search = started(list);
		EditText key = (EditText) search.findViewById(R.id.sousuoedit);
		ListView lv = (ListView) search.findViewById(R.id.sousuolistview);
		// An empty keyword gives a toast without waiting for any answer.
		search.findViewById(R.id.tv_more).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		key.setText("P7");
		search.findViewById(R.id.tv_more).performClick();
		TestApp.waitFor(() -> lv.getAdapter() != null);
		settle();
		// Both seeded vouchers match "P7", expected in this order.
		assertEquals("[P7自定券, P7五十元券]", titles(search).toString());
		assertEquals("立减 8 元", text(row(search, R.id.sousuolistview, "P7自定券"), R.id.mianzhi));
		Intent open = open(search, R.id.sousuolistview, "P7自定券").getIntent();
		assertEquals(DaiJinQuanActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(zidingId, open.getStringExtra("id"));

		key.setText("没有这张券");
		search.findViewById(R.id.tv_more).performClick();
		// A keyword with no match gives the not-found toast and an empty list.
		TestApp.waitFor(() -> "没有查询到相关代金券信息！请重新输入关键字。".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertEquals("[]", titles(search).toString());
		// The adapter is already set, so the wait is for a replacement rather than for a first
		// answer.
		Object before = lv.getAdapter();
		key.setText("五十");
		search.findViewById(R.id.tv_more).performClick();
		TestApp.waitFor(() -> lv.getAdapter() != before);
		settle();
		assertEquals("[P7五十元券]", titles(search).toString());
	}
}
