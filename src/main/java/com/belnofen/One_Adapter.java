/*
 * Binds a list of OneInfo rows to list items, each with an icon button, a name and an on/off
 * button. The row's OneInfo is kept as the item view's tag, and the click handlers read it back
 * from that tag when clicked, so a recycled view acts on the row it currently shows. Tapping
 * on/off finds the row's host in D.sermap by serid, shows D.load and sends an open or close
 * command through Send; the Send callback redraws the row and hides D.load. Tapping the icon opens
 * One_click_dialog, whose callback rebuilds the list from Sqlone.getAll().
 */
package com.belnofen;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmeren.Send;
import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.dalmenia.smart.R;
import com.sql.Sqlone;
import com.melvelia.MyToast;

import java.util.ArrayList;

public class One_Adapter extends BaseAdapter{
	
	public Context context=null;
	public ArrayList<OneInfo> oneinfo=null;
	
	public One_Adapter(Context context,ArrayList<OneInfo> oneinfo){
		this.context=context;
		this.oneinfo = oneinfo;
	}
	
	
	@Override
	public int getCount() {
		return oneinfo.size();
	}

	@Override
	public Object getItem(int position) {
		return oneinfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		OneInfo info = oneinfo.get(position);
		
		if(v==null){
			v=View.inflate(context, R.layout.one_main_onelist_item_lock, null);
		}
		// The tag must be reset on every bind, recycled views included, because onOffclick and its
		// Send callback take the OneInfo from this tag rather than from position.
		v.setTag(info);
		
		Button img = (Button) v.findViewById(R.id.button1);
		// imgid indexes D.oneimgs, so it must lie within that array's bounds.
		img.setBackgroundResource(D.oneimgs[info.imgid]);
		img.setOnClickListener(new showClickDialog(info));
		
		TextView text = (TextView) v.findViewById(R.id.textView1);
		text.setText(info.name);
		text.setTextColor(Color.BLACK);
		Button offon = (Button) v.findViewById(R.id.button2);
		offon.setBackgroundResource(info.ifopen ? R.drawable.but_on : R.drawable.but_off);
		offon.setOnClickListener(new onOffclick(position, v));
		return v;
	}
	
	
	/**
	 * 开关按钮点击，向所属主机发送开或关指令
	 */
	class onOffclick implements View.OnClickListener{
		
		int position = -1;
		View groupv = null;
		
		public onOffclick(int position,View v){
			groupv = v;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			OneInfo one = (OneInfo)groupv.getTag();
			// With no connected host of the device in D.sermap, only a toast is shown and no
			// loading dialog appears.
			if(D.sermap.size() > 0){
				// The command is a one-digit action followed by the port: for mport 3, open is
				// "13" and close is "23"; a row whose ifopen is true sends the close form.
				String open = "1" + one.mport;
				String close = "2" + one.mport;
				String ajx = one.ifopen ? close : open;
				// Only the first host whose id equals the row's serid is used; the loading dialog
				// shown here is dismissed in OnSendList.backmsg.
				for(SerInfo info : D.sermap){
					if(one.serid == info.id){
						 D.load.Show();
						 new Send(groupv,info,ajx,new OnSendList());
						 return;
					}
				}
			}
			MyToast.show(v.getContext(),"设备不在线");
			
		}
		
		class OnSendList implements Send.OnsendListener
		{
			@Override
			public void backmsg(SerInfo serinfo,View v,String ajx) {
				// Both buttons are redrawn from the OneInfo tagged on v only when serinfo.text is
				// non-empty; D.load is dismissed in either case, so the loading dialog does not
				// stay open.
				if(!serinfo.text.equals("")){
					OneInfo oneinfo = (OneInfo) v.getTag();
					Button img = (Button) v.findViewById(R.id.button1);
					img.setBackgroundResource(D.oneimgs[oneinfo.imgid]);
					Button bu = (Button) v.findViewById(R.id.button2);
					bu.setBackgroundResource(oneinfo.ifopen ? R.drawable.but_on : R.drawable.but_off);
				}
				D.load.dismiss();
			}
				
		}
		
	}
	
	
	/**
	 * Press-and-hold control: a touch-down sends the open command and shows the pressed icon and
	 * progress bar, and a touch-up or cancel sends the close command and restores them; returning
	 * true consumes the whole gesture.
	 */
	class onoffTouch implements View.OnTouchListener{
		
		int position = -1;
		View groupv = null;
		
		public onoffTouch(int position,View v){
			this.position = position;
			groupv = v;
		}
		
		@Override
		public boolean onTouch(View my, MotionEvent event) {
			OneInfo one = (OneInfo)groupv.getTag();
			Button img = (Button) groupv.findViewById(R.id.button1);
			ProgressBar bar = (ProgressBar)groupv.findViewById(R.id.progressBar1);
			
			int m = event.getAction();
			if(m == MotionEvent.ACTION_DOWN){
				
				String open = "1" + one.mport;
					// Unlike onOffclick, no toast is shown when no matching host is found, and the
					// icon and progress bar still change.
					for(SerInfo info : D.sermap){
						if(one.serid == info.id){
							new Send(groupv, info, open,new OnSendList());
							break;
						}
					}
				img.setBackgroundResource(D.oneimgsdown[one.imgid]);
				bar.setVisibility(View.VISIBLE);
			}
			
			if(m == MotionEvent.ACTION_UP || m == MotionEvent.ACTION_CANCEL){
				
				String close = "2"+one.mport;
					for(SerInfo info : D.sermap){
						if(one.serid == info.id){
							new Send(groupv, info, close,new OnSendList());
							break;
						}
					}
				img.setBackgroundResource(D.oneimgs[one.imgid]);
				bar.setVisibility(View.GONE);
			}
			return true;
		}
			
			class OnSendList implements Send.OnsendListener
			{
				@Override
				public void backmsg(SerInfo serinfo,View v,String ajx) {
						
					}
			}
		
	}

	
	class showClickDialog implements View.OnClickListener{

		OneInfo info = null;
		
		public showClickDialog(OneInfo info){
			this.info = info;
		}
		
		@Override
		public void onClick(View v) {
			One_click_dialog dialog = new One_click_dialog(v.getContext(),info,new myback());
			dialog.show();
		}
		
		class myback implements One_click_dialog.backOneInfolistener{
			@Override
			public void back(OneInfo info) {
				// After the dialog reports back, the whole list is reread from the database and a
				// fresh adapter replaces this one, rather than oneinfo being updated in place.
				One_main.onelist.setAdapter(new One_Adapter(context, Sqlone.getAll()));
			}
			
		}
		
	}
	
}
