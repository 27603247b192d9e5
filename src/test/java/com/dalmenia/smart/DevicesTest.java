/*
 * Tests for the devices page: switching a relay port, reading polled states, offline hosts,
 * pull-to-refresh, the add-device dialog and the device dialog. A RelayBoard on a loopback port
 * plays the host, board.state() gives its eight ports as a string of 0 and 1, and host1 points the
 * seeded devices' host at it. D.sermap holds the hosts that are connected, and D.load is the
 * loading dialog shown while a command runs.
 */
package com.dalmenia.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belnofen.One_list;
import com.info.OneInfo;
import com.landerex.D;
import com.sql.Sqlone;
import com.sql.Sqlprolist;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;

import relay.RelayBoard;

public class DevicesTest extends AppTest {
	private ListView devices() {
		// The devices list is a One_list, so its adapter counts the pull header as one extra row.
		return root().findViewById(R.id.listView1);
	}

	private RelayBoard onlineDevices() throws Exception {
		RelayBoard board = board();
		launch();
		host1(board.getPort());
		menuButton(R.id.button3);
		// One entry in D.sermap means host 1 is connected and its devices can be switched.
		waitFor(() -> D.sermap.size() == 1, 3000);
		return board;
	}

	@Test
	public void onOffSwitchesThePortAndPollingShowsIt() throws Exception {
		RelayBoard board = onlineDevices();
		// Eight seeded devices plus the header row.
		assertEquals(8 + 1, devices().getAdapter().getCount());
		View row = row(devices(), 2);
		assertEquals("餐厅主灯", text(row, R.id.textView1));
		row.findViewById(R.id.button2).performClick();
		assertTrue(D.load.isShowing());
		waitFor(() -> !D.load.isShowing(), 3000);
		// Row 2 is the third device, on port 3, so the third character turns to 1.
		assertEquals("00100000", board.state());
		waitFor(() -> Sqlone.get(3).ifopen, 3000);
		// The row is fetched again each time because polling rebuilds the list's views.
		waitFor(() -> resId(row(devices(), 2).findViewById(R.id.button2)) == R.drawable.but_on, 3000);

		row(devices(), 2).findViewById(R.id.button2).performClick();
		assertTrue(D.load.isShowing());
		// Back dismisses the loading dialog at once, yet the command already sent still turns the
		// port off.
		D.load.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(D.load.isShowing());
		waitFor(() -> board.state().equals("00000000"), 3000);
	}

	@Test
	public void offlineHostTellsTheDeviceIsOffline() throws Exception {
		launch();
		host1(deadPort());
		menuButton(R.id.button3);
		// Host 1 is on a port where nothing listens, so the first refresh ends with the failure
		// tip.
		waitFor(() -> "刷新失败".equals(text(root(), R.id.lvHeaderTipsTv)), 3000);
		row(devices(), 0).findViewById(R.id.button2).performClick();
		assertEquals("设备不在线", toast());
		assertFalse(D.load.isShowing());

		// Host 1 fails while a second host connects: host 1's devices are still offline.
		menuRow(1);
		type(root(), R.id.editText1, "127.0.0.1");
		type(root(), R.id.editText2, "" + board().getPort());
		// button3 adds the typed address as a second host, which connects while host 1 stays down.
		click(root(), R.id.button3);
		menuButton(R.id.button3);
		waitFor(() -> D.sermap.size() == 1, 3000);
		row(devices(), 0).findViewById(R.id.button2).performClick();
		assertEquals("设备不在线", toast());
		assertFalse(D.load.isShowing());
	}

	@Test
	public void hostThatNeverAnswersFailsTheRefresh() throws Exception {
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
			// The socket accepts connections but never replies, so only a short connection time
			// lets the refresh fail within the wait; cleanUp restores 8000 ms.
			D.conntime = 500;
			launch();
			host1(silent.getLocalPort());
			menuButton(R.id.button3);
			waitFor(() -> "刷新失败".equals(text(root(), R.id.lvHeaderTipsTv)), 3000);
		}
	}

	@Test
	public void pollingTakesOnlyThePortsInTheReplyAndTheHangUpAsOffline() throws Exception {
		launch();
		// The first poll reply covers all eight ports, the second only four, with port 3 on; the
		// connection is then dropped.
		host1(hangsUpAfter("00000000", "0010"));
		menuButton(R.id.button3);
		waitFor(() -> Sqlone.get(3).ifopen, 3000);
		// Port 5 lies outside the short reply, so device 5 keeps its earlier off state.
		assertFalse(Sqlone.get(5).ifopen);
		// When the host hangs up it is dropped from D.sermap.
		waitFor(() -> D.sermap.isEmpty(), 3000);
	}

	@Test
	public void pullDownRefreshesTheHosts() throws Exception {
		launch();
		host1(deadPort());
		menuButton(R.id.button3);
		One_list list = (One_list) devices();
		View header = list.findViewById(R.id.head_contentLayout);
		// The header is hidden again once the first refresh fails, and its negative padding gives
		// the header height.
		waitFor(() -> header.getPaddingTop() < 0, 3000);
		int height = -header.getPaddingTop();
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// A drag of half the header height stays in PULL.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 10 + height / 2, 0));
		assertEquals("下拉刷新", text(list, R.id.lvHeaderTipsTv));
		// A drag of height + 10 goes past the header height, so the tip switches to release.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 20 + height, 0));
		assertEquals("松开刷新", text(list, R.id.lvHeaderTipsTv));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, 20 + height, 0));
		// After release the header shows the loading text with padding 0 until the failed refresh
		// hides it and stamps the time.
		assertEquals("玩命加载中", text(list, R.id.lvHeaderTipsTv));
		assertEquals(0, header.getPaddingTop());
		waitFor(() -> "刷新失败".equals(text(list, R.id.lvHeaderTipsTv)), 3000);
		waitFor(() -> header.getPaddingTop() < 0, 3000);
		assertTrue(text(list, R.id.lvHeaderLastUpdatedTv).startsWith("最近更新"));
	}

	@Test
	public void addDialogOffersOnlyFreePorts() throws Exception {
		launch();
		menuRow(1);
		type(root(), R.id.editText1, "127.0.0.1");
		type(root(), R.id.editText2, "" + deadPort());
		click(root(), R.id.button3);
		host1(deadPort());
		menuButton(R.id.button3);
		click(root(), R.id.button2);
		View add = dialog();
		// Choosing a port before a host only shows a toast.
		click(add, R.id.button2);
		assertEquals("请先选择主机地址!", toast());
		click(add, R.id.button1);
		// Host 0 is host 1, whose eight ports are all taken by the seeded devices.
		pick(0);
		click(add, R.id.button2);
		assertEquals("该主机已经没有可以添加的端口!", toast());
		click(add, R.id.button1);
		// Host 1 in the picker is the second host, which has no devices yet, so all eight ports
		// are offered.
		pick(1);
		click(add, R.id.button2);
		ListView ports = dialog().findViewById(R.id.listView1);
		assertEquals(8, ports.getAdapter().getCount());
		pick(2);
		assertEquals("端口3", text(add, R.id.button2));
		click(add, R.id.button3);
		assertEquals("名称不能为空或者字符太长", toast());
		type(add, R.id.editText1, "书房台灯");
		click(add, R.id.button3);
		assertEquals(9 + 1, devices().getAdapter().getCount());
		// The new device gets id 9, host id 2 and port 3, pick index 2 plus one.
		OneInfo added = Sqlone.get(9);
		assertEquals("书房台灯", added.name);
		assertEquals(2, added.serid);
		assertEquals(3, added.mport);
		assertEquals(0, added.imgid);
	}

	@Test
	public void deviceDialogHoldsTimesAndDeletes() throws Exception {
		RelayBoard board = onlineDevices();
		// Device 4 is put into modes 1 and 2 so the delete below can be checked to remove it from
		// both.
		Sqlprolist.addoneinpro(1, 4);
		Sqlprolist.addoneinpro(2, 4);
		row(devices(), 3).findViewById(R.id.button1).performClick();
		View dialog = dialog();
		assertEquals("主卧吸顶灯", text(dialog, R.id.textView1));
		View hold = dialog.findViewById(R.id.button2);
		long now = SystemClock.uptimeMillis();
		// Holding button2 turns port 4 on until the finger lifts, and the dialog's status text
		// follows the board.
		hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		waitFor(() -> board.state().equals("00010000"), 3000);
		assertEquals("已开启", text(dialog, R.id.button1));
		hold.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		waitFor(() -> board.state().equals("00000000"), 3000);
		assertEquals("已关闭", text(dialog, R.id.button1));

		click(dialog, R.id.button3);
		// From the starting value button3 gives 17 hours and button4 then wraps 17 to 0; button5
		// and button6 do the same between 59 and 0 minutes.
		assertEquals("17", text(dialog, R.id.editText1));
		click(dialog, R.id.button4);
		assertEquals("0", text(dialog, R.id.editText1));
		click(dialog, R.id.button4);
		click(dialog, R.id.button5);
		assertEquals("59", text(dialog, R.id.editText2));
		click(dialog, R.id.button6);
		assertEquals("0", text(dialog, R.id.editText2));
		click(dialog, R.id.button5);
		click(dialog, R.id.button7);
		// After one more button4 and button5 the timer is 1 h 59 min, 3600 + 59 × 60 = 7140
		// seconds, and the port stays off while it runs.
		waitFor(() -> (3600 + 59 * 60 + "秒").equals(toast()), 3000);
		assertEquals("00000000", board.state());

		click(dialog, R.id.button10);
		assertEquals(null, Sqlone.get(4));
		assertEquals(0, Sqlprolist.getProItemone(1).size());
		assertEquals(0, Sqlprolist.getProItemone(2).size());
		// Deleting leaves seven devices plus the header row.
		assertEquals(7 + 1, devices().getAdapter().getCount());
	}
}
