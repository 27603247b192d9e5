/*
 * Connects a single server on a background thread, sends "00", stores the 8-byte reply in its text
 * and reports on the constructing thread's Handler. The listener gets the success flag, the
 * caller's index and the same SerInfo.
 */
package com.garmeren;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.info.SerInfo;
import com.landerex.D;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Conn1 {

	public Context context = null;
	Thread th = null;
	SerInfo info = null;
	/**
	 * The index is only handed back to the listener, so the caller can tell which slot this result
	 * belongs to.
	 */
	int i = -1;
	OnConnListener listener = null;
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the result: 1 after a full exchange, 0 after any IOException.
			listener.backdata(msg.arg1 != 0,i,info);
		}
	};

	/**
	 * The fields are overwritten on each call, so a second start before the first reply makes both
	 * reports carry the newer index and info.
	 */
	public void start(int num,SerInfo in, OnConnListener listener) {
		i=num;
		info = in;
		this.listener = listener;
		new Thread(run).start();
	}

	Runnable run = new Runnable() {

		@Override
		public void run() {
			Message msg = hand.obtainMessage();
				InetSocketAddress isa = new InetSocketAddress(info.server, info.port);
				byte[] s = new byte[8];
				try {

					info.socket = new Socket();
					info.socket.connect(isa, D.conntime);
					info.socket.setKeepAlive(true);

					InputStream is = info.socket.getInputStream();
					OutputStream os = info.socket.getOutputStream();
					os.write("00".getBytes("UTF8"));
					is.read(s);
					info.text = new String(s);
					msg.arg1 = 1;

				} catch (IOException e) {
					msg.arg1 = 0;
					try {
						info.socket.close();
					} catch (IOException e1) {
					}
					info.socket = null;
				}
				hand.sendMessage(msg);
		}
	};

	/**
	 * 连接后的监听
	 */
	public interface OnConnListener {
		/**
		 * 返回数据
		 * 
		 * @param ifconn
		 *            是否连接成功
		 */
		public void backdata(boolean ifconn,int i ,SerInfo info);
	}
}
