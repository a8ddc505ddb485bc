package com.i2c.segments;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

/**
 * A FUR host for the tests: records each message read in one read and gives the answer set, in two
 * pieces a moment apart.
 */
class FurHost extends Thread {

	final ServerSocket server;
	final List<String> messages = new Vector<String>();
	volatile String answer = "00|ok";

	FurHost() throws Exception {
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
		start();
	}

	String port() {
		return String.valueOf(server.getLocalPort());
	}

	public void run() {
		// Closing the server makes accept throw; the catch drops it and the loop ends.
		while (!server.isClosed()) {
			try (Socket client = server.accept()) {
				InputStream in = client.getInputStream();
				byte[] buf = new byte[8192];
				int read = in.read(buf);
				// read is -1 for no data; that is recorded as an empty message.
				messages.add(new String(buf, 0, Math.max(read, 0), "ISO-8859-1"));
				byte[] reply = answer.getBytes("ISO-8859-1");
				// Sent in two pieces so the client must read until the answer is whole.
				client.getOutputStream().write(reply, 0, 2);
				Thread.sleep(100);
				client.getOutputStream().write(reply, 2, reply.length - 2);
			} catch (Exception e) {
			}
		}
	}
}
