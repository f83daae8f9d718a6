/*
 * Stand-in for the app's backend server (not the real one): one parsed request.
 * Parameters come from the query string and from the body (form, raw "a=b&c=d" string or
 * multipart); values may arrive percent-encoded or as raw UTF-8 text.
 */
package com.cyrovik.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

	static final class Part {
		String name = "";
		String filename;
		byte[] data = new byte[0];
	}

	final String path;
	final Map<String, String> params = new LinkedHashMap<String, String>();
	final List<Part> files = new ArrayList<Part>();

	Req(String path) {
		this.path = path;
	}

	/** The value sent, trimmed; "" when the key was not sent. */
	String get(String key) {
		String v = params.get(key);
		return v == null ? "" : v.trim();
	}

	boolean has(String key) {
		return params.containsKey(key);
	}

	/** A value used as a filter: empty, "null" and "不限" mean no filter and give "". */
	String filter(String key) {
		return Store.blank(get(key)) ? "" : get(key);
	}

	int intParam(String key, int def) {
		try {
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Adds "a=b&c=d" pairs; later values replace earlier ones. */
	void addPairs(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			k = decode(k);
			if (!k.isEmpty()) {
				params.put(k, decode(v));
			}
		}
	}

	/**
	 * Percent-decodes as UTF-8 and turns "+" into a space. Text that was never encoded (Chinese,
	 * a lone "%") passes through unchanged.
	 */
	static String decode(String s) {
		byte[] in = s.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
		for (int i = 0; i < in.length; i++) {
			byte b = in[i];
			if (b == '+') {
				out.write(' ');
			} else if (b == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
				out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
				i += 2;
			} else {
				out.write(b);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int hex(byte b) {
		if (b >= '0' && b <= '9') {
			return b - '0';
		}
		if (b >= 'a' && b <= 'f') {
			return b - 'a' + 10;
		}
		if (b >= 'A' && b <= 'F') {
			return b - 'A' + 10;
		}
		return -1;
	}

	/** Splits a multipart/form-data body: file parts go to files, the others to params. */
	void addMultipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int headEnd = indexOf(body, crlf2, start);
			int dataStart = headEnd + 4;
			if (headEnd < 0 || headEnd > end) {
				headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
				dataStart = headEnd + 2;
			}
			if (headEnd >= 0 && headEnd <= end) {
				String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				Part p = new Part();
				p.name = headerParam(head, "name");
				p.filename = headerParam(head, "filename");
				int len = Math.max(0, end - dataStart);
				p.data = new byte[len];
				System.arraycopy(body, dataStart, p.data, 0, len);
				if (p.filename != null) {
					files.add(p);
				} else if (!p.name.isEmpty()) {
					params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String head, String key) {
		String lower = head.toLowerCase();
		int i = 0;
		while ((i = lower.indexOf(key + "=", i)) >= 0) {
			// "name=" also occurs inside "filename="
			if (i > 0 && Character.isLetter(lower.charAt(i - 1))) {
				i += key.length();
				continue;
			}
			int s = i + key.length() + 1;
			if (s < head.length() && head.charAt(s) == '"') {
				int e = head.indexOf('"', s + 1);
				return e < 0 ? head.substring(s + 1) : head.substring(s + 1, e);
			}
			int e = s;
			while (e < head.length() && head.charAt(e) != ';' && head.charAt(e) != '\r' && head.charAt(e) != '\n') {
				e++;
			}
			return head.substring(s, e).trim();
		}
		return key.equals("name") ? "" : null;
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
