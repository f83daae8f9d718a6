/*
 * Stand-in for the app's backend server (not the real one): areas, compounds, attribute values,
 * industry and car-brand trees, banners, the version check, the classified posts (供求信息)
 * and the phone book (电话本).
 */
package com.cyrovik.stub;

import static com.cyrovik.stub.Store.blank;
import static com.cyrovik.stub.Store.copy;
import static com.cyrovik.stub.Store.obj;
import static com.cyrovik.stub.Store.put;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class InfoApi {

	private final Store st;

	InfoApi(Store st) {
		this.st = st;
	}

	// ---------------------------------------------------------------- areas and compounds

	/** ?code=parent[&isEnable=1]: a "全部" row (code = parent), then the children. A city may be named by its cityCode. */
	Object areaChildren(Req r) {
		JSONObject named = st.area(r.get("code"));
		String parent = named == null ? r.get("code") : named.optString("code");
		JSONArray out = new JSONArray();
		out.put(obj("name", "全部", "code", blank(parent) ? "" : parent, "isOpen", "1"));
		for (JSONObject a : st.areas) {
			if (!a.optString("parent").equals(parent)) {
				continue;
			}
			if (r.get("isEnable").equals("1") && a.optString("isEnable", "1").equals("0")) {
				continue;
			}
			out.put(obj("name", a.optString("name"), "code", a.optString("code"), "isOpen",
					a.optString("isOpen", "1"), "parentCode", parent));
		}
		return out;
	}

	/** ?area=district: a "全部" row, then the compounds in that district (all when area is unset). */
	Object xiaoquList(Req r) {
		String area = r.filter("area");
		JSONArray out = new JSONArray();
		out.put(obj("name", "全部", "code", ""));
		for (JSONObject x : st.xiaoqu) {
			if (area.isEmpty() || st.inArea(x.optString("area"), area)) {
				out.put(obj("name", x.optString("name"), "code", x.optString("code"), "area",
						x.optString("area")));
			}
		}
		return out;
	}

	/** ?attributeName=x: [{"value":...}]; "xiaoqu" lists the compounds. */
	Object attributeValues(Req r) {
		String name = r.get("attributeName");
		JSONArray out = new JSONArray();
		if (name.equals("xiaoqu")) {
			for (JSONObject x : st.xiaoqu) {
				out.put(obj("value", x.optString("name")));
			}
			return out;
		}
		List<String> values = st.attributes.get(name);
		if (values != null) {
			for (String v : values) {
				out.put(obj("value", v));
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- industry / brand trees

	/**
	 * ?stype=s|c&scope_code=parent: the children [{name, code, shopNum}]. For shops, shopNum counts
	 * the shops of that category that pass areaCode, iswaimai and status.
	 */
	Object scopeChildren(Req r) {
		String stype = blank(r.get("stype")) ? "s" : r.get("stype");
		String parent = r.get("scope_code");
		JSONArray out = new JSONArray();
		for (JSONObject s : st.scopes) {
			if (!s.optString("stype").equals(stype) || !s.optString("parent").equals(parent)) {
				continue;
			}
			JSONObject row = obj("name", s.optString("name"), "code", s.optString("code"));
			if (stype.equals("s")) {
				int n = 0;
				for (JSONObject shop : st.shops) {
					if (ShopApi.shopMatches(st, shop, s.optString("code"), r.filter("areaCode"),
							r.filter("iswaimai"), r.filter("status"))) {
						n++;
					}
				}
				put(row, "shopNum", String.valueOf(n));
			}
			out.put(row);
		}
		return out;
	}

	/** ?stype=s&id=parent ("0" = the top level): a "全部" row, then the children [{name, code}]. */
	Object scopeById(Req r) {
		String stype = blank(r.get("stype")) ? "s" : r.get("stype");
		String parent = r.get("id");
		JSONArray out = new JSONArray();
		out.put(obj("name", "全部", "code", parent.equals("0") ? "" : parent));
		for (JSONObject s : st.scopes) {
			if (s.optString("stype").equals(stype) && s.optString("parent").equals(parent)) {
				out.put(obj("name", s.optString("name"), "code", s.optString("code")));
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- banners, version

	/** ?type=n&infoArea=district: the banners of that slot for the district (or for every district). */
	Object banners(Req r) {
		String type = r.filter("type");
		String area = r.filter("infoArea");
		JSONArray out = new JSONArray();
		for (JSONObject b : st.banners) {
			if (!type.isEmpty() && !b.optString("type").equals(type)) {
				continue;
			}
			String bArea = b.optString("infoArea");
			if (!area.isEmpty() && !blank(bArea) && !st.inArea(area, bArea)) {
				continue;
			}
			out.put(copy(b));
		}
		return out;
	}

	/** ?version=installed versionCode: isupdate 1 when the stored current version is newer. */
	Object checkVersion(Req r) {
		int current = st.version.optInt("versionCode", 0);
		int installed = r.intParam("version", Integer.MAX_VALUE);
		JSONObject out = copy(st.version);
		put(out, "isupdate", current > installed ? 1 : 0);
		return out;
	}

	// ---------------------------------------------------------------- classified posts

	/** Publish: every posted key is kept; pictures also under "picture". */
	Object savePost(Req r) {
		JSONObject p = new JSONObject();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (!e.getKey().equals("id")) {
				put(p, e.getKey(), e.getValue().trim());
			}
		}
		put(p, "id", st.newId());
		put(p, "creatTime", Store.now());
		put(p, "picture", p.optString("pictures"));
		if (!p.optString("type").equals("0")) {
			JSONObject shop = st.shop(p.optString("infoowner"));
			put(p, "shopCode", shop == null ? "" : shop.optString("code"));
		} else {
			put(p, "shopCode", "");
		}
		st.posts.add(p);
		JSONObject out = Store.ok("发布成功");
		put(out, "id", p.optString("id"));
		return out;
	}

	/**
	 * Edit: only the keys sent change. The forms send the picture list as "pictures" and the area
	 * text as "fenlei"; they are stored as "picture" and "quyu".
	 */
	Object updatePost(Req r) {
		JSONObject p = Store.byKey(st.posts, "id", r.get("id"));
		if (p == null) {
			return Store.refuse("信息不存在");
		}
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			String k = e.getKey();
			String v = e.getValue().trim();
			if (k.equals("id")) {
				continue;
			} else if (k.equals("pictures")) {
				put(p, "pictures", v);
				put(p, "picture", v);
			} else if (k.equals("fenlei")) {
				put(p, "quyu", v);
			} else {
				put(p, k, v);
			}
		}
		return Store.ok("修改成功");
	}

	Object deletePost(Req r) {
		JSONObject p = Store.byKey(st.posts, "id", r.get("id"));
		if (p == null) {
			return Store.refuse("信息不存在");
		}
		st.posts.remove(p);
		return Store.ok("删除成功");
	}

	/** The public lists: every sent parameter is a filter (see postMatches); newest first. */
	Object postList(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : st.posts) {
			if (postMatches(p, r)) {
				rows.add(postRow(p));
			}
		}
		Store.newestFirst(rows, "creatTime");
		return Store.page(rows, r);
	}

	/** "My posts": ?infoowner=member id or shop id (required), pageNo. */
	Object myPosts(Req r) {
		String owner = r.filter("infoowner");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : st.posts) {
			if (!owner.isEmpty() && p.optString("infoowner").equals(owner)) {
				rows.add(postRow(p));
			}
		}
		Store.newestFirst(rows, "creatTime");
		return Store.page(rows, r);
	}

	private boolean postMatches(JSONObject p, Req r) {
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			String key = e.getKey();
			String want = e.getValue().trim();
			if (blank(want) || key.equals("pageNo") || key.equals("pageCount")) {
				continue;
			}
			String have = p.optString(key).trim();
			boolean ok;
			if (key.equals("businessScope")) {
				ok = have.equals(want) || have.startsWith(want + "_");
			} else if (key.equals("areaCode") || key.equals("street")) {
				ok = st.inArea(p.optString("street"), want) || st.inArea(p.optString("areaCode"), want);
			} else if (key.equals("qcpp") || key.equals("huxing")) {
				ok = have.startsWith(want);
			} else if (key.equals("gongxu")) {
				ok = want.equals(have) || want.equals(p.optString("chuzugongxu").trim());
			} else if (key.equals("shangpuleixing")) {
				ok = want.equals(have) || want.equals(p.optString("xiezilouleixing").trim())
						|| want.equals(p.optString("leixing").trim());
			} else {
				Boolean range = Store.inRange(want, have);
				ok = range != null ? range : want.equals(have);
			}
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A post as the lists and detail screens read it: area codes become names (quyu = district
	 * and street), and the keys read under another name than the form posts are filled in.
	 */
	JSONObject postRow(JSONObject p) {
		JSONObject o = copy(p);
		put(o, "province", st.areaName(p.optString("province")));
		put(o, "city", st.areaName(p.optString("city")));
		put(o, "areaCode", st.areaName(p.optString("areaCode")));
		put(o, "street", st.areaName(p.optString("street")));
		put(o, "areaCodeValue", p.optString("areaCode"));
		put(o, "streetValue", p.optString("street"));
		if (blank(p.optString("quyu"))) {
			String q = o.optString("areaCode");
			if (!o.optString("street").isEmpty()) {
				q = q.isEmpty() ? o.optString("street") : q + "-" + o.optString("street");
			}
			put(o, "quyu", q);
		}
		alias(o, "picture", "pictures");
		alias(o, "xuelil", "xueli");
		alias(o, "xiezilouleixing", "leixing");
		alias(o, "gongxu", "chuzugongxu");
		alias(o, "chuzugongxu", "gongxu");
		if (blank(o.optString("laiyuan"))) {
			String type = o.optString("type");
			put(o, "laiyuan", type.equals("0") ? "个人" : type.equals("1") ? "店铺" : type.equals("3") ? "帮嘉在线" : "");
		}
		for (String k : new String[] { "id", "title", "miaoshu", "lianxiren", "lianxidianhua", "source",
				"shopCode", "picture", "type", "businessScope" }) {
			if (!o.has(k)) {
				put(o, k, "");
			}
		}
		return o;
	}

	private static void alias(JSONObject o, String key, String from) {
		if (o.optString(key).isEmpty() && !o.optString(from).isEmpty()) {
			put(o, key, o.optString(from));
		}
	}

	// ---------------------------------------------------------------- phone book

	/** Save an entry; the district is posted as "areaSelect" and listed as "areaCode". */
	Object saveTelNote(Req r) {
		if (blank(r.get("shopname"))) {
			return Store.refuse("请输入店铺名称");
		}
		JSONObject t = new JSONObject();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (!e.getKey().equals("id")) {
				put(t, e.getKey(), e.getValue().trim());
			}
		}
		put(t, "id", st.newId());
		put(t, "areaCode", r.get("areaSelect"));
		put(t, "creatTime", Store.now());
		st.telNotes.add(t);
		JSONObject out = Store.ok("发布成功");
		put(out, "id", t.optString("id"));
		return out;
	}

	/** ?areaCode, infoCategory, shopname (part of the name), pageNo, pageCount. */
	Object telNoteList(Req r) {
		String area = r.filter("areaCode");
		String cate = r.filter("infoCategory");
		String name = r.filter("shopname");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : st.telNotes) {
			if (!area.isEmpty() && !st.inArea(t.optString("areaCode"), area)) {
				continue;
			}
			if (!cate.isEmpty() && !t.optString("infoCategory").equals(cate)) {
				continue;
			}
			if (!name.isEmpty() && !t.optString("shopname").contains(name)) {
				continue;
			}
			JSONObject o = copy(t);
			put(o, "dianpumingcheng", t.optString("shopname"));
			put(o, "officeTel", t.optString("yl1"));
			JSONObject trade = Store.byKey(st.trades, "data_code", t.optString("infoCategory"));
			put(o, "infoCategoryName", trade == null ? "" : trade.optString("data_value"));
			put(o, "areaName", st.areaName(t.optString("areaCode")));
			rows.add(o);
		}
		Store.newestFirst(rows, "creatTime");
		return Store.page(rows, r);
	}

	/** {"data":[{"data_value":"全部","data_code":""}, trades...]} */
	Object trades(Req r) {
		JSONArray data = new JSONArray();
		data.put(obj("data_value", "全部", "data_code", ""));
		for (JSONObject t : st.trades) {
			data.put(copy(t));
		}
		return obj("data", data);
	}

	/** Looks a record up by id for the share pages. */
	JSONObject post(String id) {
		JSONObject p = Store.byKey(st.posts, "id", id);
		return p == null ? null : postRow(p);
	}
}
