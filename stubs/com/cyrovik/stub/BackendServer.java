/*
 * Stand-in for the app's backend server (the real one cannot be had). It serves every request
 * the app makes, on loopback, from one in-memory store loaded from seed.json: the interfaces
 * under /interface/, the picture upload at /resource/kindeditor-4.1.7/jsp/upload_json.jsp, the
 * stored pictures, and the share pages. A SOCKS5 endpoint beside it takes the connections the
 * app makes to the fixed address 203.0.113.10 and joins them to this server.
 *
 * Start: java -cp <classes>:<android-all jar> com.cyrovik.stub.BackendServer [port [socksPort]]
 * In process: BackendServer.start(0) returns the port; startSocks(0) and useSocks(port) route
 * the fixed address through it.
 */
package com.cyrovik.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The JDK HttpServer listens on a free loopback port that only HttpFront reaches, and port()
 * reports the front's port, which is the one callers use. Each interface call, upload, share page
 * and stored-file lookup runs under the BackendServer class lock that start, reset, port and stop
 * also take, so requests meet the store one at a time and reset swaps the store, routes and APIs
 * between them. An unknown interface path answers 404 and a thrown error answers 500, both as JSON
 * with resultCode and msg; startSocks refuses to run before start.
 */
public final class BackendServer {

	interface Handler {
		Object handle(Req r) throws Exception;
	}

	private static final String UPLOAD = "/resource/kindeditor-4.1.7/jsp/upload_json.jsp";

	private static HttpServer server;
	private static HttpFront front;
	private static ExecutorService pool;
	private static SocksRelay socks;
	private static Store store;
	private static Map<String, Handler> routes;
	private static InfoApi infoApi;
	private static ShopApi shopApi;
	private static boolean log;

	private BackendServer() {
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = any free port) with a fresh store; returns the port. */
	public static synchronized int start(int port) throws IOException {
		if (server != null) {
			throw new IllegalStateException("already running on port " + port());
		}
		reset();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-http");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", BackendServer::exchange);
		server.start();
		try {
			front = new HttpFront(port, server.getAddress().getPort());
		} catch (IOException e) {
			stop();
			throw e;
		}
		return port();
	}

	public static synchronized int port() {
		return front == null ? -1 : front.port();
	}

	/** Drops everything the app posted: the store is loaded again from the seed. */
	public static synchronized void reset() throws IOException {
		Store st = Store.load();
		InfoApi info = new InfoApi(st);
		ShopApi shop = new ShopApi(st);
		MemberApi member = new MemberApi(st);
		Map<String, Handler> m = new HashMap<String, Handler>();
		m.put("versionWebInterface/appCheckVersion.action", info::checkVersion);
		m.put("areaWebInterface/appAreaListChildren.action", info::areaChildren);
		m.put("areaWebInterface/appXiaoquList.action", info::xiaoquList);
		m.put("mMessageWebInterface/appSelectAttributeByValue.action", info::attributeValues);
		m.put("scopeWebInterface/appScopeListChildren.action", info::scopeChildren);
		m.put("scopeWebInterface/appScopeListById.action", info::scopeById);
		m.put("mWrapImgWebInterface/appSearchWrapImgInfo.action", info::banners);
		m.put("mMessageWebInterface/doSave.action", info::savePost);
		m.put("mMessageWebInterface/doUpdate.action", info::updatePost);
		m.put("mMessageWebInterface/doDelete.action", info::deletePost);
		m.put("mMessageWebInterface/appSelectPageList.action", info::postList);
		m.put("mMessageWebInterface/appSelectMyPageList.action", info::myPosts);
		m.put("telNoteWebInterface/doSaveTelNote.action", info::saveTelNote);
		m.put("telNoteWebInterface/appSelectPageList.action", info::telNoteList);
		m.put("telNoteWebInterface/appSelectTradeList.action", info::trades);
		m.put("shopWebInterface/appSelectShopPageList.action", shop::shopList);
		m.put("shopWebInterface/appShopPageMain.action", shop::shopPageMain);
		m.put("shopWebInterface/appSelectShopByCode.action", shop::shopByCode);
		m.put("shopWebInterface/appSelectShopById.action", shop::shopById);
		m.put("shopWebInterface/doUpdate.action", shop::updateShop);
		m.put("shopWebInterface/selectAddressKey.action", shop::addressKeys);
		m.put("shopPhotoWebInterface/appSelectPhotoList.action", shop::albumList);
		m.put("shopPhotoWebInterface/appSelectPhotoById.action", shop::albumById);
		m.put("shopPhotoWebInterface/doSave.action", shop::saveAlbum);
		m.put("infoActivityWebInterface/appSaveInfoActivity.action", shop::saveActivity);
		m.put("infoActivityWebInterface/appSelectPageList.action", shop::activityList);
		m.put("infoActivityWebInterface/appSelectAllPageList.action", shop::allList);
		m.put("infoActivityWebInterface/appSelectById.action", shop::activityById);
		m.put("infoActivityWebInterface/appSelectRecommend.action", shop::recommend);
		m.put("infoActivityWebInterface/doUpdate.action", shop::updateActivity);
		m.put("infoActivityWebInterface/doDelete.action", shop::deleteActivity);
		m.put("voucherWebInterface/doSave.action", shop::saveVoucher);
		m.put("voucherWebInterface/appSelectPageList.action", shop::voucherList);
		m.put("voucherWebInterface/appSelectByShopCode.action", shop::voucherByShop);
		m.put("voucherWebInterface/appSelectById.action", shop::voucherById);
		m.put("voucherWebInterface/appReceive.action", shop::receive);
		m.put("voucherWebInterface/doUpdate.action", shop::updateVoucher);
		m.put("voucherWebInterface/doCancel.action", shop::cancelVoucher);
		m.put("voucherWebInterface/appSelectMemberVouchers.action", shop::memberVouchers);
		m.put("voucherWebInterface/appTakeBack.action", shop::takeBack);
		m.put("voucherWebInterface/appSelectMyVouchers.action", shop::myVouchers);
		m.put("adminWebInterface/doAudit.action", shop::audit);
		m.put("adminWebInterface/doSaveShop.action", shop::staffSaveShop);
		m.put("memberWebInterface/appLogin.action", member::login);
		m.put("memberWebInterface/appRegister.action", member::register);
		m.put("memberWebInterface/appUpdatePassword.action", member::updatePassword);
		m.put("memberWebInterface/appSelectScore.action", member::score);
		m.put("memberWebInterface/appSelectShopMembers.action", member::shopMembers);
		m.put("memberWebInterface/appGiveScore.action", member::giveScore);
		store = st;
		routes = m;
		infoApi = info;
		shopApi = shop;
	}

	/** Starts the SOCKS5 endpoint on 127.0.0.1:port (0 = any free port); returns its port. */
	public static synchronized int startSocks(int port) throws IOException {
		if (server == null) {
			throw new IllegalStateException("start the HTTP server first");
		}
		if (socks == null) {
			socks = new SocksRelay(port, port());
		}
		return socks.port();
	}

	/**
	 * Sets socksProxyHost=127.0.0.1 and socksProxyPort=socksPort for this JVM, and checks that a
	 * connection to 203.0.113.10 is now sent only to that SOCKS endpoint while loopback stays
	 * direct. Throws IllegalStateException otherwise.
	 */
	public static void useSocks(int socksPort) {
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(socksPort));
		for (String uri : new String[] { "socket://203.0.113.10:80", "http://203.0.113.10/interface/" }) {
			List<Proxy> proxies = ProxySelector.getDefault().select(URI.create(uri));
			Proxy p = proxies.size() == 1 ? proxies.get(0) : null;
			InetSocketAddress a = p == null || p.type() != Proxy.Type.SOCKS ? null : (InetSocketAddress) p.address();
			if (a == null || !a.getHostString().equals("127.0.0.1") || a.getPort() != socksPort) {
				throw new IllegalStateException(uri + " is not routed to the SOCKS endpoint: " + proxies);
			}
		}
		List<Proxy> local = ProxySelector.getDefault().select(URI.create("socket://127.0.0.1:80"));
		if (local.size() != 1 || local.get(0).type() != Proxy.Type.DIRECT) {
			throw new IllegalStateException("loopback is not direct: " + local);
		}
	}

	public static synchronized void stop() {
		if (socks != null) {
			socks.close();
			socks = null;
		}
		if (front != null) {
			front.close();
			front = null;
		}
		if (server != null) {
			server.stop(0);
			server = null;
			pool.shutdownNow();
			pool = null;
		}
	}

	/** Arguments: the HTTP port (default 8080) and the SOCKS5 port (default 1080). */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		int socksPort = args.length > 1 ? Integer.parseInt(args[1]) : 1080;
		log = true;
		port = start(port);
		socksPort = startSocks(socksPort);
		System.out.println("Stand-in backend: http://127.0.0.1:" + port + "/  (SOCKS5 127.0.0.1:" + socksPort
				+ " for the fixed address 203.0.113.10)");
		System.out.println("App settings: -Dcyrovik.server=http://127.0.0.1:" + port
				+ " -DsocksProxyHost=127.0.0.1 -DsocksProxyPort=" + socksPort);
		Thread.currentThread().join();
	}

	// ---------------------------------------------------------------- request handling

	private static void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
			path = Req.decode(path.replace("+", "%2B"));
			Req r = new Req(path);
			r.addPairs(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				r.addMultipart(body, boundary(type));
			} else if (body.length > 0) {
				r.addPairs(new String(body, StandardCharsets.UTF_8));
			}
			if (log) {
				System.out.println(ex.getRequestMethod() + " " + path + " " + r.params.keySet());
			}
			if (path.startsWith("/interface/")) {
				Handler h = routes.get(path.substring("/interface/".length()));
				if (h == null) {
					send(ex, 404, "application/json;charset=UTF-8", json(Store.obj("resultCode", 404, "msg", "没有这个接口")));
					return;
				}
				Object out;
				synchronized (BackendServer.class) {
					out = h.handle(r);
				}
				send(ex, 200, "application/json;charset=UTF-8", json(out));
			} else if (path.equals(UPLOAD)) {
				Object out;
				synchronized (BackendServer.class) {
					out = upload(r);
				}
				send(ex, 200, "text/html;charset=UTF-8", json(out));
			} else if (path.startsWith("/share/")) {
				Object out;
				synchronized (BackendServer.class) {
					out = sharePage(r, infoApi, shopApi);
				}
				send(ex, 200, "text/html;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				byte[] data;
				synchronized (BackendServer.class) {
					data = store.files.get(path);
				}
				if (data == null) {
					send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, contentType(path), data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=UTF-8",
					json(Store.obj("resultCode", 500, "msg", String.valueOf(e.getMessage()))));
		} finally {
			ex.close();
		}
	}

	private static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				String b = part.substring("boundary=".length());
				return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
			}
		}
		return "";
	}

	/** The kindeditor upload: the first file part, whatever its field name. */
	private static Object upload(Req r) {
		if (r.files.isEmpty() || r.files.get(0).data.length == 0) {
			return Store.obj("error", 1, "message", "请选择文件");
		}
		Req.Part f = r.files.get(0);
		return Store.obj("error", 0, "url", store.saveFile(f.data, f.filename));
	}

	private static String contentType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		}
		if (p.endsWith(".gif")) {
			return "image/gif";
		}
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return "application/octet-stream";
	}

	private static byte[] json(Object o) {
		String text = o instanceof JSONObject || o instanceof JSONArray ? o.toString() : String.valueOf(o);
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		}
	}

	/** The page behind a shared link: ?id= (a post, promotion or voucher) or ?code= (a shop). */
	private static Object sharePage(Req r, InfoApi info, ShopApi shop) {
		String kind = r.path.substring("/share/".length());
		JSONObject o = null;
		String title = "";
		String text = "";
		if (kind.startsWith("shangjia")) {
			JSONObject s = Store.byKey(store.shops, "code", r.get("code"));
			if (s == null) {
				s = Store.byKey(store.shops, "id", r.get("id"));
			}
			o = s == null ? null : shop.shopRow(s);
			title = o == null ? "" : o.optString("name");
			text = o == null ? "" : o.optString("introduction");
		} else if (kind.startsWith("daijinquan") || kind.startsWith("bendicuxiao")) {
			o = shop.activity(r.get("id"));
			if (o == null) {
				o = shop.voucher(r.get("id"));
			}
			title = o == null ? "" : o.optString("title");
			text = o == null ? "" : o.optString("introduction");
		} else {
			o = info.post(r.get("id"));
			title = o == null ? "" : o.optString("title");
			text = o == null ? "" : o.optString("miaoshu");
		}
		if (o == null) {
			return "<html><head><meta charset=\"utf-8\"></head><body><p>信息不存在</p></body></html>";
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
				+ html(title) + "</h1><p>" + html(text) + "</p></body></html>";
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
