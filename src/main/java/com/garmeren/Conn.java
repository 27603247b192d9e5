/*
 * Connects to each server in a list in turn on one background thread, sends "00" and keeps up to 8
 * reply bytes in that server's text. Each outcome goes to a Handler, which adds connected servers
 * to the shared D.sermap. Once D.sermap holds as many entries as the list, it starts one Getmsg
 * poller per index and reports success. A failed server calls S.offline and reports failure
 * instead. start must come first, since the handler reads serinfo and listener.
 */
package com.garmeren;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.info.SerInfo;
import com.landerex.D;
import com.landerex.S;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class Conn {

	public Context context = null;
	ArrayList<SerInfo> serinfo = null;

	OnConnListener listener = null;
	/**
	 * With no Looper given, the Handler runs on the thread that constructs Conn, which therefore
	 * needs a looper.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SerInfo s = (SerInfo) msg.obj;
			if (s.socket != null) {
				D.sermap.add(s);
				// D.sermap must start empty for this count to match. With three servers, the third
				// success makes the size 3 and starts pollers for indexes 0, 1 and 2, in the
				// list's order because connects run one after another.
				if (serinfo.size() == D.sermap.size()) {
					for (int i = 0; i < D.sermap.size(); i++) {
						new Getmsg().start(i);
					}
					listener.backdata(true,serinfo);
				}
			}else{
				// This runs once per failed server, so the listener can hear false more than once,
				// and never hears true.
				S.offline();
				listener.backdata(false,serinfo);
			}

		}
	};

	public void start(ArrayList<SerInfo> s, OnConnListener listener) {
		serinfo = s;
		this.listener = listener;
		new Thread(run).start();
	}

	Runnable run = new Runnable() {

		@Override
		public void run() {
			for (SerInfo in : serinfo) {
				Message msg = hand.obtainMessage();
				InetSocketAddress isa = new InetSocketAddress(in.server, in.port);
				// A reply shorter than 8 bytes leaves zero bytes at the end of text, since the
				// whole buffer is turned into the string.
				byte[] s = new byte[8];
				try {
					in.socket = new Socket();
					in.socket.connect(isa, D.conntime);
					in.socket.setKeepAlive(true);
					// A host that never answers fails after the same time as one that never connects.
					in.socket.setSoTimeout(D.conntime);
					InputStream is = in.socket.getInputStream();
					OutputStream os = in.socket.getOutputStream();
					os.write("00".getBytes("UTF8"));
					is.read(s);
					in.text = new String(s);
					msg.obj = in;
				} catch (IOException e) {
					try {
						in.socket.close();
					} catch (IOException e1) {
					}
					in.socket = null;
					msg.obj = in;
				}
				hand.sendMessage(msg);
			}

		}
	};

	/**
	 * 连接后的监听
	 */
	public interface OnConnListener {
		/**
		 * 返回数据
		 * 
		 * @param flat
		 *            是否连接成功
		 */
		public void backdata(boolean flat,ArrayList<SerInfo> s);
	}
}
