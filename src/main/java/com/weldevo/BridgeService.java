package com.weldevo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bridge from the camera layer (NativeCaller) to the pages: the camera layer hands its events to
 * the static methods here, and they go on to the interfaces that the pages register.
 */
public class BridgeService extends Service {
	/**
	 * Static, so the camera layer can call in without an instance. Only one listener of each kind
	 * is kept, and setting one replaces the last.
	 */
	private static IpcamClientInterface ipcamClientInterface = null;
	private static PlayInterface playInterface = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound.
		return null;
	}

	public static void setIpcamClientInterface(IpcamClientInterface ipcamClient) {
		ipcamClientInterface = ipcamClient;
	}

	public static void setPlayInterface(PlayInterface play) {
		playInterface = play;
	}

	/** A status message of the camera with id did. */
	public static void PPPPMsgNotify(String did, int type, int param) {
		// There is no null check, so an IpcamClientInterface must be set before the first status
		// message arrives.
		ipcamClientInterface.BSMsgNotifyData(did, type, param);
	}

	/** A video frame of the camera with id did. */
	public static void VideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height) {
		// The camera id did is dropped here; only the frame data reaches the PlayInterface, which
		// must already be set.
		playInterface.callBaceVideoData(videobuf, h264Data, len, width, height);
	}

	public static interface IpcamClientInterface {
		public void BSMsgNotifyData(String did, int type, int param);
		public void BSSnapshotNotify(String did, byte[] bImage, int len);
		public void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);
		public void CameraStatus(String did, int status);
	}

	public static interface PlayInterface {
		public void callBackMessageNotify(String did, int msgType, int param);
		public void callBackH264Data(byte[] h264, int type, int size);
		public void callBackAudioData(byte[] pcm, int len);
		public void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int hue, int saturation, int flip);
		public void callBaceVideoData(byte[] videobuf, int h264Data, int len, int width, int height);
	}
}
