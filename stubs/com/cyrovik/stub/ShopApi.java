/*
 * Stand-in for the app's backend server (not the real one): shops (本地商户), their product
 * albums, their promotions (本地促销) and vouchers (代金券) with claim and take-back, and the
 * staff's review of new promotions and vouchers.
 */
package com.cyrovik.stub;

import static com.cyrovik.stub.Store.blank;
import static com.cyrovik.stub.Store.copy;
import static com.cyrovik.stub.Store.num;
import static com.cyrovik.stub.Store.obj;
import static com.cyrovik.stub.Store.put;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopApi {

	/** Status of a promotion or voucher: 1 waiting for review, 2 approved, 3 refused, 4 stopped. */
	static final String WAITING = "1", APPROVED = "2", STOPPED = "4";

	private final Store st;

	ShopApi(Store st) {
		this.st = st;
	}

	// ---------------------------------------------------------------- shops

	/**
	 * A shop belongs to a category when its industry or one of its subcategories is that
	 * category or lies under it; area means its district or anything containing it.
	 */
	static boolean shopMatches(Store st, JSONObject shop, String scope, String area, String iswaimai,
			String status) {
		if (!blank(scope)) {
			boolean in = st.inScope("s", shop.optString("businessScope"), scope);
			for (String sub : shop.optString("subScope").split(",")) {
				in = in || st.inScope("s", sub.trim(), scope);
			}
			if (!in) {
				return false;
			}
		}
		if (!blank(area) && !st.inArea(shop.optString("areaCode"), area)) {
			return false;
		}
		if (!blank(iswaimai) && !shop.optString("iswaimai").equals(iswaimai)) {
			return false;
		}
		return blank(status) || shop.optString("status").equals(status);
	}

	/** A shop as the lists and the detail read it, with each spelling of its keys. */
	JSONObject shopRow(JSONObject s) {
		JSONObject o = copy(s);
		put(o, "address", s.optString("adress"));
		put(o, "adressKey", s.optString("addressKey"));
		put(o, "area", st.areaName(s.optString("areaCode")));
		String face = s.optString("facePhoto");
		put(o, "mainPhoto", blank(face) ? Store.first(s.optString("infoPhoto")) : face);
		// the approved promotions give the badges; the newest main one gives icon and title
		List<String> codes = new ArrayList<String>();
		JSONObject main = null;
		for (JSONObject a : st.activities) {
			if (a.optString("shopCode").equals(s.optString("code")) && a.optString("status").equals(APPROVED)) {
				if (!codes.contains(a.optString("infoType"))) {
					codes.add(a.optString("infoType"));
				}
				if (a.optString("isMain").equals("y")
						&& (main == null || num(a.optString("id")) > num(main.optString("id")))) {
					main = a;
				}
			}
		}
		for (JSONObject v : st.vouchers) {
			if (v.optString("shopCode").equals(s.optString("code")) && v.optString("status").equals(APPROVED)
					&& !codes.contains("youhuiquan")) {
				codes.add("youhuiquan");
			}
		}
		put(o, "activitiCode", String.join(",", codes));
		if (main != null) {
			put(o, "mainActivityCode", main.optString("infoType"));
			put(o, "activityTitle", main.optString("title"));
		}
		return o;
	}

	/**
	 * ?areaCode, businessScope, iswaimai, status, adressKey (business district name), name (part
	 * of the shop name), mainCode (the branches of a shop), pageNo, pageCount.
	 */
	Object shopList(Req r) {
		String key = !r.filter("adressKey").isEmpty() ? r.filter("adressKey") : r.filter("addressKey");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : st.shops) {
			if (!shopMatches(st, s, r.filter("businessScope"), r.filter("areaCode"), r.filter("iswaimai"),
					r.filter("status"))) {
				continue;
			}
			if (!key.isEmpty() && !s.optString("addressKey").equals(key)) {
				continue;
			}
			if (!r.filter("name").isEmpty() && !s.optString("name").contains(r.filter("name"))) {
				continue;
			}
			if (!r.filter("mainCode").isEmpty() && !s.optString("mainCode").equals(r.filter("mainCode"))) {
				continue;
			}
			rows.add(shopRow(s));
		}
		return Store.page(rows, r);
	}

	/** ?pageNo, pageCount: a bare array of the approved shops on that page. */
	Object shopPageMain(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : st.shops) {
			if (s.optString("status").equals(APPROVED)) {
				rows.add(shopRow(s));
			}
		}
		return Store.page(rows, r).optJSONArray("data");
	}

	/** ?code: the public detail; each view counts. */
	Object shopByCode(Req r) {
		JSONObject s = Store.byKey(st.shops, "code", r.get("code"));
		if (s == null) {
			return Store.refuse("店铺不存在");
		}
		put(s, "clickNum", String.valueOf(num(s.optString("clickNum")) + 1));
		return shopRow(s);
	}

	/** ?id: the shop's own edit form; no pictures is written "无". */
	Object shopById(Req r) {
		JSONObject s = Store.byKey(st.shops, "id", r.get("id"));
		if (s == null) {
			return Store.refuse("店铺不存在");
		}
		JSONObject o = shopRow(s);
		for (String k : new String[] { "facePhoto", "infoPhoto" }) {
			if (blank(o.optString(k))) {
				put(o, k, "无");
			}
		}
		return o;
	}

	/** Partial update by id: only the keys sent change; "无" means no picture. */
	Object updateShop(Req r) {
		JSONObject s = Store.byKey(st.shops, "id", r.get("id"));
		if (s == null) {
			return Store.refuse("店铺不存在");
		}
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			String k = e.getKey();
			String v = e.getValue().trim();
			if (k.equals("id") || k.equals("code") || k.equals("status") || k.equals("clickNum")) {
				continue;
			}
			if ((k.equals("facePhoto") || k.equals("infoPhoto")) && v.equals("无")) {
				v = "";
			}
			put(s, k.equals("address") ? "adress" : k, v);
		}
		return Store.ok("修改成功");
	}

	/** ?businessScope, area: the business districts [{name, shopNum}] of the matching shops. */
	Object addressKeys(Req r) {
		Map<String, Integer> count = new LinkedHashMap<String, Integer>();
		for (JSONObject s : st.shops) {
			String key = s.optString("addressKey");
			if (!blank(key) && shopMatches(st, s, r.filter("businessScope"), r.filter("area"), "", "")) {
				count.put(key, count.containsKey(key) ? count.get(key) + 1 : 1);
			}
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, Integer> e : count.entrySet()) {
			out.put(obj("name", e.getKey(), "shopNum", String.valueOf(e.getValue())));
		}
		return out;
	}

	// ---------------------------------------------------------------- product albums

	/** ?shopId[&status]: [{id, title, remark, imgurl (cover), status}] */
	Object albumList(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject a : st.albums) {
			if (!a.optString("shopId").equals(r.get("shopId"))) {
				continue;
			}
			if (!r.filter("status").isEmpty() && !a.optString("status").equals(r.filter("status"))) {
				continue;
			}
			out.put(copy(a));
		}
		return out;
	}

	/** ?id: the album with its photos under "potoList" [{imgurl, remark}]. */
	Object albumById(Req r) {
		JSONObject a = Store.byKey(st.albums, "id", r.get("id"));
		return a == null ? Store.refuse("相册不存在") : copy(a);
	}

	/**
	 * Save an album: shopId, title, remark and its photos, either as potoList (JSON text of
	 * [{imgurl, remark}]) or as imgurl (comma list). With id an existing album changes.
	 */
	Object saveAlbum(Req r) throws JSONException {
		JSONObject a = null;
		if (!blank(r.get("id"))) {
			a = Store.byKey(st.albums, "id", r.get("id"));
			if (a == null) {
				return Store.refuse("相册不存在");
			}
		} else {
			if (st.shop(r.get("shopId")) == null) {
				return Store.refuse("店铺不存在");
			}
			a = obj("id", st.newId(), "shopId", st.shop(r.get("shopId")).optString("id"), "title", "",
					"remark", "", "imgurl", "", "potoList", new JSONArray(), "status", APPROVED,
					"creatTime", Store.now());
			st.albums.add(a);
		}
		if (r.has("title")) {
			put(a, "title", r.get("title"));
		}
		if (r.has("remark")) {
			put(a, "remark", r.get("remark"));
		}
		JSONArray photos = null;
		if (!blank(r.get("potoList"))) {
			JSONArray in = new JSONArray(r.get("potoList"));
			photos = new JSONArray();
			for (int i = 0; i < in.length(); i++) {
				JSONObject p = in.optJSONObject(i);
				photos.put(p != null ? obj("imgurl", p.optString("imgurl"), "remark", p.optString("remark"))
						: obj("imgurl", in.optString(i), "remark", ""));
			}
		} else if (r.has("imgurl")) {
			photos = new JSONArray();
			for (String u : r.get("imgurl").split(",")) {
				if (!u.trim().isEmpty()) {
					photos.put(obj("imgurl", u.trim(), "remark", ""));
				}
			}
		}
		if (photos != null) {
			put(a, "potoList", photos);
			put(a, "imgurl", photos.length() > 0 ? photos.getJSONObject(0).optString("imgurl") : "");
		}
		JSONObject out = Store.ok("保存成功");
		put(out, "id", a.optString("id"));
		return out;
	}

	// ---------------------------------------------------------------- promotions

	/** The shop's contact keys on a promotion or voucher row. */
	private void withShop(JSONObject o, String shopCode) {
		JSONObject s = Store.byKey(st.shops, "code", shopCode);
		put(o, "shopName", s == null ? "" : s.optString("name"));
		put(o, "address", s == null ? "" : s.optString("adress"));
		put(o, "adress", s == null ? "" : s.optString("adress"));
		put(o, "adressKey", s == null ? "" : s.optString("addressKey"));
		put(o, "addressKey", s == null ? "" : s.optString("addressKey"));
		put(o, "tel", s == null ? "" : s.optString("tel"));
		put(o, "shopTel", s == null ? "" : s.optString("tel"));
		put(o, "areaCode", s == null ? "" : s.optString("areaCode"));
	}

	/** Filters shared by promotion and voucher lists, through the row's shop. */
	private boolean shopFilters(String shopCode, Req r) {
		JSONObject s = Store.byKey(st.shops, "code", shopCode);
		String area = !r.filter("infoArea").isEmpty() ? r.filter("infoArea") : r.filter("areaCode");
		String key = !r.filter("adressKey").isEmpty() ? r.filter("adressKey") : r.filter("addressKey");
		if (!r.filter("shopCode").isEmpty() && !shopCode.equals(r.filter("shopCode"))) {
			return false;
		}
		if (s == null) {
			return area.isEmpty() && key.isEmpty() && r.filter("infoCategory").isEmpty();
		}
		return shopMatches(st, s, r.filter("infoCategory"), area, "", "")
				&& (key.isEmpty() || s.optString("addressKey").equals(key));
	}

	static String noPicture(String v) {
		return blank(v) ? "" : v.trim();
	}

	/**
	 * Publish (raw body): title, introduction, startTime, endTime, shopCode, infoType, accountId,
	 * isMain, photos, infoPhoto. A new promotion waits for the staff's review.
	 */
	Object saveActivity(Req r) {
		JSONObject shop = Store.byKey(st.shops, "code", r.get("shopCode"));
		if (shop == null) {
			return Store.refuse("店铺不存在");
		}
		if (blank(r.get("title"))) {
			return Store.refuse("请输入标题");
		}
		JSONObject a = new JSONObject();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			put(a, e.getKey(), e.getValue().trim());
		}
		put(a, "photos", noPicture(r.get("photos")));
		put(a, "infoPhoto", noPicture(r.get("infoPhoto")));
		put(a, "isMain", r.get("isMain").equals("y") ? "y" : "n");
		put(a, "id", st.newId());
		put(a, "addTime", Store.now());
		put(a, "status", WAITING);
		put(a, "clickNum", "0");
		st.activities.add(a);
		JSONObject out = Store.ok("发布成功，请等待审批");
		put(out, "id", a.optString("id"));
		return out;
	}

	JSONObject activityRow(JSONObject a) {
		JSONObject o = copy(a);
		withShop(o, a.optString("shopCode"));
		put(o, "code", a.optString("shopCode"));
		put(o, "picture", a.optString("infoPhoto"));
		put(o, "infoArea", o.optString("areaCode"));
		return o;
	}

	private boolean activityMatches(JSONObject a, Req r) {
		if (!r.filter("infoType").isEmpty() && !a.optString("infoType").equals(r.filter("infoType"))) {
			return false;
		}
		if (!r.filter("status").isEmpty() && !a.optString("status").equals(r.filter("status"))) {
			return false;
		}
		if (!r.filter("title").isEmpty() && !a.optString("title").contains(r.filter("title"))) {
			return false;
		}
		return shopFilters(a.optString("shopCode"), r);
	}

	/** ?infoType, infoArea, adressKey, infoCategory (industry), status, shopCode, title, pageNo, pageCount. */
	Object activityList(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : st.activities) {
			if (activityMatches(a, r)) {
				rows.add(activityRow(a));
			}
		}
		Store.newestFirst(rows, "addTime");
		return Store.page(rows, r);
	}

	/** The same filters over promotions and vouchers together (vouchers are infoType "youhuiquan"). */
	Object allList(Req r) {
		String type = r.filter("infoType");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (!type.equals("youhuiquan")) {
			for (JSONObject a : st.activities) {
				if (activityMatches(a, r)) {
					rows.add(activityRow(a));
				}
			}
		}
		if (type.isEmpty() || type.equals("youhuiquan")) {
			for (JSONObject v : st.vouchers) {
				if (voucherMatches(v, r)) {
					rows.add(voucherRow(v));
				}
			}
		}
		Store.newestFirst(rows, "addTime");
		return Store.page(rows, r);
	}

	/** ?id: one promotion; each view counts. */
	Object activityById(Req r) {
		JSONObject a = Store.byKey(st.activities, "id", r.get("id"));
		if (a == null) {
			return Store.refuse("活动不存在");
		}
		put(a, "clickNum", String.valueOf(num(a.optString("clickNum")) + 1));
		return activityRow(a);
	}

	/** ?infoArea: today's picks, the approved main promotions of the district. */
	Object recommend(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : st.activities) {
			if (a.optString("status").equals(APPROVED) && a.optString("isMain").equals("y")
					&& shopFilters(a.optString("shopCode"), r)) {
				rows.add(activityRow(a));
			}
		}
		Store.newestFirst(rows, "addTime");
		return Store.array(rows);
	}

	/** ?id&accountId (the editor's account): partial update; "null" pictures mean none. */
	Object updateActivity(Req r) {
		JSONObject a = Store.byKey(st.activities, "id", r.get("id"));
		if (a == null) {
			return Store.refuse("活动不存在");
		}
		JSONObject editor = Store.byKey(st.accounts, "account", r.get("accountId"));
		if (editor == null) {
			editor = Store.byKey(st.accounts, "id", r.get("accountId"));
		}
		if (editor != null) {
			JSONObject shop = Store.byKey(st.shops, "id", editor.optString("shopId"));
			if (shop == null || !shop.optString("code").equals(a.optString("shopCode"))) {
				return Store.refuse("无权修改该活动");
			}
		}
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			String k = e.getKey();
			if (k.equals("id") || k.equals("accountId") || k.equals("status") || k.equals("shopCode")) {
				continue;
			}
			String v = e.getValue().trim();
			put(a, k, k.equals("photos") || k.equals("infoPhoto") ? noPicture(v) : v);
		}
		return Store.ok("修改成功");
	}

	Object deleteActivity(Req r) {
		JSONObject a = Store.byKey(st.activities, "id", r.get("id"));
		if (a == null) {
			return Store.refuse("活动不存在");
		}
		st.activities.remove(a);
		return Store.ok("删除成功");
	}

	// ---------------------------------------------------------------- vouchers

	/**
	 * Publish (raw body): title, introduction, startTime, endTime, shopCode, money (a preset face
	 * value, or "0"), customer (a custom value, or "0"), countNum, isMain, picture, infoPhoto.
	 */
	Object saveVoucher(Req r) {
		JSONObject shop = Store.byKey(st.shops, "code", r.get("shopCode"));
		if (shop == null) {
			return Store.refuse("店铺不存在");
		}
		if (blank(r.get("title"))) {
			return Store.refuse("请输入标题");
		}
		if (num(r.get("countNum")) <= 0) {
			return Store.refuse("请输入发放数量");
		}
		if (num(r.get("money")) <= 0 && num(r.get("customer")) <= 0) {
			return Store.refuse("请选择面值");
		}
		JSONObject v = new JSONObject();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			put(v, e.getKey(), e.getValue().trim());
		}
		String id = st.newId();
		put(v, "id", id);
		put(v, "code", "DJQ" + id);
		put(v, "money", String.valueOf(num(r.get("money"))));
		put(v, "customer", String.valueOf(num(r.get("customer"))));
		put(v, "countNum", String.valueOf(num(r.get("countNum"))));
		put(v, "picture", noPicture(r.get("picture")));
		put(v, "infoPhoto", noPicture(r.get("infoPhoto")));
		put(v, "isMain", r.get("isMain").equals("y") ? "y" : "n");
		put(v, "lingquNum", "0");
		put(v, "userNum", "0");
		put(v, "createTime", Store.now());
		put(v, "status", WAITING);
		st.vouchers.add(v);
		JSONObject out = Store.ok("发布成功，请等待审批");
		put(out, "id", id);
		return out;
	}

	JSONObject voucherRow(JSONObject v) {
		JSONObject o = copy(v);
		withShop(o, v.optString("shopCode"));
		put(o, "shengyu", String.valueOf(Math.max(0, num(v.optString("countNum")) - num(v.optString("lingquNum")))));
		put(o, "buchong", v.optString("countNum"));
		put(o, "photos", Store.first(v.optString("picture")));
		put(o, "infoType", "youhuiquan");
		put(o, "creatTime", v.optString("createTime"));
		put(o, "addTime", v.optString("createTime"));
		return o;
	}

	private boolean voucherMatches(JSONObject v, Req r) {
		if (!r.filter("status").isEmpty() && !v.optString("status").equals(r.filter("status"))) {
			return false;
		}
		if (!r.filter("title").isEmpty() && !v.optString("title").contains(r.filter("title"))) {
			return false;
		}
		return shopFilters(v.optString("shopCode"), r);
	}

	/** ?infoArea or areaCode, status, infoCategory, adressKey, title, shopCode, pageNo, pageCount. */
	Object voucherList(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject v : st.vouchers) {
			if (voucherMatches(v, r)) {
				rows.add(voucherRow(v));
			}
		}
		Store.newestFirst(rows, "addTime");
		return Store.page(rows, r);
	}

	/** ?shopCode: every voucher of the shop that is not stopped, as a bare array. */
	Object voucherByShop(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject v : st.vouchers) {
			if (v.optString("shopCode").equals(r.get("shopCode")) && !v.optString("status").equals(STOPPED)) {
				rows.add(voucherRow(v));
			}
		}
		Store.newestFirst(rows, "addTime");
		return Store.array(rows);
	}

	/** ?id or ?code: one voucher. */
	Object voucherById(Req r) {
		JSONObject v = !blank(r.get("id")) ? Store.byKey(st.vouchers, "id", r.get("id"))
				: Store.byKey(st.vouchers, "code", r.get("code"));
		return v == null ? Store.refuse("优惠券不存在") : voucherRow(v);
	}

	/** ?id: partial update; the editor sends the count as "buchong". */
	Object updateVoucher(Req r) {
		JSONObject v = Store.byKey(st.vouchers, "id", r.get("id"));
		if (v == null) {
			return Store.refuse("优惠券不存在");
		}
		String count = r.has("buchong") ? r.get("buchong") : r.has("countNum") ? r.get("countNum") : null;
		if (count != null && num(count) < Math.max(1, num(v.optString("lingquNum")))) {
			return Store.refuse("发放数量不能少于已领取数量");
		}
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			String k = e.getKey();
			if (k.equals("id") || k.equals("code") || k.equals("status") || k.equals("shopCode")
					|| k.equals("lingquNum") || k.equals("userNum") || k.equals("buchong")) {
				continue;
			}
			String val = e.getValue().trim();
			put(v, k, k.equals("picture") || k.equals("infoPhoto") ? noPicture(val) : val);
		}
		if (count != null) {
			put(v, "countNum", String.valueOf(num(count)));
		}
		return Store.ok("修改成功");
	}

	/** ?id: the shop stops the voucher; claimed ones stay with their members. */
	Object cancelVoucher(Req r) {
		JSONObject v = Store.byKey(st.vouchers, "id", r.get("id"));
		if (v == null) {
			return Store.refuse("优惠券不存在");
		}
		put(v, "status", STOPPED);
		return Store.ok("取消成功");
	}

	/** The state of a claim: 1 held, 2 held but expired, 3 used (taken back by the shop). */
	private static String claimStatus(JSONObject c, JSONObject v) {
		if (c.optString("used").equals("y")) {
			return "3";
		}
		String end = v.optString("endTime");
		return !blank(end) && end.compareTo(Store.today()) < 0 ? "2" : "1";
	}

	/** ?voucherId&accId (the member's account): no double claim, none when none is left. */
	Object receive(Req r) {
		JSONObject acc = Store.byKey(st.accounts, "account", r.get("accId"));
		if (acc == null) {
			return Store.refuse("请先登录");
		}
		JSONObject v = Store.byKey(st.vouchers, "id", r.get("voucherId"));
		if (v == null || !v.optString("status").equals(APPROVED)) {
			return Store.refuse("该优惠券不能领取");
		}
		if (!blank(v.optString("endTime")) && v.optString("endTime").compareTo(Store.today()) < 0) {
			return Store.refuse("该优惠券已过期");
		}
		for (JSONObject c : st.claims) {
			if (c.optString("voucherId").equals(v.optString("id")) && c.optString("account").equals(acc.optString("account"))) {
				return Store.refuse("您已经领取过该优惠券");
			}
		}
		int lingqu = num(v.optString("lingquNum"));
		if (lingqu >= num(v.optString("countNum"))) {
			return Store.refuse("优惠券已领完");
		}
		put(v, "lingquNum", String.valueOf(lingqu + 1));
		st.claims.add(obj("id", st.newId(), "voucherId", v.optString("id"), "account", acc.optString("account"),
				"claimTime", Store.now(), "used", "n"));
		return Store.ok("领取成功");
	}

	private JSONObject claimRow(JSONObject c, JSONObject v) {
		JSONObject o = voucherRow(v);
		put(o, "status", claimStatus(c, v));
		put(o, "voucherStatus", v.optString("status"));
		put(o, "claimId", c.optString("id"));
		put(o, "claimTime", c.optString("claimTime"));
		return o;
	}

	/** ?account (the member)&shopCode: the member's usable vouchers of this shop. */
	Object memberVouchers(Req r) {
		JSONObject acc = Store.byKey(st.accounts, "account", r.get("account"));
		if (acc == null) {
			return Store.refuse("账号不存在");
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : st.claims) {
			JSONObject v = Store.byKey(st.vouchers, "id", c.optString("voucherId"));
			if (v != null && c.optString("account").equals(acc.optString("account"))
					&& v.optString("shopCode").equals(r.get("shopCode")) && claimStatus(c, v).equals("1")) {
				list.put(claimRow(c, v));
			}
		}
		JSONObject out = Store.ok("");
		put(out, "account", acc.optString("account"));
		put(out, "score", acc.optInt("score", 0));
		put(out, "count", list.length());
		put(out, "vouchers", list);
		return out;
	}

	/** ?voucherId&accId (the member's account): the shop takes back (uses) a held voucher. */
	Object takeBack(Req r) {
		JSONObject v = Store.byKey(st.vouchers, "id", r.get("voucherId"));
		if (v != null) {
			for (JSONObject c : st.claims) {
				if (c.optString("voucherId").equals(v.optString("id")) && c.optString("account").equals(r.get("accId"))
						&& claimStatus(c, v).equals("1")) {
					put(c, "used", "y");
					put(c, "useTime", Store.now());
					put(v, "userNum", String.valueOf(num(v.optString("userNum")) + 1));
					return Store.ok("成功收回优惠券一张");
				}
			}
		}
		return Store.refuse("该会员没有可收回的这张优惠券");
	}

	/**
	 * ?account&status: the member's vouchers. status 1 lists the ones still held (expired ones
	 * come back with status "2"), 2 only the expired, 3 the used ones; none given lists all.
	 */
	Object myVouchers(Req r) {
		String want = r.filter("status");
		JSONArray list = new JSONArray();
		for (JSONObject c : st.claims) {
			JSONObject v = Store.byKey(st.vouchers, "id", c.optString("voucherId"));
			if (v == null || !c.optString("account").equals(r.get("account"))) {
				continue;
			}
			String s = claimStatus(c, v);
			if (want.isEmpty() || s.equals(want) || (want.equals("1") && s.equals("2"))) {
				list.put(claimRow(c, v));
			}
		}
		if (list.length() == 0) {
			return Store.refuse("未领取任何优惠券");
		}
		JSONObject out = Store.ok("");
		put(out, "vouchers", list);
		return out;
	}

	// ---------------------------------------------------------------- staff review

	/**
	 * The staff enter a shop (the app has no form for it): every posted key is kept (name,
	 * businessScope, subScope, areaCode, addressKey, adress, tel, ...); the shop gets a new id and
	 * code and is approved. Returns its id and code.
	 */
	Object staffSaveShop(Req r) {
		if (blank(r.get("name")) || blank(r.get("businessScope")) || blank(r.get("areaCode"))) {
			return Store.refuse("请输入店名、行业和地区");
		}
		JSONObject s = new JSONObject();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			put(s, e.getKey(), e.getValue().trim());
		}
		String id = st.newId();
		put(s, "id", id);
		put(s, "code", "SJ" + id);
		put(s, "status", APPROVED);
		put(s, "clickNum", "0");
		st.shops.add(s);
		JSONObject out = Store.ok("保存成功");
		put(out, "id", id);
		put(out, "code", "SJ" + id);
		return out;
	}

	/** ?kind=activity|voucher|album&id[&status=2]: the staff approve (2), refuse (3) or stop (4). */
	Object audit(Req r) {
		String kind = r.get("kind");
		List<JSONObject> rows = kind.equals("voucher") ? st.vouchers : kind.equals("album") ? st.albums
				: kind.equals("activity") ? st.activities : null;
		JSONObject row = rows == null ? null : Store.byKey(rows, "id", r.get("id"));
		if (row == null) {
			return Store.refuse("记录不存在");
		}
		String status = blank(r.get("status")) ? APPROVED : r.get("status");
		if (!status.matches("[1-4]")) {
			return Store.refuse("状态不正确");
		}
		put(row, "status", status);
		return Store.ok("审核完成");
	}

	JSONObject activity(String id) {
		JSONObject a = Store.byKey(st.activities, "id", id);
		return a == null ? null : activityRow(a);
	}

	JSONObject voucher(String id) {
		JSONObject v = Store.byKey(st.vouchers, "id", id);
		return v == null ? null : voucherRow(v);
	}
}
