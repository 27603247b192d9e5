package com.garmeren;

import android.os.Handler;
import android.os.Message;

import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.landerex.S;
import com.sql.Sqlone;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Getmsg {

	int	item = -1;
	public Getmsg() {
	}
	public void start(int i){
		item = i;
		new Thread(run).start();
	}
	
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			byte[] s = new byte[8];

			int b = 0;
			SerInfo info = null;
			// The loop ends only when the read returns -1 or an exception occurs; it is never
			// stopped from outside.
			while (b != -1) {
					if(D.sermap.size()<=0){
						Message msg = new Message();
						msg.arg1 = 0;
						hand.sendMessage(msg);
						break;
					}else{
						Message msg = new Message();
						// The item value must be a valid index into D.sermap; the UI thread may
						// also empty it after the size check, which ends the poll as offline.
						try {
							info = D.sermap.get(item);
						} catch (IndexOutOfBoundsException e) {
							info = null;
						}
						if(info==null||info.socket==null){
							msg.arg1 = 0;
							hand.sendMessage(msg);
							break;
						}else{
							try {
								InputStream is = info.socket.getInputStream();
								OutputStream os = info.socket.getOutputStream();
								os.write("00".getBytes("UTF8"));
								b = is.read(s);
								if (b == -1) {
									throw new EOFException();
								}
								info.text=new String(s, 0, b);
								msg.arg1 = 1;
								D.sermap.set(item, info);
							} catch (Exception e) {
								b = -1;
								msg.arg1 = 0;
								try {
									info.socket.close();
								} catch (Exception e1) {
								}
								info.socket = null;
								info.text="";
							}
							try {
								// The sleep sets how often the server is polled.
								Thread.sleep(D.getmsgtime);
							} catch (InterruptedException e) {
							}
							msg.obj = info;
							hand.sendMessage(msg);
						}
					}
			}

		}
	};

	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			SerInfo info = (SerInfo)msg.obj;
			if (msg.arg1 == 1) {
				System.out.println("我的serInfoID   " + info.id + "  数据:" + info.text);
				if (!info.text.trim().equals("")) {
					char d[] = info.text.toCharArray();
					ArrayList<OneInfo> oi = Sqlone.getSerOne(info.id);
					for(OneInfo c:oi){
						// Each character of the reply is one port state, with mport counted from
						// 1. For example, reply "10" gives port 1 open and port 2 closed. Any
						// character other than 1 counts as closed; a port past the reply is kept.
						if (c.mport > d.length) {
							continue;
						}
						c.ifopen=d[c.mport-1]=='1';
						Sqlone.update(c);
					}
					
				} else {
					// A blank reply is treated as the device being offline.
					S.offline();
				}
			} else {
				// 断线
				S.offline();
			}
		}
	};
}
