/*
 * Stand-in for the FUR host, which can't be had here. Started with `java stubs/FurServer.java PORT`,
 * it listens on the loopback address until stopped. For each connection it reads the message in
 * one read, answers `00|` and what it accepted when the message is well formed (a 0382 with six
 * fields and file update code 1, 2 or 3, or a 0800 with three fields or more), else
 * `30|Format error`, and closes.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class FurServer {

	private static final String[] ACTIONS = { "add", "update", "delete" };

	public static void main(String[] args) throws Exception {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
			System.out.println("FUR host stand-in listening on " + server.getLocalSocketAddress());
			while (true) {
				try (Socket client = server.accept()) {
					InputStream in = client.getInputStream();
					byte[] buf = new byte[8 * 1024];
					int read = in.read(buf);
					String message = read > 0 ? new String(buf, 0, read, "ISO-8859-1") : "";
					String answer = answer(message);
					System.out.println("Message: " + message + "\nAnswer: " + answer);
					OutputStream out = client.getOutputStream();
					out.write(answer.getBytes("ISO-8859-1"));
					out.flush();
				} catch (Exception e) {
					System.out.println("Connection failed: " + e);
				}
			}
		}
	}

	private static String answer(String message) {
		String[] fields = message.split("\\|", -1);
		if (fields[0].equals("0382") && fields.length == 6 && fields[1].matches("[123]")) {
			return "00|0382 " + ACTIONS[fields[1].charAt(0) - '1'] + " " + fields[4] + " " + fields[2];
		}
		if (fields[0].equals("0800") && fields.length >= 3) {
			return "00|0800 network " + fields[1];
		}
		return "30|Format error";
	}
}
