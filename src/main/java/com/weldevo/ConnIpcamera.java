/*
 * Starts a camera connection through the native PPPP layer and relays its status reports to one
 * registered callback. Conn registers this object with BridgeService, calls NativeCaller.Init and
 * starts connPPPP on a new thread, which waits 100 ms and then calls StartPPPP with the id, user
 * and password read from D. Each BSMsgNotifyData call is posted to connHandler, which passes its
 * param to connback.back as a status, so setInterface must be called before any notification
 * arrives.
 */
package com.weldevo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.landerex.D;

import vstc2.nativecaller.NativeCaller;

public class ConnIpcamera implements BridgeService.IpcamClientInterface{
	private int option = 65535;
	private int CameraType = 1;
	onConnCameraInterface connback = null;
	Runnable connPPPP = new Runnable(){
		public void run() {
			try {
				// Any exception, including an interrupt during the wait, is swallowed, so a failed
				// start produces no callback from here.
				Thread.sleep(100);
				NativeCaller.StartPPPP(D.id, D.user, D.pwd,1,"");
			} catch (Exception e) {
			}
		}
	};
	private Handler connHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			int status = bd.getInt("status");
			// connback must already be set, or this throws NullPointerException on the handler's
			// thread.
			connback.back(status);
		}
	};
	public ConnIpcamera(){
		
	}
	public void setInterface(onConnCameraInterface connback){
		this.connback = connback;
	}
	public void Conn(String id,String user,String pwd){
		Intent in = new Intent();
		// 65535 marks the option as unset; the first Conn replaces it with 1.
		if (option == 65535) {
			option = 1;
		}
		in.putExtra("camera_option", option);
		in.putExtra("cameraid", id);
		in.putExtra("camera_user",user);
		in.putExtra("camera_pwd", pwd);
		in.putExtra("camera_type", CameraType);
		BridgeService.setIpcamClientInterface(this);
		NativeCaller.Init();
		new Thread(connPPPP).start();
	}
	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		Bundle bd = new Bundle();
		Message msg = connHandler.obtainMessage();
		// The type goes into what, but connHandler reads only status, so every type reaches back()
		// the same way.
		msg.what = type;
		bd.putInt("status", param);
		bd.putString("id", did);
		msg.setData(bd);
		connHandler.sendMessage(msg);
	}
	public static interface onConnCameraInterface{
		public void back(int status);
	}
	@Override
	public void BSSnapshotNotify(String did, byte[] bImage , int len) {}
	@Override
	public void callBackUserParams( String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) { }
	@Override
	public void CameraStatus(String did, int status) {}
}
