package com.dalmenia.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.landerex.D;
import com.landerex.S;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import relay.RelayBoard;
import vstc2.nativecaller.NativeCaller;

/** Starts CsSmart as the app does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected CsSmart activity;
	protected final List<RelayBoard> boards = new ArrayList<>();

	/** Launches the app and waits for the home page that the bridge start shows. */
	protected CsSmart launch() {
		// setup() takes the activity through create, start and resume, as a real launch would.
		activity = Robolectric.buildActivity(CsSmart.class).setup().get();
		waitFor(() -> page(R.id.gridView1) != null, 5000);
		return activity;
	}

	/**
	 * The fields of D are static and outlive a test, so they are put back to the values the tests
	 * start from.
	 */
	@After
	public void cleanUp() throws Exception {
		NativeCaller.StopPPPPLivestream(D.id);
		S.offline();
		for (RelayBoard board : boards) {
			board.close();
		}
		D.status = -1;
		D.id = "YOUR_CAMERA_ID";
		D.conntime = 8 * 1000;
		// This gives the app's background threads time to see the hosts and stream go, then runs
		// what they posted.
		Thread.sleep(300);
		idle();
	}

	protected RelayBoard board() throws Exception {
		RelayBoard board = new RelayBoard(0);
		boards.add(board);
		return board;
	}

	/** A loopback port where nothing listens. */
	protected int deadPort() throws Exception {
		RelayBoard board = new RelayBoard(0);
		// Closing the board frees its port, so connecting to it is refused.
		board.close();
		return board.getPort();
	}

	/** A host on 127.0.0.1 that answers its first requests with replies, then hangs up. */
	protected static int hangsUpAfter(String... replies) throws Exception {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread host = new Thread(() -> {
			// The try closes the client and the server when the exchange ends. Only one client is
			// ever accepted.
			try (ServerSocket s = server; Socket c = s.accept()) {
				byte[] request = new byte[64];
				for (String reply : replies) {
					// One read is taken for each reply, of at most 64 bytes.
					c.getInputStream().read(request);
					c.getOutputStream().write(reply.getBytes("UTF8"));
				}
				// Takes in what is sent next and lets the app handle the last reply, then hangs up.
				Thread.sleep(300);
				c.getInputStream().read(request);
				Thread.sleep(300);
			} catch (Exception e) {
				// the test ended
			}
		});
		// A daemon thread, so a host still waiting cannot keep the test JVM alive.
		host.setDaemon(true);
		host.start();
		return server.getLocalPort();
	}

	protected static void idle() {
		// Moves the paused main looper on 20 ms and runs the tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/**
	 * Polls every 20 ms, running main-thread work before each check. It fails with "timed out"
	 * once millis have passed.
	 */
	protected static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A view of the page now in the page area. */
	protected <T extends View> T page(int id) {
		// The page area holds the current page as its only child. The result is null before any
		// page is shown.
		return CsSmart.midlayout.getChildCount() == 0 ? null : CsSmart.midlayout.getChildAt(0).findViewById(id);
	}

	protected View menuView() {
		return (View) activity.findViewById(R.id.list1).getParent();
	}

	/** Opens the menu with the page's back button and taps one of its three buttons. */
	protected void menuButton(int id) {
		page(backButton()).performClick();
		menuView().findViewById(id).performClick();
		idle();
	}

	/** Opens the menu and taps row of its list: modes, host settings, network, help, about. */
	protected void menuRow(int row) {
		page(backButton()).performClick();
		idle();
		ListView list = menuView().findViewById(R.id.list1);
		list.performItemClick(row(list, row), row, row);
		idle();
	}

	private int backButton() {
		// The home page's menu button is button2, every other page's button1.
		return page(R.id.mysurfaceview) != null && page(R.id.relativeLayout3) == null ? R.id.button2 : R.id.button1;
	}

	/** Row i of a list, as laid out or else as its adapter makes it. */
	protected static View row(ListView list, int i) {
		idle();
		// Header rows come first among the children. For example, with One_list's one header and
		// nothing scrolled, row 2 is child 3.
		int child = i + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		if (child < list.getChildCount()) {
			return list.getChildAt(child);
		}
		// Adapter positions also count the header views, so the index is shifted the same way.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	protected static void click(View parent, int id) {
		parent.findViewById(id).performClick();
		idle();
	}

	protected static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	protected static String text(View parent, int id) {
		return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected static View dialog() {
		// A dialog must have been shown before this is called.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.getWindow().getDecorView();
	}

	/** Picks entry i of the list dialog (SpinnerDialog) that the tap opened. */
	protected static void pick(int i) {
		ListView list = dialog().findViewById(R.id.listView1);
		row(list, i).findViewById(R.id.button1).performClick();
		idle();
	}

	protected static int resId(View v) {
		// The drawable resource the background was loaded from, compared by tests against
		// R.drawable ids.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Points host 1, which the seeded devices use, at 127.0.0.1:port on the host settings page. */
	protected void host1(int port) {
		menuRow(1);
		// Entry 0 of the host picker is host 1, and button4 saves the edited host.
		click(page(R.id.relativeLayout4), R.id.button2);
		pick(0);
		type(CsSmart.midlayout, R.id.editText1, "127.0.0.1");
		type(CsSmart.midlayout, R.id.editText2, "" + port);
		click(page(R.id.relativeLayout4), R.id.button4);
	}

	protected static String send(RelayBoard board, String request) throws Exception {
		try (Socket socket = new Socket("127.0.0.1", board.getPort())) {
			OutputStream out = socket.getOutputStream();
			out.write(request.getBytes("UTF8"));
			// Eight bytes hold one board state reply such as 00100000.
			byte[] reply = new byte[8];
			InputStream in = socket.getInputStream();
			return new String(reply, 0, in.read(reply), "UTF8");
		}
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	protected static ViewGroup root() {
		return (ViewGroup) CsSmart.midlayout.getChildAt(0);
	}
}
