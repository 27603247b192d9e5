package com.garmeren;

import android.os.Handler;
import android.os.Message;

import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.sql.Sqlone;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Polls one entry of D.sermap on a background thread. Each round sends "00", reads up to 8 bytes
 * into the entry's text, sleeps D.getmsgtime and then posts the round to a Handler. The Handler
 * turns each reply character into an open or closed state for the stored port records, saves them
 * and gives the listener the info. An empty reply or a failure gives the listener null. Polling
 * ends when the list is empty, the entry or its socket is missing, or a read fails or returns -1.
 */
public class Getmsg1 {

	int	item = -1;
	boolean ifopen = true;
	
	public Getmsg1() {
	}
	public interface onGetmsglistener {
		/**
		 * @param info 接收到的数据，未接收到时为 null
		 */
		public void backinfo(SerInfo info);
	}
	
	/**
	 * The listener is set before the thread starts, so the first round already reaches it.
	 */
	public void start(int i,onGetmsglistener listener){
		this.listener = listener;
		item = i;
		ifopen = true;
		new Thread(run).start();
	}
	/**
	 * Without a listener, rounds only update the port records until setonGetmsglistener is called.
	 */
	public void start(int i){
		item = i;
		ifopen = true;
		new Thread(run).start();
	}
	public void setonGetmsglistener(onGetmsglistener listener){
		this.listener=listener;
	}
	
	public onGetmsglistener listener = null;
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			byte[] s = new byte[8];

			int b = 0;
			SerInfo info = null;
			while (b != -1) {
					// This message has no obj, but arg1 0 sends the handler down the branch that
					// never reads info.
					if(D.sermap.size()<=0){
						Message msg = new Message();
						msg.arg1 = 0;
						hand.sendMessage(msg);
						break;
					}else{
						Message msg = new Message();
						try {
							info = D.sermap.get(item);
						} catch (IndexOutOfBoundsException e) {
							// D.sermap was emptied on the UI thread after the size check.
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
								// A read of -1 is a lost connection; it ends the loop after this
								// round's message is still sent.
								b = is.read(s);
								if (b == -1) {
									throw new EOFException();
								}
								// Only the b bytes actually read are kept, so no trailing zero
								// bytes enter text.
								info.text=new String(s, 0, b);
								msg.arg1 = 1;
								D.sermap.set(item, info);
							} catch (Exception e) {
								// Setting b to -1 ends the loop after this round's failure message
								// is still sent.
								b = -1;
								msg.arg1 = 0;
								try {
									info.socket.close();
								} catch (Exception e1) {
								}
								// Clearing the socket makes later rounds, and other readers of
								// this same D.sermap entry, see it as disconnected.
								info.socket = null;
								info.text="";
							}
							try {
								// The sleep also runs after a failure, so a lost connection is
								// reported D.getmsgtime later.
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
				// A reply of only spaces counts as empty and gives the listener null, though the
				// socket stays open and polling goes on.
				if (!info.text.trim().equals("")) {
					char d[] = info.text.toCharArray();
					// For example, reply "101" with records for ports 1, 3 and 4 marks port 1 open
					// and port 3 open, and leaves port 4 unchanged.
					ArrayList<OneInfo> oi = Sqlone.getSerOne(info.id);
					for(OneInfo c:oi){
						// Characters map to ports as in Getmsg: d[mport-1] equal to '1' means
						// open, and a port past the reply is kept.
						if (c.mport > d.length) {
							continue;
						}
						c.ifopen=d[c.mport-1]=='1';
						Sqlone.update(c);
					}
					if(listener!=null){
						listener.backinfo(info);
					}
				} else {
					if(listener!=null){
						listener.backinfo(null);
					}
				}
			} else {
				// 断线
				if(listener!=null){
					listener.backinfo(null);
				}
			}
		}
	};
}
