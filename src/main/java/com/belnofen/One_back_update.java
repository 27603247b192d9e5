package com.belnofen;

import android.os.Handler;
import android.os.Message;

import com.info.OneInfo;
import com.landerex.D;

import java.util.ArrayList;

/**
 * 一些传感器灯光动态更新
 *
 * Fires a callback on the Handler's thread every D.resonetime milliseconds until stop is called.
 */
public class One_back_update {
	
	ArrayList<OneInfo> oneinfo = null;
	
	public boolean ifstop = false;
	Thread th = null;
	OnUpdateListener onupdatelistener = null;
	
	Handler hand = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			onupdatelistener.back();
		}
	};
	
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			// ifstop is not volatile, so the worker thread is not guaranteed to see stop promptly.
			while(!ifstop)
			{
				try {
					Thread.sleep(D.resonetime);
				} catch (InterruptedException e) {
				}
				// The message is sent even after an interrupted sleep, and one final tick can
				// arrive after stop.
				hand.sendEmptyMessage(0);
			}
			// A start that came while this loop was ending gets a new thread here.
			synchronized (One_back_update.this) {
				th = null;
				if (!ifstop) {
					start(onupdatelistener);
				}
			}
		}
	};
	
	/**
	 * 回调
	 *
	 */
	public interface OnUpdateListener
	{
		public void back();
	}
	
	public synchronized void start(OnUpdateListener l)
	{
		onupdatelistener = l;
		ifstop = false;
		// If the old thread has not yet cleared th, start only swaps the listener and resets
		// ifstop, so the existing loop keeps running, or starts again as it ends.
		if(th == null){
			th = new Thread(run);
			th.start();
		}
	}
	
	public void stop(){
		ifstop = true;
	}
	
}
