package com.garmeren;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.info.SerInfo;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

public class Send {

	public Context context = null;

	/**
	 * Sending begins inside the constructor, so the listener must be passed in here to hear the
	 * result.
	 */
	public Send(View v, SerInfo serinfo, String ajx, OnsendListener listener) {
		this.v = v;
		this.serinfo = serinfo;
		this.ajx = ajx;
		this.listener = listener;
		new Thread(sendRun).start();
	}

	public View v;
	public SerInfo serinfo;
	public String ajx;

	public OnsendListener listener;
	
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(listener!=null)
				listener.backmsg(serinfo, v,ajx);
		}
	};

	Runnable sendRun = new Runnable() {
		@Override
		public void run() {
			Message msg = hand.obtainMessage();
				try {
					// The socket must already be connected; if it is null, that throws here and is
					// reported as an empty reply, as is a connection that the host closed.
					OutputStream os = serinfo.socket.getOutputStream();
					os.write(ajx.getBytes("UTF8"));
					byte[] s = new byte[8];
					InputStream is = serinfo.socket.getInputStream();
					if (is.read(s) == -1) {
						throw new EOFException();
					}
					serinfo.text = new String(s);
				} catch (Exception e1) {
					// An empty text is how callers tell that the send or the read failed.
					serinfo.text = "";
				}
			msg.obj = serinfo;
			hand.sendMessage(msg);
		}
	};

	public interface OnsendListener {
		public void backmsg( SerInfo s,View v,String ajx);
	}
}
