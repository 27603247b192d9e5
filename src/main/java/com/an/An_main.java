/*
 * Builds the live camera screen and drives its connect-then-play flow. getView wires the GL
 * surface and callbacks first, then sets up the widgets and calls butplay at once. butplay either
 * starts a connection through D.connipcamera, whose connBack reports progress and calls Play on
 * status 2, or plays at once when D.status is already 2. Frames arrive through callBaceVideoData,
 * are packed into a Bundle and posted to playHandler, which swaps the progress widgets for the
 * surface and hands each frame to MyRender. Three tab buttons swap the middle panel between the
 * PTZ, control and settings views.
 */
package com.an;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.info.IpcaInfo;
import com.weldevo.BridgeService;
import com.weldevo.ConnIpcamera;
import com.weldevo.MyRender;
import com.landerex.D;
import com.dalmenia.smart.R;

import vstc2.nativecaller.NativeCaller;

public class An_main implements BridgeService.PlayInterface {
	public GLSurfaceView playSurface = null;
	public MyRender myRender = null;
	public ProgressBar playbar = null;
	public TextView playtext = null;
	public RelativeLayout midlay = null;
	/**
	 * bu[i] is found from buid[i], and i is also the buClick index, so button3, button4 and
	 * button5 map to switch cases 0, 1 and 2.
	 */
	private Button[] bu = new Button[3];
	int[] buid = { R.id.button3, R.id.button4, R.id.button5 };
	private Button back = null;
	private Button play = null;

	public View getView(Context context) {
		View v = View.inflate(context, R.layout.an_main, null);
		// initCarmera must run first so the renderer and connBack are registered before butplay in
		// initView starts a connection.
		initCarmera(v);
		initView(v);
		return v;
	}

	private void initView(View v) {
		midlay = (RelativeLayout)v.findViewById(R.id.relativeLayout3);
		playbar = (ProgressBar) v.findViewById(R.id.progressBar1);
		// Progress bar and text stay hidden until butplay shows them.
		playbar.setVisibility(View.INVISIBLE);
		playtext = (TextView) v.findViewById(R.id.textView1);
		playtext.setVisibility(View.INVISIBLE);
		playtext.setTextColor(Color.BLACK);
		back = (Button) v.findViewById(R.id.button1);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				D.mMenu.mtoggle();
			}
		});
		play = (Button) v.findViewById(R.id.button2);
		play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				butplay();
			}
		});
		for (int i = 0; i < bu.length; i++) {
			bu[i] = (Button) v.findViewById(buid[i]);
			bu[i].setOnClickListener(new buClick(i));
		}
		// Connecting starts as soon as the view is built, and the middle panel then defaults to
		// the control view.
		butplay();
		midlay.removeAllViews();
		midlay.addView(new An_control().getView(v.getContext()));
	}

	/**
	 * Shows progress and hides the play button while a connection or stream start is pending;
	 * status 2 skips the reconnect and starts the stream directly.
	 */
	public void butplay() {
		playtext.setVisibility(View.VISIBLE);
		playbar.setVisibility(View.VISIBLE);
		play.setVisibility(View.INVISIBLE);
		if(D.status!=2)
		D.connipcamera.Conn(D.id, D.user, D.pwd);
		else
		Play();
	}

	public void initCarmera(View v) {
		playSurface = (GLSurfaceView) v.findViewById(R.id.mysurfaceview);
		myRender = new MyRender(playSurface);
		playSurface.setVisibility(View.INVISIBLE);
		playSurface.setRenderer(myRender);
		BridgeService.setPlayInterface(this);
		D.connipcamera.setInterface(new connBack());
	}

	/**
	 * The stream for D.id is stopped before being started, so calling Play again restarts it
	 * rather than opening a second one.
	 */
	public void Play() {
		playtext.setText("视频加载中");
		 NativeCaller.StopPPPPLivestream(D.id);
		 NativeCaller.StartPPPPLivestream(D.id, 10, 1);
	}

	/**
	 * The remaining bridge callbacks are required by the interface; these events are ignored here.
	 */
	@Override
	public void callBackMessageNotify(String did, int msgType, int param) {
	}

	@Override
	public void callBackH264Data(byte[] h264, int type, int size) {
	}

	@Override
	public void callBackAudioData(byte[] pcm, int len) {
	}

	@Override
	public void callBackCameraParamNotify(String did, int resolution, int brightness,
			int contrast, int hue, int saturation, int flip) {
	}

	/**
	 * A Handler made with no arguments uses the Looper of the thread that creates An_main, so view
	 * changes for each frame run there rather than on the bridge's calling thread.
	 */
	private Handler playHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			playtext.setVisibility(View.INVISIBLE);
			playbar.setVisibility(View.INVISIBLE);
			play.setVisibility(View.INVISIBLE);
			playSurface.setVisibility(View.VISIBLE);
			// Only the buffer, width and height are read back; every frame repeats the visibility
			// switch, which matters only on the first.
			myRender.writeSample(bd.getByteArray("videobuf"), bd.getInt("width"),
					bd.getInt("height"));
		}
	};

	@Override
	public void callBaceVideoData(byte[] videobuf, int h264Data, int len,
			int width, int height) {
		// Called by the bridge for each decoded frame; the data is copied into a Bundle so the
		// handler can render it later.
		Message msg = playHandler.obtainMessage();
		Bundle bd = new Bundle();
		bd.putByteArray("videobuf", videobuf);
		bd.putInt("h264Data", h264Data);
		bd.putInt("len", len);
		bd.putInt("width", width);
		bd.putInt("height", height);
		msg.setData(bd);
		playHandler.sendMessage(msg);
	}

	/**
	 * The clicked panel replaces the middle layout, the other two buttons get button_text and the
	 * clicked one gets button_textdown; for example, item 2 shows An_set and resets bu[0] and
	 * bu[1].
	 */
	class buClick implements OnClickListener {
		int item = -1;

		public buClick(int i) {
			item = i;
		}

		@Override
		public void onClick(View v) {
			switch (item) {
			case 0:
				midlay.removeAllViews();
				// A fresh IpcaInfo is built from D.id, D.user and D.pwd each time the PTZ tab is
				// opened.
				midlay.addView(new An_ptz().getView(v.getContext(),new IpcaInfo(D.id, D.user, D.pwd)));
				bu[1].setBackgroundResource(R.drawable.button_text);
				bu[2].setBackgroundResource(R.drawable.button_text);
				break;
			case 1:
				midlay.removeAllViews();
				midlay.addView(new An_control().getView(v.getContext()));
				bu[0].setBackgroundResource(R.drawable.button_text);
				bu[2].setBackgroundResource(R.drawable.button_text);
				break;
			case 2:
				midlay.removeAllViews();
				midlay.addView(new An_set().getView(v.getContext()));
				bu[0].setBackgroundResource(R.drawable.button_text);
				bu[1].setBackgroundResource(R.drawable.button_text);
				break;
			default:
				break;
			}
			// item is always 0 to 2 as set by the loop in initView, so this index stays in range.
			bu[item].setBackgroundResource(R.drawable.button_textdown);
		}

	}

	/**
	 * Status 0 and 1 only change the text, 2 starts playback, and any value above 2 is treated as
	 * failure; negative values are ignored.
	 */
	class connBack implements ConnIpcamera.onConnCameraInterface {

		@Override
		public void back(int status) {
			if (status == 0) {
				playtext.setText("正在连接");
			} else if (status == 1) {
				playtext.setText("连接成功");
			} else if (status == 2) {
				// Status 2 is stored in D.status, so later butplay calls skip the reconnect and
				// play directly, until a failure is stored over it.
				D.status = status;
				Play();
			} else if (status > 2) {
				// On failure the play button reappears, and because D.status is not 2 a retry
				// through butplay reconnects.
				D.status = status;
				playbar.setVisibility(View.INVISIBLE);
				play.setVisibility(View.VISIBLE);
				playtext.setText("连接失败");
			}

		}

	}
}
