/*
 * Tests for the camera page and the home page video. They check that play connects and shows the
 * surface, that the camera page's tabs swap their panel and highlight, and that the PTZ pad and
 * toggles send camera commands in an exact order. A failed or dropped connection must bring back
 * the play button, and tapping it must reconnect. Commands are read back from log entries tagged
 * NativeCaller, and D.status carries the connection state the tests wait on.
 */
package com.dalmenia.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.landerex.D;
import com.weldevo.BridgeService;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import vstc2.nativecaller.NativeCaller;

public class CameraTest extends AppTest {
	@Test
	public void playOnHomeConnectsAndShowsTheVideo() {
		launch();
		// Launch already starts a connection, so the status is reset to make the later value 2
		// come from this tap.
		D.status = -1;
		page(R.id.button1).performClick();
		View surface = page(R.id.mysurfaceview);
		waitFor(() -> surface.getVisibility() == View.VISIBLE, 3000);
		// 2 is the status the tests treat as connected; the text, progress bar and play button are
		// then all hidden.
		assertEquals(2, D.status);
		assertEquals(View.INVISIBLE, page(R.id.textView1).getVisibility());
		assertEquals(View.INVISIBLE, page(R.id.progressBar1).getVisibility());
		assertEquals(View.INVISIBLE, page(R.id.button1).getVisibility());
	}

	@Test
	public void cameraPagePlaysByItselfAndSwapsItsTabs() {
		openCamera();
		View tabs = page(R.id.relativeLayout3);
		// button3 puts the grid panel into relativeLayout3, button5 takes it out, and whichever
		// tab is chosen gets the pressed background while the others get the plain one.
		click(root(), R.id.button3);
		assertTrue(tabs.findViewById(R.id.gridView1) != null);
		assertEquals(R.drawable.button_textdown, resId(page(R.id.button3)));
		assertEquals(R.drawable.button_text, resId(page(R.id.button4)));
		click(root(), R.id.button5);
		assertTrue(tabs.findViewById(R.id.gridView1) == null);
		assertEquals(R.drawable.button_textdown, resId(page(R.id.button5)));
		assertEquals(R.drawable.button_text, resId(page(R.id.button3)));
		click(root(), R.id.button4);
		assertEquals(R.drawable.button_textdown, resId(page(R.id.button4)));
	}

	@Test
	public void ptzPadAndTogglesSendCameraCommands() {
		openCamera();
		click(root(), R.id.button3);
		View pad = page(R.id.relativeLayout3).findViewById(R.id.button1);
		// The pad has no size until it is laid out, and the touch points below are fractions of
		// that size.
		waitFor(() -> pad.getWidth() > 0, 1000);
		int w = pad.getWidth(), h = pad.getHeight();
		// Clearing the log keeps commands from connecting and opening the page out of the list
		// compared below.
		ShadowLog.clear();
		// A press near the top centre, at one sixth of the height, shows the first pad image and
		// sends command 0.
		touch(pad, MotionEvent.ACTION_DOWN, w / 2, h / 6);
		assertEquals(R.drawable.an_ptz0, resId(pad));
		touch(pad, MotionEvent.ACTION_UP, w / 2, h / 6);
		touch(pad, MotionEvent.ACTION_DOWN, w * 5 / 6, h * 5 / 6);
		touch(pad, MotionEvent.ACTION_DOWN, w / 2, h / 2);
		// Four touch events produce three logged commands, so one of them sends nothing.
		assertEquals(List.of(
				"YOUR_CAMERA_ID decoder_control.cgi?command=0&onestep=0&sit=1&loginuse=admin&loginpas=YOUR_PASSWORD",
				"YOUR_CAMERA_ID ptz 1",
				"YOUR_CAMERA_ID decoder_control.cgi?command=93&onestep=0&sit=1&loginuse=admin&loginpas=YOUR_PASSWORD"),
				sent());

		GridView toggles = page(R.id.relativeLayout3).findViewById(R.id.gridView1);
		// All five toggles must be laid out before their buttons can be clicked by index.
		waitFor(() -> toggles.getChildCount() == 5, 1000);
		ShadowLog.clear();
		for (int i = 0; i < 5; i++) {
			toggles.getChildAt(i).findViewById(R.id.toggleButton1).performClick();
		}
		toggles.getChildAt(0).findViewById(R.id.toggleButton1).performClick();
		toggles.getChildAt(2).findViewById(R.id.toggleButton1).performClick();
		String cam = "&user=admin&pwd=YOUR_PASSWORD";
		// Seven taps give nine lines here, so some taps send more than one command; the list fixes
		// both the content and the order.
		assertEquals(List.of(
				"YOUR_CAMERA_ID camera_control.cgi?param=5&value=1" + cam,
				"YOUR_CAMERA_ID camera_control.cgi?param=5&value=2" + cam,
				"YOUR_CAMERA_ID decoder_control.cgi?command=28&onestep=0&sit=1&loginuse=admin&loginpas=YOUR_PASSWORD",
				"YOUR_CAMERA_ID decoder_control.cgi?command=26&onestep=0&sit=1&loginuse=admin&loginpas=YOUR_PASSWORD",
				"YOUR_CAMERA_ID camera_control.cgi?param=5&value=0" + cam,
				"YOUR_CAMERA_ID camera_control.cgi?param=7&value=0" + cam,
				"YOUR_CAMERA_ID ptz 1",
				"YOUR_CAMERA_ID camera_control.cgi?param=5&value=0" + cam,
				"YOUR_CAMERA_ID ptz 1"),
				sent());
		assertEquals("上下巡航", text(toggles.getChildAt(0), R.id.toggleButton1));
	}

	@Test
	public void cameraFailureShowsPlayAndPlayConnectsAgain() {
		// An empty camera id makes the first connection fail, so the page shows the failure text
		// and the play button.
		D.id = "";
		launch();
		menuButton(R.id.button4);
		waitFor(() -> text(root(), R.id.textView1).equals("连接失败"), 3000);
		assertEquals(View.VISIBLE, page(R.id.button2).getVisibility());
		assertEquals(View.INVISIBLE, page(R.id.progressBar1).getVisibility());

		D.id = "YOUR_CAMERA_ID";
		click(root(), R.id.button2);
		View surface = page(R.id.mysurfaceview);
		waitFor(() -> surface.getVisibility() == View.VISIBLE, 3000);
		// The camera drops the stream and its connection.
		NativeCaller.StopPPPPLivestream(D.id);
		BridgeService.PPPPMsgNotify(D.id, 0, 5);
		waitFor(() -> page(R.id.button2).getVisibility() == View.VISIBLE, 2000);
		assertEquals(5, D.status);
		click(root(), R.id.button2);
		waitFor(() -> D.status == 2, 2000);
	}

	private void openCamera() {
		launch();
		// Waiting for status 2 first means the camera page opens on a live connection and plays
		// without a tap.
		waitFor(() -> D.status == 2, 2000);
		menuButton(R.id.button4);
		View surface = page(R.id.mysurfaceview);
		waitFor(() -> surface.getVisibility() == View.VISIBLE, 3000);
	}

	private static void touch(View v, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down and event times are the same and meta state is 0; the event goes straight to the
		// view, skipping its parent.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static List<String> sent() {
		// Each logged message is the camera id, a space, then the request passed to the camera
		// layer.
		return ShadowLog.getLogsForTag("NativeCaller").stream().map(l -> l.msg).collect(Collectors.toList());
	}
}
