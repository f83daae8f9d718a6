/*
 * Stand-in for the app's backend server (not the real one): the port the app talks to. The app
 * builds query strings by hand (Chinese, spaces, a lone "%"), which the JDK's HTTP server refuses
 * in a request line; this front percent-encodes such bytes in the request line, asks for the
 * connection to close after the answer, and passes everything else through unchanged.
 */
package com.cyrovik.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class HttpFront {

	private final ServerSocket listener;
	private final int targetPort;

	HttpFront(int listenPort, int targetPort) throws IOException {
		this.targetPort = targetPort;
		listener = new ServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), listenPort), 50);
		Thread t = new Thread(this::acceptLoop, "stub-front");
		t.setDaemon(true);
		t.start();
	}

	int port() {
		return listener.getLocalPort();
	}

	void close() {
		try {
			listener.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void acceptLoop() {
		while (!listener.isClosed()) {
			try {
				final Socket client = listener.accept();
				Thread t = new Thread(() -> serve(client), "stub-front-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket c = client; Socket up = new Socket(Proxy.NO_PROXY)) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0 && b != '\n' && line.size() < 65536) {
				line.write(b);
			}
			if (line.size() == 0) {
				return;
			}
			up.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), targetPort), 5000);
			OutputStream upOut = up.getOutputStream();
			upOut.write(fixRequestLine(line.toByteArray()));
			upOut.write("\r\nConnection: close\r\n".getBytes(StandardCharsets.ISO_8859_1));
			upOut.flush();
			Thread pump = new Thread(() -> copy(in, up), "stub-front-up");
			pump.setDaemon(true);
			pump.start();
			copy(up.getInputStream(), c);
			pump.join(2000);
		} catch (IOException | InterruptedException e) {
			// connection over
		}
	}

	/**
	 * "GET //a?x=张 三 HTTP/1.1" becomes "GET /a?x=%E5%BC%A0%20%E4%B8%89 HTTP/1.1": repeated
	 * slashes in the path are joined, and bytes a URI may not hold are percent-encoded.
	 */
	static byte[] fixRequestLine(byte[] line) {
		int end = line.length;
		if (end > 0 && line[end - 1] == '\r') {
			end--;
		}
		String latin = new String(line, 0, end, StandardCharsets.ISO_8859_1);
		int first = latin.indexOf(' ');
		int last = latin.lastIndexOf(" HTTP/");
		if (first < 0 || last <= first) {
			return latin.getBytes(StandardCharsets.ISO_8859_1);
		}
		StringBuilder sb = new StringBuilder(latin.substring(0, first + 1));
		boolean inPath = true;
		for (int i = first + 1; i < last; i++) {
			int ch = line[i] & 0xff;
			inPath = inPath && ch != '?';
			if (inPath && ch == '/' && sb.charAt(sb.length() - 1) == '/') {
				continue;
			}
			boolean hexAfter = ch == '%' && i + 2 < last && isHex(line[i + 1]) && isHex(line[i + 2]);
			if (ch <= 0x20 || ch >= 0x7f || "\"<>\\^`{|}[]#".indexOf(ch) >= 0 || (ch == '%' && !hexAfter)) {
				sb.append('%').append(String.format("%02X", ch));
			} else {
				sb.append((char) ch);
			}
		}
		sb.append(latin.substring(last));
		return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	private static boolean isHex(byte b) {
		return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
	}

	static void copy(InputStream from, Socket to) {
		try {
			OutputStream o = to.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = from.read(buf)) > 0) {
				o.write(buf, 0, n);
				o.flush();
			}
			to.shutdownOutput();
		} catch (IOException e) {
			// closed
		}
	}
}
