package relay;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the relay board (a device that can't be had here): a TCP server on 127.0.0.1 that
 * keeps eight port states and answers every request with them, 8 characters from port 1, '1' open
 * and '0' closed. Requests: "00" asks for the state, "1N" opens port N, "2N" closes it, and
 * "1N:S" or "2N:S" does the same S seconds later.
 * By hand: java -cp target/classes relay.RelayBoard [port], port 6725 by default.
 */
public class RelayBoard {
	private final ServerSocket server;
	private final char[] ports = "00000000".toCharArray();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	/** Starts listening on port, or on any free one for 0. */
	public RelayBoard(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			try {
				while (true) {
					Socket client = server.accept();
					daemon(() -> serve(client));
				}
			} catch (IOException e) {
				// closed
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public synchronized String state() {
		return new String(ports);
	}

	private synchronized void set(int port, char value) {
		ports[port - 1] = value;
	}

	private void serve(Socket client) {
		try (Socket c = client) {
			InputStream in = c.getInputStream();
			OutputStream out = c.getOutputStream();
			byte[] buf = new byte[256];
			int n;
			while ((n = in.read(buf)) != -1) {
				String requests = new String(buf, 0, n, "UTF8");
				int i = 0;
				// Requests that arrive together are taken one after another, each answered.
				while (i + 1 < requests.length()) {
					char what = requests.charAt(i);
					int port = requests.charAt(i + 1) - '0';
					i += 2;
					long seconds = 0;
					if (i < requests.length() && requests.charAt(i) == ':') {
						int end = ++i;
						while (end < requests.length() && Character.isDigit(requests.charAt(end))) {
							end++;
						}
						seconds = end > i ? Long.parseLong(requests.substring(i, end)) : 0;
						i = end;
					}
					if ((what == '1' || what == '2') && port >= 1 && port <= 8) {
						char value = what == '1' ? '1' : '0';
						if (seconds == 0) {
							set(port, value);
						} else {
							timer.schedule(() -> set(port, value), seconds, TimeUnit.SECONDS);
						}
					}
					out.write(state().getBytes("UTF8"));
					out.flush();
				}
			}
		} catch (IOException e) {
			// the app closed the connection
		}
	}

	public void close() throws IOException {
		server.close();
		timer.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		RelayBoard board = new RelayBoard(args.length > 0 ? Integer.parseInt(args[0]) : 6725);
		System.out.println("relay board on 127.0.0.1:" + board.getPort());
		Thread.currentThread().join();
	}
}
