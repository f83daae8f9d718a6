/*
 * Stand-in for the app's backend server (not the real one): the one in-memory store.
 * It starts from seed.json (what the staff would have entered) and holds everything the app
 * posts afterwards. Also the small helpers the interfaces share (paging, filters, areas).
 */
package com.cyrovik.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

	final List<JSONObject> areas = new ArrayList<JSONObject>();
	final List<JSONObject> xiaoqu = new ArrayList<JSONObject>();
	final List<JSONObject> scopes = new ArrayList<JSONObject>();
	final List<JSONObject> trades = new ArrayList<JSONObject>();
	final List<JSONObject> banners = new ArrayList<JSONObject>();
	final List<JSONObject> shops = new ArrayList<JSONObject>();
	final List<JSONObject> accounts = new ArrayList<JSONObject>();
	final List<JSONObject> posts = new ArrayList<JSONObject>();
	final List<JSONObject> telNotes = new ArrayList<JSONObject>();
	final List<JSONObject> activities = new ArrayList<JSONObject>();
	final List<JSONObject> vouchers = new ArrayList<JSONObject>();
	final List<JSONObject> claims = new ArrayList<JSONObject>();
	final List<JSONObject> albums = new ArrayList<JSONObject>();
	final Map<String, List<String>> attributes = new HashMap<String, List<String>>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	JSONObject version = new JSONObject();

	private long nextId = 10000;
	private int fileNo = 0;

	static Store load() throws IOException {
		Store st = new Store();
		try {
			JSONObject seed = new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
			st.version = seed.getJSONObject("version");
			addAll(st.areas, seed.getJSONArray("areas"));
			addAll(st.xiaoqu, seed.getJSONArray("xiaoqu"));
			addAll(st.scopes, seed.getJSONArray("scopes"));
			addAll(st.trades, seed.getJSONArray("trades"));
			addAll(st.banners, seed.getJSONArray("banners"));
			JSONObject attrs = seed.getJSONObject("attributes");
			for (Iterator<String> it = attrs.keys(); it.hasNext();) {
				String name = it.next();
				List<String> values = new ArrayList<String>();
				JSONArray arr = attrs.getJSONArray(name);
				for (int i = 0; i < arr.length(); i++) {
					values.add(arr.getString(i));
				}
				st.attributes.put(name, values);
			}
			JSONObject pics = seed.getJSONObject("pictures");
			for (Iterator<String> it = pics.keys(); it.hasNext();) {
				String path = it.next();
				st.files.put(path, resource(pics.getString(path)));
			}
			JSONArray shops = seed.getJSONArray("shops");
			for (int i = 0; i < shops.length(); i++) {
				JSONObject s = shops.getJSONObject(i);
				JSONObject acc = obj("account", s.remove("account"), "password", s.remove("password"),
						"nickname", s.optString("name"), "type", "1", "shopId", s.getString("id"),
						"score", s.remove("score"), "birthday", "", "sex", "", "shopAccount", "");
				st.shops.add(s);
				st.addAccount(acc);
				st.nextId = Math.max(st.nextId, Long.parseLong(s.getString("id")) + 1);
			}
		} catch (JSONException e) {
			throw new IOException("seed.json: " + e.getMessage(), e);
		}
		return st;
	}

	private static void addAll(List<JSONObject> to, JSONArray from) throws JSONException {
		for (int i = 0; i < from.length(); i++) {
			to.add(from.getJSONObject(i));
		}
	}

	static byte[] resource(String name) throws IOException {
		InputStream in = Store.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("missing resource " + name);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	void addAccount(JSONObject acc) {
		put(acc, "id", newId());
		put(acc, "creatTime", now());
		accounts.add(acc);
	}

	/** Stores an uploaded picture and returns the path it is served at. */
	String saveFile(byte[] data, String filename) {
		String ext = ".jpg";
		if (filename != null && filename.lastIndexOf('.') > 0) {
			ext = filename.substring(filename.lastIndexOf('.')).toLowerCase();
		}
		String path = "/attached/image/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
				+ new SimpleDateFormat("HHmmss").format(new Date()) + "_" + (++fileNo) + ext;
		files.put(path, data);
		return path;
	}

	// ---------------------------------------------------------------- lookups

	static JSONObject byKey(List<JSONObject> rows, String key, String value) {
		if (blank(value)) {
			return null;
		}
		for (JSONObject r : rows) {
			if (r.optString(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** A shop named by its account, code or record id (the app uses all three). */
	JSONObject shop(String key) {
		if (blank(key)) {
			return null;
		}
		JSONObject acc = byKey(accounts, "account", key);
		if (acc != null && !blank(acc.optString("shopId"))) {
			return byKey(shops, "id", acc.optString("shopId"));
		}
		JSONObject s = byKey(shops, "code", key);
		return s != null ? s : byKey(shops, "id", key);
	}

	JSONObject shopAccount(JSONObject shop) {
		return shop == null ? null : byKey(accounts, "shopId", shop.optString("id"));
	}

	/** By area code, or a city by its telephone code (cityCode), which the location fix reports as the city. */
	JSONObject area(String code) {
		JSONObject a = byKey(areas, "code", code);
		return a != null || blank(code) ? a : byKey(areas, "cityCode", code);
	}

	String areaName(String code) {
		JSONObject a = area(code);
		return a == null ? code : a.optString("name");
	}

	/** True when code is want itself or lies inside it (street in district, district in city...). */
	boolean inArea(String code, String want) {
		for (int guard = 0; !blank(code) && guard < 10; guard++) {
			if (code.equals(want)) {
				return true;
			}
			JSONObject a = area(code);
			code = a == null ? null : a.optString("parent");
		}
		return false;
	}

	JSONObject scope(String stype, String code) {
		for (JSONObject s : scopes) {
			if (s.optString("stype").equals(stype) && s.optString("code").equals(code)) {
				return s;
			}
		}
		return null;
	}

	/** True when code is want or one of its descendants in the scope tree. */
	boolean inScope(String stype, String code, String want) {
		for (int guard = 0; !blank(code) && guard < 10; guard++) {
			if (code.equals(want)) {
				return true;
			}
			JSONObject s = scope(stype, code);
			code = s == null ? null : s.optString("parent");
		}
		return false;
	}

	// ---------------------------------------------------------------- helpers

	static boolean blank(String v) {
		return v == null || v.trim().isEmpty() || v.trim().equals("null") || v.trim().equals("不限");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(o, (String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static void put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value == null || value == JSONObject.NULL ? "" : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key, e);
		}
	}

	static JSONObject copy(JSONObject o) {
		JSONObject c = new JSONObject();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			put(c, k, o.opt(k));
		}
		return c;
	}

	static JSONArray array(List<JSONObject> rows) {
		JSONArray a = new JSONArray();
		for (JSONObject r : rows) {
			a.put(r);
		}
		return a;
	}

	static String first(String commaList) {
		if (blank(commaList)) {
			return "";
		}
		for (String p : commaList.split(",")) {
			if (!p.trim().isEmpty()) {
				return p.trim();
			}
		}
		return "";
	}

	static int num(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * One page of rows as the list screens read it: {"data":[...],"pagerSize":pages,"pageNo":n,
	 * "total":count}. pageNo 0 or less is page 1; without pageNo and pageCount all rows come back.
	 */
	static JSONObject page(List<JSONObject> rows, Req r) {
		List<JSONObject> out = rows;
		int pageNo = Math.max(1, r.intParam("pageNo", 1));
		int size = rows.size();
		if (r.has("pageNo") || r.has("pageCount")) {
			size = r.intParam("pageCount", 10);
			if (size <= 0) {
				size = 10;
			}
			int from = Math.min(rows.size(), (pageNo - 1) * size);
			out = rows.subList(from, Math.min(rows.size(), from + size));
		}
		int pages = rows.isEmpty() ? 0 : (rows.size() + Math.max(size, 1) - 1) / Math.max(size, 1);
		return obj("data", array(out), "pagerSize", pages, "pageNo", pageNo, "total", rows.size());
	}

	static JSONObject ok(String msg) {
		return obj("resultCode", 200, "msg", msg);
	}

	static JSONObject refuse(String msg) {
		return obj("resultCode", 400, "msg", msg);
	}

	private static final Pattern RANGE = Pattern.compile("^(\\d+(?:\\.\\d+)?)?-(\\d+(?:\\.\\d+)?)?$");
	private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*(\\d+(?:\\.\\d+)?)");

	/**
	 * A filter value of the form "lo-hi" (either end may be left out) matches stored values whose
	 * leading number lies in [lo, hi); any other value must equal the stored one. Returns null
	 * when the value is not a range.
	 */
	static Boolean inRange(String filter, String stored) {
		Matcher m = RANGE.matcher(filter);
		if (!m.matches() || (m.group(1) == null && m.group(2) == null)) {
			return null;
		}
		Matcher n = LEADING_NUMBER.matcher(stored);
		if (!n.find()) {
			return false;
		}
		double x = Double.parseDouble(n.group(1));
		return (m.group(1) == null || x >= Double.parseDouble(m.group(1)))
				&& (m.group(2) == null || x < Double.parseDouble(m.group(2)));
	}

	/** Newest first, by the given time key, then by id. */
	static void newestFirst(List<JSONObject> rows, final String timeKey) {
		rows.sort((a, b) -> {
			int c = b.optString(timeKey).compareTo(a.optString(timeKey));
			return c != 0 ? c : Long.compare(num(b.optString("id")), num(a.optString("id")));
		});
	}
}
