/*
 * Tests for the modes page and mode launches. Sqlprolist holds each mode's devices with their on
 * flags, and tapping a mode in the grid switches each of its devices on the host to its flag, as
 * board.state() shows. An empty mode or a host that hangs up each ends with a toast and no open
 * dialog.
 */
package com.dalmenia.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.info.ProListInfo;
import com.sql.Sqlprolist;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import relay.RelayBoard;

public class ModesTest extends AppTest {
	private static List<Boolean> inMode(int mode) {
		// One flag per device in the mode, in the order Sqlprolist returns them.
		return Sqlprolist.getProItemone(mode).stream().map(o -> o.proifopen).collect(Collectors.toList());
	}

	private ListView modeDevices() {
		return root().findViewById(R.id.listView1);
	}

	@Test
	public void modesPageAddsSwitchesExpandsAndRemovesDevices() {
		launch();
		menuRow(0);
		assertEquals("请添加设备到在家模式!", text(root(), R.id.textView2));
		click(root(), R.id.button2);
		View add = dialog();
		assertEquals("在家模式", text(add, R.id.textView1));
		click(add, R.id.button1);
		// button1 and then button3 in the add dialog put all eight devices into the home mode.
		click(add, R.id.button3);
		assertEquals(8, modeDevices().getAdapter().getCount());
		assertEquals(View.GONE, page(R.id.textView2).getVisibility());

		click(row(modeDevices(), 1), R.id.button2);
		// Only the tapped row, the second device, is switched to on.
		assertEquals(List.of(false, true, false, false, false, false, false, false), inMode(1));
		// button3 turns every device in the mode on and button4 turns them all off.
		click(root(), R.id.button3);
		assertEquals(List.of(true, true, true, true, true, true, true, true), inMode(1));
		click(root(), R.id.button4);
		assertEquals(List.of(false, false, false, false, false, false, false, false), inMode(1));

		// Tapping button1 expands the third row to show its host, type and port.
		click(row(modeDevices(), 2), R.id.button1);
		View open = row(modeDevices(), 2);
		assertEquals("主机：controller.example:6725", text(open, R.id.textView2));
		assertEquals("类型：开关", text(open, R.id.textView3));
		assertEquals("端口：3", text(open, R.id.textView4));
		// button3 in the expanded row takes the device out of the mode, both in the list and in
		// Sqlprolist.
		click(open, R.id.button3);
		assertEquals(7, modeDevices().getAdapter().getCount());
		assertEquals(7, Sqlprolist.getProItemone(1).size());

		GridView modes = page(R.id.gridView1);
		waitFor(() -> modes.getChildCount() == 8, 2000);
		// Grid entry 1 is the second mode, which has no devices, so the page shows its empty text.
		click(modes.getChildAt(1), R.id.button1);
		assertEquals("请添加设备到离家模式!", text(root(), R.id.textView2));
		assertEquals(0, modeDevices().getAdapter().getCount());
	}

	@Test
	public void tappingAModeSwitchesItsDevicesInTurn() throws Exception {
		RelayBoard board = board();
		launch();
		host1(board.getPort());
		send(board, "12");
		Sqlprolist.addoneinpro(1, 1);
		Sqlprolist.addoneinpro(1, 2);
		Sqlprolist.addoneinpro(1, 5);
		// Devices 1 and 5 are marked on in mode 1, and device 2 stays off.
		for (int one : new int[] {1, 5}) {
			ProListInfo on = new ProListInfo();
			on.proid = 1;
			on.oneid = one;
			on.ifopen = true;
			Sqlprolist.updateProItemOne(on);
		}
		menuButton(R.id.button2);
		GridView modes = page(R.id.gridView1);
		waitFor(() -> modes.getChildCount() == 8, 2000);
		click(modes.getChildAt(0), R.id.button1);
		waitFor(() -> "在家模式启动完成".equals(toast()), 5000);
		// Ports 1 and 5 are on and port 2 is off, so the launch followed each device's flag.
		assertEquals("10001000", board.state());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(modes.getChildAt(1), R.id.button1);
		// An empty mode shows a toast without leaving a dialog open.
		assertEquals("无可用设备,请添加设备", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aModeFailsWhenTheHostHangsUp() throws Exception {
		launch();
		// The host answers one request and hangs up, so the mode launch cannot finish.
		host1(hangsUpAfter("00000000"));
		Sqlprolist.addoneinpro(1, 1);
		menuButton(R.id.button2);
		GridView modes = page(R.id.gridView1);
		waitFor(() -> modes.getChildCount() == 8, 2000);
		click(modes.getChildAt(0), R.id.button1);
		waitFor(() -> "启动失败".equals(toast()), 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
