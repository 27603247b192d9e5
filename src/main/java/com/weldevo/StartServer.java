/*
 * Starts BridgeService, then on a background thread initialises the native PPPP layer with a fixed
 * string, waits two seconds and posts to mHandler, which calls onStartServer.back(). Field
 * initialisers run before the constructor body, so run and mHandler exist when the thread starts.
 * The callback fires only if the init and the wait throw nothing, because exceptions are
 * swallowed.
 */
package com.weldevo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import vstc2.nativecaller.NativeCaller;

public class StartServer {
	onStartServerInterface onStartServer = null;
	Context context = null;
	public StartServer(Context context,onStartServerInterface onStartServer){
		this.context = context;
		this.onStartServer = onStartServer;
		Intent intent = new Intent();  
		intent.setClass(context, BridgeService.class);  
		context.startService(intent);
		new Thread(run).start();
	}
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			onStartServer.back();
		};
	};
	Runnable run = new Runnable(){
		public void run() {
			try {
				NativeCaller.PPPPInitialOther("ADCBBFAOPPJAHGJGBBGLFLAGDBJJHNJGGMBFBKHIBBNKOKLDHOBHCBOEHOKJJJKJBPMFLGCPPJMJAPDOIPNL"); 
				// A fixed two-second wait comes before reporting ready; no result from the init
				// call is checked.
				Thread.sleep(2000);
				Message msg = new Message();  
				mHandler.sendMessage(msg);
			} catch (Exception e) {
			}
		}
	};
	public static interface onStartServerInterface{
		public void back();
	}
}
