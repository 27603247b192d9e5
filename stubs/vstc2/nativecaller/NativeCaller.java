package vstc2.nativecaller;

import android.util.Log;

import com.weldevo.BridgeService;

/**
 * Stand-in for the camera's native SDK (a device that can't be had here). It reports a camera as
 * online unless its id is empty, streams small grey YUV420 frames, and logs under the tag
 * "NativeCaller" what the camera would receive.
 */
public class NativeCaller {
	private static final String TAG = "NativeCaller";
	private static final int WIDTH = 16;
	private static final int HEIGHT = 12;
	private static Thread stream = null;

	public static void Init() {
	}

	public static void PPPPInitialOther(String server) {
	}

	/** Reports status 0 (connecting), then 2 (online), or 5 (failed) for an empty id. */
	public static void StartPPPP(String did, String user, String pwd, int type, String server) {
		BridgeService.PPPPMsgNotify(did, 0, 0);
		BridgeService.PPPPMsgNotify(did, 0, did.equals("") ? 5 : 2);
	}

	public static synchronized void StartPPPPLivestream(final String did, int streamid, int substream) {
		stream = new Thread() {
			public void run() {
				byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
				java.util.Arrays.fill(frame, (byte) 128);
				while (!isInterrupted()) {
					BridgeService.VideoData(did, frame, 0, frame.length, WIDTH, HEIGHT);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		stream.setDaemon(true);
		stream.start();
	}

	public static synchronized void StopPPPPLivestream(String did) {
		if (stream != null) {
			stream.interrupt();
			stream = null;
		}
	}

	public static void TransferMessage(String did, String cgi, int type) {
		Log.i(TAG, did + " " + cgi);
	}

	public static void PPPPPTZControl(String did, int command) {
		Log.i(TAG, did + " ptz " + command);
	}
}
