/*
 * Seeds the backend once with shops, a promotion, vouchers and an album, then drives the merchant
 * lists, the category screen, take-away, a merchant's detail and its album with Robolectric. The
 * seed counts set the paging the tests expect. With ten rows a page, the 23 jewellery shops make
 * three pages (10, 10, 3) and the 12 bag shops make two (10, 2). Lists load asynchronously, so
 * tap() and filter() remember the ListView's adapter and wait until a different one is set.
 * mainShop, branchShop and voucher keep codes and ids from seeding, which the tests compare with
 * the extras the detail screen puts in its intents.
 */
package com.cyrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrovik.android.ui.bendicuxiao.DaiJinQuanActivity;
import com.cyrovik.android.ui.bendicuxiao.HuiyuanzhuanquActivity;
import com.cyrovik.android.ui.bendishanghu.BendishanghuXiangcheActivity;
import com.cyrovik.android.ui.bendishanghu.Shangjiaxiangqing;
import com.cyrovik.android.ui.bendishanghu.TeYueshanghuliebiaoActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** M1-M5: local merchants by industry, all categories, take-away, a merchant's detail and album. */
@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {
	/** 二道区, where the detail's shop is. */
	static final String ERDAO = "0431,220105,吉林省长春市二道区东站街,东站街,43.87,125.37";
	/**
	 * Set once in backend() and read by the detail tests: the main shop's code, its branch's code,
	 * and the approved voucher's id.
	 */
	static String mainShop;
	static String branchShop;
	static String voucher;

	/** What the staff (or the shop's own screens) would have stored: a form post to the stand-in. */
	static JSONObject staff(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cyrovik.server") + "/interface/" + path)
				.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * more is appended raw, so it must start with & and be encoded already; "" adds nothing.
	 */
	static JSONObject shop(String name, String scope, String sub, String area, String key, String more) throws Exception {
		return staff("adminWebInterface/doSaveShop.action", "name=" + URLEncoder.encode(name, "UTF-8") + "&businessScope="
				+ scope + "&subScope=" + sub + "&areaCode=" + area + "&addressKey=" + URLEncoder.encode(key, "UTF-8")
				+ more);
	}

	@BeforeClass
	public static void backend() throws Exception {
		// Every seeding call below uses this backend, so it has to run first.
		TestApp.backend(0);
		// 珠宝箱包 in 朝阳区: 12 箱包 shops (6 on 箱包街, 6 on 金店街) and 11 金店 on 金店街, three pages
		for (int i = 1; i <= 12; i++) {
			// Shops 1 to 6 get 箱包街 and shops 7 to 12 get 金店街. %02d pads the number, giving names
			// such as 箱包店07.
			shop(String.format("箱包店%02d", i), "zhubaoxiangbao", "zhubaoxiangbao_xiangbaopiju", "220104",
					i <= 6 ? "箱包街" : "金店街", "");
		}
		for (int i = 1; i <= 11; i++) {
			shop(String.format("金店%02d", i), "zhubaoxiangbao", "zhubaoxiangbao_zhubaoshoushi", "220104", "金店街", "");
		}
		// 餐饮美食 in 朝阳区: 16 西餐, then 11 火锅 and 2 快餐 that deliver, three pages
		for (int i = 1; i <= 16; i++) {
			shop(String.format("西餐厅%02d", i), "cyxx", "cyxx_xican", "220104", "桂林路商圈", "");
		}
		// i from 1 to 11 gives 火锅外卖01 to 11, and 12 and 13 give 快餐外卖12 and 13; only 10 and 11 are
		// in 红旗街商圈. price is "3" followed by i, so shop 2 costs 32, and tel is 1390431000 followed
		// by i, so shop 2 gets 13904310002: the values the take-away test checks on row 1.
		for (int i = 1; i <= 13; i++) {
			shop(String.format(i <= 11 ? "火锅外卖%02d" : "快餐外卖%02d", i), "cyxx", i <= 11 ? "cyxxian_HG" : "cyxxian_kuaican",
					"220104", i == 10 || i == 11 ? "红旗街商圈" : "桂林路商圈",
					"&iswaimai=y&isCharge=1&serviceTime=10:00-22:00&price=3" + i + "&tel=1390431000" + i);
		}
		// The main shop carries every contact, a position of 43.87 and 125.37, an introduction and
		// a banner photo, which the detail test reads back.
		JSONObject main = shop("东站婚纱摄影", "hqsy", "hqsy_hssy", "220105", "东站商圈", "&adress=" + URLEncoder.encode("二道区东站街8号", "UTF-8")
				+ "&tel=13904319999&officeTel=0431-87770000&qq=900001&businessTime=09:00-18:00&businessAcreage=300"
				+ "&introduction=" + URLEncoder.encode("婚纱摄影、儿童摄影。", "UTF-8") + "&lat=43.87&lgt=125.37"
				+ "&infoPhoto=/attached/seed/banner1.jpg");
		// The save answers with the shop's code and id. The code is kept for intent checks, and
		// the id links the album below.
		mainShop = main.getString("code");
		// The branch points at the main shop through mainCode and carries no contacts, photos or
		// promotions.
		branchShop = shop("东站婚纱摄影吉林路店", "hqsy", "hqsy_hssy", "220105", "东站商圈", "&mainCode=" + mainShop).getString("code");
		// A period wide enough to hold on any test day.
		String period = "&startTime=2020-01-01 00:00:00&endTime=2099-12-31 00:00:00";
		// The promotion is saved for the main shop and then approved with status 2 under
		// kind=activity.
		String promo = staff("infoActivityWebInterface/appSaveInfoActivity.action", "shopCode=" + mainShop
				+ "&infoType=kaiyedaji&isMain=y&title=" + URLEncoder.encode("开业八折", "UTF-8") + period).getString("id");
		staff("adminWebInterface/doAudit.action", "kind=activity&status=2&id=" + promo);
		// a voucher still waiting for the staff is not shown
		staff("voucherWebInterface/doSave.action", "shopCode=" + mainShop + "&money=50&countNum=1&title=waiting" + period);
		// Only this voucher is approved, so it alone should reach the detail screen.
		voucher = staff("voucherWebInterface/doSave.action", "shopCode=" + mainShop + "&money=20&countNum=10&title="
				+ URLEncoder.encode("二十元代金券", "UTF-8") + period).getString("id");
		staff("adminWebInterface/doAudit.action", "kind=voucher&status=2&id=" + voucher);
		// Two photos go in as one encoded JSON array under potoList, in the album titled 外景.
		staff("shopPhotoWebInterface/doSave.action", "shopId=" + main.getString("id") + "&title=" + URLEncoder.encode("外景", "UTF-8")
				+ "&potoList=" + URLEncoder.encode("[{\"imgurl\":\"/attached/seed/banner2.jpg\",\"remark\":\"湖边\"},"
						+ "{\"imgurl\":\"/attached/seed/banner3.jpg\",\"remark\":\"林间\"}]", "UTF-8"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The names the list shows, row by row. */
	static List<String> rows(Activity a) {
		// Reads the shop names from the adapter, not the visible rows.
		ListView lv = (ListView) a.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// getView(i, null, lv) inflates each row fresh, so names come from the adapter's data
			// even for rows off screen.
			names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.dianpumingcheng)).getText().toString());
		}
		return names;
	}

	/** Taps and waits for the list the answer brings. */
	static void tap(Activity a, int id) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// This relies on the screen setting a new adapter for each answer, so a non-null adapter
		// alone would not show that the page arrived. It also means a tap at either end, such as
		// back on page one, must still bring a new adapter.
		Object before = lv.getAdapter();
		a.findViewById(id).performClick();
		TestApp.waitFor(() -> lv.getAdapter() != null && lv.getAdapter() != before);
	}

	/** Opens a bottom tab's popup and picks the row named name. */
	static void filter(Activity a, int tab, String name) throws Exception {
		// Remembered first so the wait catches the popup this click opens, not one left from an
		// earlier filter.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		a.findViewById(tab).performClick();
		TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> grid = (AdapterView<?>) popup.getContentView().findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Grid items are JSONObjects matched on their name field.
			if (((JSONObject) grid.getAdapter().getItem(i)).optString("name").equals(name)) {
				ListView lv = (ListView) a.findViewById(R.id.listview);
				Object old = lv.getAdapter();
				// Clicked with a null view and id 0. The list then reloads, and the wait is for
				// its adapter to change.
				grid.performItemClick(null, i, 0);
				TestApp.waitFor(() -> lv.getAdapter() != old);
				return;
			}
		}
		// A name the popup doesn't offer fails the test.
		throw new AssertionError(name + " not offered");
	}

	static ActivityController<? extends Activity> industry(int button) throws Exception {
		// Clicks an industry button on the home screen that HomeTest provides, and takes the
		// controller of the screen it started.
		Activity home = HomeTest.home();
		home.findViewById(button).performClick();
		ActivityController<? extends Activity> list = HomeTest.started(home);
		// The first page arrives asynchronously; the controller is returned so a test can drive
		// the lifecycle itself.
		TestApp.waitFor(() -> ((ListView) list.get().findViewById(R.id.listview)).getAdapter() != null);
		return list;
	}

	static boolean allStartWith(List<String> names, String prefix) {
		for (String n : names) {
			if (!n.startsWith(prefix)) {
				return false;
			}
		}
		// An empty list returns false, so a filter that finds nothing can't pass by default.
		return !names.isEmpty();
	}

	// M1
	@Test
	public void anIndustrysMerchantsOfTheDistrictPageByPageAndARowOpensOne() throws Exception {
		Activity list = industry(R.id.ib_zhubaoxiangbao).get();
		assertEquals("珠宝箱包", text(list, R.id.tv_title222));
		// no banner for this industry: the slot is hidden
		TestApp.waitFor(() -> list.findViewById(R.id.webLinear3).getVisibility() == View.GONE);
		// 23 shops at 10 a page: 1/3, and the last page holds 3.
		assertEquals("1/3", text(list, R.id.showPage));
		assertEquals(10, rows(list).size());
		tap(list, R.id.afterbtn);
		tap(list, R.id.afterbtn);
		assertEquals("3/3", text(list, R.id.showPage));
		assertEquals(3, rows(list).size());
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(Shangjiaxiangqing.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getStringExtra("code").startsWith("SJ"));
	}

	@Test
	public void pagingStaysWithinThePagesAndGoesBackOnePageAtATime() throws Exception {
		ActivityController<? extends Activity> c = industry(R.id.ib_zhubaoxiangbao);
		Activity list = c.get();
		List<String> first = rows(list);
		// Back on page one stays at 1/3, but tap() still waits for a reload.
		tap(list, R.id.beforbtn);
		assertEquals("1/3", text(list, R.id.showPage));
		tap(list, R.id.afterbtn);
		List<String> second = rows(list);
		tap(list, R.id.afterbtn);
		// The third forward tap from page 2 stays on 3/3.
		tap(list, R.id.afterbtn);
		tap(list, R.id.afterbtn);
		assertEquals("3/3", text(list, R.id.showPage));
		tap(list, R.id.beforbtn);
		assertEquals("2/3", text(list, R.id.showPage));
		assertEquals(second, rows(list));
		tap(list, R.id.beforbtn);
		assertEquals(first, rows(list));
		// back from a merchant (onStart) the list shows again the page it showed
		tap(list, R.id.afterbtn);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		Object shown = lv.getAdapter();
		// The row click starts a detail screen. The lifecycle is then walked by hand: pause,
		// consume the detail's intent with HomeTest.next, stop, restart and resume.
		lv.performItemClick(null, 0, 0);
		c.pause();
		HomeTest.next(list);
		c.stop();
		c.restart().resume(); // restart() runs onRestart and onStart
		// The reload after restart sets a new adapter, which must again show page 2.
		TestApp.waitFor(() -> lv.getAdapter() != shown);
		assertEquals("2/3", text(list, R.id.showPage));
		assertEquals(second, rows(list));
	}

	@Test
	public void theSubcategoryAndDistrictFiltersCombineAndHoldWhilePaging() throws Exception {
		Activity list = industry(R.id.ib_zhubaoxiangbao).get();
		// 箱包皮具 keeps the 12 bag shops: pages of 10 and 2.
		filter(list, R.id.below4_ll_click_two, "箱包皮具");
		assertEquals("1/2", text(list, R.id.showPage));
		assertTrue(allStartWith(rows(list), "箱包店"));
		tap(list, R.id.afterbtn);
		assertEquals("2/2", text(list, R.id.showPage));
		assertEquals(2, rows(list).size());
		assertTrue(allStartWith(rows(list), "箱包店"));
		// Both filters apply together: bag shops on 金店街 are 07 to 12, on one page.
		filter(list, R.id.below4_ll_click_three, "金店街");
		assertEquals("1/1", text(list, R.id.showPage));
		assertEquals("[箱包店07, 箱包店08, 箱包店09, 箱包店10, 箱包店11, 箱包店12]", rows(list).toString());
		// Clearing the street gives the 12 bag shops again; clearing the subcategory then gives
		// all 23.
		filter(list, R.id.below4_ll_click_three, "全部商圈");
		assertEquals("1/2", text(list, R.id.showPage));
		filter(list, R.id.below4_ll_click_two, "全部珠宝箱包");
		assertEquals("1/3", text(list, R.id.showPage));
	}

	// M1, the special merchants' copy of the list
	@Test
	public void theSpecialMerchantsListPagesAndKeepsItsSubcategory() throws Exception {
		Activity home = HomeTest.home();
		((AdapterView<?>) home.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		Activity list = HomeTest.next(home);
		TestApp.waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
		// 1/3 matches the 29 餐饮美食 shops seeded (16 + 13).
		assertEquals("1/3", text(list, R.id.showPage));
		tap(list, R.id.afterbtn);
		tap(list, R.id.afterbtn);
		tap(list, R.id.beforbtn);
		assertEquals("2/3", text(list, R.id.showPage));
		filter(list, R.id.below4_ll_click_two, "西餐");
		// 16 西餐 shops make two pages, and the second holds 11 to 16.
		assertEquals("1/2", text(list, R.id.showPage));
		tap(list, R.id.afterbtn);
		assertEquals("[西餐厅11, 西餐厅12, 西餐厅13, 西餐厅14, 西餐厅15, 西餐厅16]", rows(list).toString());
	}

	@Test
	public void theSpecialMerchantsTakeAwayListingPagesWithinTakeAway() throws Exception {
		HomeTest.home();
		// Built from an explicit intent carrying the leibie and title extras, not from a home
		// screen tap.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TeYueshanghuliebiaoActivity.class)
				.putExtra("leibie", "bianminfuwuxinxi_wmsc").putExtra("title", "外卖送餐");
		Activity list = Robolectric.buildActivity(TeYueshanghuliebiaoActivity.class, i).setup().get();
		TestApp.waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
		tap(list, R.id.afterbtn);
		// The list's text is the failure message; 快餐外卖13 on the second page shows paging keeps the
		// take-away category.
		assertTrue(rows(list).toString(), rows(list).contains("快餐外卖13"));
	}

	// M2
	@Test
	public void eachCategoryOfAllCategoriesOpensItsMerchants() throws Exception {
		Activity home = HomeTest.home();
		home.findViewById(R.id.tv_fenlei).performClick();
		Activity all = HomeTest.next(home);
		View jewels = all.findViewById(R.id.zbxb);
		// Each industry header opens its own panel; opening 餐饮美食 closes the jewellery one.
		assertEquals(View.GONE, jewels.getVisibility());
		all.findViewById(R.id.tv_zbxb).performClick();
		assertEquals(View.VISIBLE, jewels.getVisibility());
		all.findViewById(R.id.tv_cyxx).performClick();
		assertEquals(View.GONE, jewels.getVisibility());
		all.findViewById(R.id.tv_zbxb).performClick();
		assertEquals("箱包皮具", text(all, R.id.view_tv_xiangbaopiju));
		all.findViewById(R.id.view_tv_xiangbaopiju).performClick();
		Activity list = HomeTest.next(all);
		TestApp.waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
		assertEquals("箱包皮具", text(list, R.id.tv_title222));
		assertEquals("1/2", text(list, R.id.showPage));
		// the second page stays in the category
		tap(list, R.id.afterbtn);
		assertEquals("[箱包店11, 箱包店12]", rows(list).toString());
	}

	@Test
	public void aCategoryNamedApartFromItsIndustryStillGetsTheIndustrysTabAndBanners() throws Exception {
		Activity home = HomeTest.home();
		home.findViewById(R.id.tv_fenlei).performClick();
		Activity all = HomeTest.next(home);
		all.findViewById(R.id.tv_mrbj).performClick();
		all.findViewById(R.id.view_tv_mr).performClick();
		Activity list = HomeTest.next(all);
		// The subcategory tab shows the category picked, while the banner check below uses its
		// industry's banners.
		assertEquals("美容", text(list, R.id.below4_tv_two));
		// 美容保健's banners (none), not every banner
		TestApp.waitFor(() -> list.findViewById(R.id.webLinear3).getVisibility() == View.GONE);
	}

	@Test
	public void theSpecialMerchantsCategoriesOpenTheMerchantsToo() throws Exception {
		Activity home = HomeTest.home();
		((AdapterView<?>) home.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		Activity teyue = HomeTest.next(home);
		teyue.findViewById(R.id.tv_more).performClick();
		Activity all = HomeTest.next(teyue);
		all.findViewById(R.id.tv_cyxx).performClick();
		all.findViewById(R.id.view_tv_hx).performClick();
		Activity list = HomeTest.next(all);
		TestApp.waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
		assertEquals("1/2", text(list, R.id.showPage));
		// The 西餐 category from this route lists only the 16 西餐 shops, on two pages.
		assertTrue(allStartWith(rows(list), "西餐厅"));
	}

	// M3
	@Test
	public void takeAwayMerchantsTheirSearchAndTheCallButton() throws Exception {
		// One take-away shop with no phone or price and one with both, added only for this test.
		shop("无电话面馆", "cyxx", "cyxxian_kuaican", "220104", "桂林路商圈", "&iswaimai=y&isCharge=1&serviceTime=10:00-22:00");
		shop("桂林饺子馆", "cyxx", "cyxxian_kuaican", "220104", "桂林路商圈",
				"&iswaimai=y&isCharge=1&serviceTime=10:00-22:00&price=18&tel=13904317777");
		Activity home = HomeTest.home();
		((AdapterView<?>) home.findViewById(R.id.grid)).performItemClick(null, 3, 0);
		Activity list = HomeTest.next(home);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		// The 13 seeded take-away shops plus these 2 make 15: pages of 10 and 5.
		assertEquals("1/2", text(list, R.id.showPage));
		assertEquals(10, rows(list).size());
		View row = lv.getAdapter().getView(1, null, lv);
		// Row 1 is shop 02, so its price is "3" followed by 2, shown as 32元, and its phone is
		// 13904310002.
		assertEquals("32元", ((TextView) row.findViewById(R.id.qibujia)).getText().toString());
		assertEquals("免费服务(10:00-22:00)", ((TextView) row.findViewById(R.id.activityTitle)).getText().toString());
		row.findViewById(R.id.dadianhua).performClick();
		Intent call = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13904310002", call.getDataString());
		// page two ends with a shop that gave no phone nor price above one that gave both; scrolling
		// hands the first one's row view to the second, which shows its price and call button again
		tap(list, R.id.afterbtn);
		assertEquals("[火锅外卖11, 快餐外卖12, 快餐外卖13, 无电话面馆, 桂林饺子馆]", rows(list).toString());
		View plain = lv.getAdapter().getView(3, null, lv);
		assertEquals(View.GONE, plain.findViewById(R.id.dadianhua).getVisibility());
		// Passing plain as convertView reuses row 3's view for row 4, the way the list recycles
		// rows while scrolling.
		View reused = lv.getAdapter().getView(4, plain, lv);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.txtqibujia).getVisibility());
		assertEquals("18元", ((TextView) reused.findViewById(R.id.qibujia)).getText().toString());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.qibujia).getVisibility());
		reused.findViewById(R.id.dadianhua).performClick();
		assertEquals("tel:13904317777", shadowOf(list).getNextStartedActivity().getDataString());

		list.findViewById(R.id.tv_more).performClick();
		Activity search = HomeTest.next(list);
		((TextView) search.findViewById(R.id.sousuoedit)).setText("外卖04");
		search.findViewById(R.id.tv_more).performClick();
		ListView found = (ListView) search.findViewById(R.id.sousuolistview);
		TestApp.waitFor(() -> found.getAdapter() != null);
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		assertEquals(Shangjiaxiangqing.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void takeAwayFiltersCombineAndHoldWhilePaging() throws Exception {
		Activity home = HomeTest.home();
		((AdapterView<?>) home.findViewById(R.id.grid)).performItemClick(null, 3, 0);
		Activity list = HomeTest.next(home);
		TestApp.waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
		filter(list, R.id.below4_ll_click_three, "红旗街商圈");
		// Only shops 10 and 11 were put in 红旗街商圈.
		assertEquals("[火锅外卖10, 火锅外卖11]", rows(list).toString());
		filter(list, R.id.below4_ll_click_three, "全部商圈");
		assertEquals("1/2", text(list, R.id.showPage));
		filter(list, R.id.below4_ll_click_two, "火锅");
		tap(list, R.id.afterbtn);
		// The 11 火锅 shops make two pages; the second holds only 火锅外卖11.
		assertEquals("[火锅外卖11]", rows(list).toString());
		filter(list, R.id.below4_ll_click_two, "西餐");
		// No 西餐 shop does take-away: the list is empty, and rows() gives [].
		assertEquals("[]", rows(list).toString());
	}

	/** The detail of the 二道区 shop (or its branch), opened from the 婚纱摄影 list there. */
	static Activity detail(int row) throws Exception {
		// The previous value is put back in finally, even if an assertion fails.
		// System.setProperty throws NullPointerException on a null value, so the property must
		// already be set.
		String fix = System.getProperty("cyrovik.location");
		try {
			// ERDAO holds area 220105, where both 婚纱摄影 shops were seeded.
			System.setProperty("cyrovik.location", ERDAO);
			Activity list = industry(R.id.ib_hunshasheying).get();
			// Row 0 is the main shop and row 1 its branch.
			assertEquals("[东站婚纱摄影, 东站婚纱摄影吉林路店]", rows(list).toString());
			((ListView) list.findViewById(R.id.listview)).performItemClick(null, row, 0);
			Activity detail = HomeTest.next(list);
			// The detail fills in after its request, so the test waits for a title.
			TestApp.waitFor(() -> text(detail, R.id.title).length() > 0);
			return detail;
		} finally {
			System.setProperty("cyrovik.location", fix);
		}
	}

	// M4
	@Test
	public void aMerchantsContactCallPositionPromotionsBranchesAndShare() throws Exception {
		Activity d = detail(0);
		assertEquals("东站婚纱摄影", text(d, R.id.title));
		assertEquals("二道区东站街8号", text(d, R.id.dizhi));
		// txt_dianhua shows the seeded officeTel, while the call button below dials tel.
		assertEquals("0431-87770000", text(d, R.id.txt_dianhua));
		assertEquals("300平米", text(d, R.id.zhandimianji));
		d.findViewById(R.id.l_txt_phone).performClick();
		assertEquals("tel:13904319999", shadowOf(d).getNextStartedActivity().getDataString());
		d.findViewById(R.id.ll_position).performClick();
		Activity map = HomeTest.next(d);
		// The map screen prints the seeded lat and lgt on two lines.
		assertEquals("纬度：43.87\n经度：125.37", text(map, R.id.zuobiao));

		// The promotion and voucher rows fill in on their own after the title, so the test waits
		// for both.
		TestApp.waitFor(() -> text(d, R.id.quan_miaoshu).length() > 0 && text(d, R.id.daji_miaoshu).length() > 0);
		assertEquals("开业八折", text(d, R.id.daji_miaoshu));
		d.findViewById(R.id.layout_daji).performClick();
		Intent promo = shadowOf(d).getNextStartedActivity();
		assertEquals(HuiyuanzhuanquActivity.class.getName(), promo.getComponent().getClassName());
		assertEquals("kaiyedaji", promo.getStringExtra("hdtype"));
		// only the approved voucher, not the one waiting for the staff
		assertEquals("二十元代金券", text(d, R.id.quan_miaoshu));
		d.findViewById(R.id.layout_quan).performClick();
		Intent coupon = shadowOf(d).getNextStartedActivity();
		assertEquals(DaiJinQuanActivity.class.getName(), coupon.getComponent().getClassName());
		assertEquals(voucher, coupon.getStringExtra("id"));

		d.findViewById(R.id.tv_guanyuwomen_qiehuan).performClick();
		assertEquals("婚纱摄影、儿童摄影。", text(d, R.id.qiyejianjie));
		// The branch list appears after the about tab is chosen; its row 0 is the branch, opened
		// by its code.
		ListView branches = (ListView) d.findViewById(R.id.listview);
		TestApp.waitFor(() -> branches.getAdapter() != null);
		branches.performItemClick(null, 0, 0);
		assertEquals(branchShop, shadowOf(d).getNextStartedActivity().getStringExtra("code"));

		d.findViewById(R.id.tv_more).performClick();
		// The started intent carries the share intent under EXTRA_INTENT, as a chooser does.
		Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("东站婚纱摄影", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text ends with the share page's path and the main shop's code.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/shangjia.html?code=" + mainShop));
	}

	@Test
	public void aMerchantWithoutContactsPhotosOrPromotionsHidesTheirRows() throws Exception {
		Activity d = detail(1);
		assertEquals("东站婚纱摄影吉林路店", text(d, R.id.title));
		// The branch was saved with only a name, scope, area and mainCode, so each of these rows
		// must be hidden.
		for (int id : new int[] { R.id.l_txt_phone, R.id.l_txt_dianhua, R.id.l_txt_qq, R.id.l_gongjiaoluxian,
				R.id.l_zhandimianji, R.id.webLinear3, R.id.layout_daji, R.id.layout_quan }) {
			assertEquals(View.GONE, d.findViewById(id).getVisibility());
		}
	}

	// M5
	@Test
	public void anAlbumsPhotosAndATapShowsOne() throws Exception {
		Activity d = detail(0);
		d.findViewById(R.id.tv_chanpinzhanshi_qiehuan).performClick();
		ListView albums = (ListView) d.findViewById(R.id.xiangchelistview);
		TestApp.waitFor(() -> albums.getAdapter() != null);
		// The album row shows the title saved with the photos.
		assertEquals("外景", ((TextView) albums.getAdapter().getView(0, null, albums).findViewById(R.id.name)).getText());
		albums.performItemClick(null, 0, 0);
		Activity photos = HomeTest.next(d);
		assertEquals(BendishanghuXiangcheActivity.class, photos.getClass());
		ListView lv = (ListView) photos.findViewById(R.id.xiangche_listmenu);
		TestApp.waitFor(() -> lv.getAdapter() != null);
		// Two photos, from the two potoList entries.
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("林间", ((TextView) row.findViewById(R.id.miaoshu)).getText());
		// Clicking photo row 1 with its child view shows it in a popup.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(shown.isShowing());
	}
}
