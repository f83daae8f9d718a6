/*
 * Stand-in for the app's backend server (not the real one): a tiny SOCKS5 endpoint on loopback.
 * Whatever address a connection asks for (the fixed 203.0.113.10 of three list screens), it is
 * joined to the stand-in's own HTTP port, so nothing leaves this machine.
 */
package com.cyrovik.stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;

final class SocksRelay {

	private final ServerSocket listener;
	private final int targetPort;

	SocksRelay(int listenPort, int targetPort) throws IOException {
		this.targetPort = targetPort;
		listener = new ServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), listenPort));
		Thread t = new Thread(this::acceptLoop, "stub-socks5");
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
				Thread t = new Thread(() -> serve(client), "stub-socks5-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** SOCKS5, no authentication, CONNECT only. */
	private void serve(Socket client) {
		try (Socket c = client) {
			c.setSoTimeout(15000);
			DataInputStream in = new DataInputStream(c.getInputStream());
			OutputStream out = c.getOutputStream();
			if (in.readUnsignedByte() != 5) {
				return;
			}
			in.readFully(new byte[in.readUnsignedByte()]);
			out.write(new byte[] { 5, 0 });
			out.flush();
			in.readUnsignedByte();
			int cmd = in.readUnsignedByte();
			in.readUnsignedByte();
			int atyp = in.readUnsignedByte();
			if (atyp == 1) {
				in.readFully(new byte[4]);
			} else if (atyp == 3) {
				in.readFully(new byte[in.readUnsignedByte()]);
			} else {
				in.readFully(new byte[16]);
			}
			in.readUnsignedShort();
			if (cmd != 1) {
				out.write(new byte[] { 5, 7, 0, 1, 0, 0, 0, 0, 0, 0 });
				return;
			}
			// always the stand-in itself, never the address asked for
			try (Socket up = new Socket(Proxy.NO_PROXY)) {
				up.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), targetPort), 5000);
				out.write(new byte[] { 5, 0, 0, 1, 127, 0, 0, 1, 0, 0 });
				out.flush();
				c.setSoTimeout(0);
				Thread pump = new Thread(() -> HttpFront.copy(in, up), "stub-socks5-up");
				pump.setDaemon(true);
				pump.start();
				HttpFront.copy(up.getInputStream(), c);
				pump.join(2000);
			}
		} catch (IOException | InterruptedException e) {
			// connection over
		}
	}
}
