/*
 * Builds the main screen: a grid of scene entries read from Sqlpro, and a video area that MyRender
 * draws on a GLSurfaceView. Tapping play either connects through D.connipcamera, whose status
 * reports arrive in connBack, or, once D.status is 2, starts the live stream directly. Frames
 * arrive in callBaceVideoData, are packed into a Bundle and posted to playHandler, which hides the
 * loading widgets and passes the frame to the renderer. getView must run first, because it creates
 * the widgets that the handler and callbacks use and registers both callbacks.
 */
package com.pelrolix;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.info.ProInfo;
import com.weldevo.BridgeService;
import com.weldevo.ConnIpcamera;
import com.weldevo.MyRender;
import com.pro.Pro_StartDialog;
import com.landerex.AllBack;
import com.landerex.D;
import com.dalmenia.smart.R;
import com.sql.Sqlpro;

import java.util.ArrayList;

import vstc2.nativecaller.NativeCaller;

public class Login_main implements BridgeService.PlayInterface {
	private GridView gv = null;
	private Context context = null;
	public Button butplay = null;
	public GLSurfaceView playSurface = null;
	public MyRender myRender = null;
	public TextView playtext = null;
	public ProgressBar playbar = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so view
	 * changes and writeSample run there and not on the thread that delivers frames.
	 */
	private Handler playHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			// Each frame reapplies the switch from loading text, spinner and play button to the
			// visible surface.
			playtext.setVisibility(View.INVISIBLE);
			playbar.setVisibility(View.INVISIBLE);
			butplay.setVisibility(View.INVISIBLE);
			playSurface.setVisibility(View.VISIBLE);
			myRender.writeSample(bd.getByteArray("videobuf"), bd.getInt("width"), bd.getInt("height"));
		}
	};
	
	public View getView(Context context){
		this.context = context;
		D.load.dismiss();
		View v = View.inflate(context, R.layout.login_main, null);
		butplay = (Button) v.findViewById(R.id.button1);
		butplay.setOnClickListener(new PlayClick());
		Button back = (Button) v.findViewById(R.id.button2);
		back.setOnClickListener(new AllBack());
		setGridview(v);
		initplaySurface(v);
		// Both registrations happen here, before any PlayClick can start a connection whose
		// callbacks need them.
		BridgeService.setPlayInterface(this);
		D.connipcamera.setInterface(new connBack());
		return v;
	}
	private void initplaySurface(View v){
		playtext = (TextView) v.findViewById(R.id.textView1);
		playbar = (ProgressBar) v.findViewById(R.id.progressBar1);
		playtext.setVisibility(View.INVISIBLE);
		playtext.setTextColor(Color.BLACK);
		playbar.setVisibility(View.INVISIBLE);
		playSurface = (GLSurfaceView) v.findViewById(R.id.mysurfaceview);
		myRender= new MyRender(playSurface);
		// The surface stays hidden until playHandler receives the first frame.
		playSurface.setVisibility(View.INVISIBLE);
		playSurface.setRenderer(myRender);
	}
	class PlayClick implements View.OnClickListener{
		public void onClick(View v) {
			playtext.setVisibility(View.VISIBLE);
			playbar.setVisibility(View.VISIBLE);
			butplay.setVisibility(View.INVISIBLE);
			// Status 2 is the only value connBack treats as ready; any other stored value,
			// including a failure above 2, triggers a fresh connect.
			if(D.status!=2){
				D.connipcamera.Conn(D.id, D.user, D.pwd);
			}else{
				Play();
			}
		}
	}
	public void Play(){
		playtext.setText("视频加载中");
		// The stream is stopped before it is started, so a repeat tap begins a new stream.
		NativeCaller.StopPPPPLivestream(D.id);
		NativeCaller.StartPPPPLivestream(D.id, 10, 1);
	}
	

	class connBack implements ConnIpcamera.onConnCameraInterface{
		@Override
		public void back(int status) {
			// 0 and 1 only change the text, 2 is stored and starts playback, anything above 2 is
			// stored and re-shows the play button, and negative values do nothing.
			if(status==0){
				playtext.setText("正在连接");
			}else if(status==1){
				playtext.setText("连接成功");
			}else if(status==2){
				D.status = status;
				Play();
			}else if(status>2){
				D.status = status;
				playbar.setVisibility(View.INVISIBLE);
				butplay.setVisibility(View.VISIBLE);
				playtext.setText("连接失败");
			}
		}
	}
	@Override
	public void callBaceVideoData(byte[] videobuf, int h264Data, int len, int width, int height) {
		// No view is touched here; the frame and its sizes go into a Bundle that playHandler reads
		// on its own looper.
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
	
	@Override
	public void callBackMessageNotify(String did, int msgType, int param) {
		
	}
	@Override
	public void callBackAudioData(byte[] pcm, int len) {
		
	}
	@Override
	public void callBackH264Data(byte[] h264, int type, int size) {
		
	}
	@Override
	public void callBackCameraParamNotify(String did, int resolution,int brightness, int contrast, int hue, int saturation, int flip) {
		
	}
	public void setGridview(View v){
		gv = (GridView) v.findViewById(R.id.gridView1);
		// Sqlpro.getAll() supplies the rows; the adapter keeps this list and reads it by position.
		ArrayList<ProInfo> proinfo = Sqlpro.getAll();
		gv.setAdapter(new proinfoAdapter(context,proinfo));
	}
	class proinfoAdapter extends BaseAdapter{
		ArrayList<ProInfo> proinfo = null;
		Context context = null;
		public proinfoAdapter(Context context,ArrayList<ProInfo> proinfo){
			this.context = context;
			this.proinfo = proinfo;
		}
		@Override
		public int getCount() {
			return proinfo.size();
		}
		@Override
		public Object getItem(int position) {
			return proinfo.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Rows are recycled, so the tag, background and listener are set again on every bind
			// to match the row's current ProInfo.
			if(v==null){
				v = View.inflate(this.context,R.layout.login_main_prolist_item, null);
			}
			ProInfo info = proinfo.get(position);
			Button but = (Button) v.findViewById(R.id.button1);
			but.setTag(info);
			// D.proimgs is indexed by grid position, so it needs at least as many entries as there
			// are ProInfo rows.
			but.setBackgroundResource(D.proimgs[position]);
			but.setOnClickListener(new itemClick());
			TextView text =(TextView) v.findViewById(R.id.textView1);
			text.setText(info.name);
			text.setTextColor(Color.BLACK);
			return v;
		}
		class itemClick implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				ProInfo info = (ProInfo)v.getTag();
				// Each tap opens a new Pro_StartDialog for the ProInfo stored in the tapped
				// button's tag.
				new Pro_StartDialog(context).Show(info);
			}
		}
	}
}
