/*
 * Shows OneInfo records in a plain ListView, filtered by selecttype, where -1 means all.
 * initOnelist re-queries through trySelect and installs a new adapter. Adding a record resets the
 * filter and picking a category sets it, and both rebuild the list. Tapping a row's switch sends
 * the opposite of the record's stored state to its server while D.load shows. On a non-empty
 * reply, OnSendList stores the new state in the button's tag and redraws it, and it always
 * dismisses the loader.
 */
package com.belnofen;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calveno.Anim;
import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.dalmenia.smart.R;
import com.beldador.Spinfo;
import com.beldador.SpinnerDialog;
import com.sql.Sqlone;

import java.util.ArrayList;

public class One_main1 {
	public ListView onelist = null;
	public Context context = null;
	ArrayList<OneInfo> oneinfo=null;
	public int selecttype=-1;

	public Button[] but=new Button[4];
	public int[] butid=new int[]{R.id.button1,R.id.button2,R.id.button3,R.id.button4};
	
	public View getView(Context context) {
		this.context = context;
		View v = View.inflate(context, R.layout.one_main, null);
		onelist = (ListView) v.findViewById(R.id.listView1);
		onelist.setDivider(null);
		// initButton returns this so the calls chain.
		initButton(v).initOnelist();
		return v;
	}

	public One_main1 initButton(View v){
		for (int i = 0; i < but.length; i++) {
			Button bu=(Button) v.findViewById(butid[i]);
			// ButClick switches on this index, not the view id; index 3 has no action.
			bu.setOnClickListener(new ButClick(i));
		}
		return this;
	}
	
	public One_main1 initOnelist() {
		oneinfo = trySelect(); // 尝试查询
		// Each call makes a new adapter over the fresh list and replays the layout animation.
		onelist.setAdapter(new oneinfoAdapter(context));
		onelist.setLayoutAnimation(Anim.getAnimControl());
		return this;
	}

	class oneinfoAdapter extends BaseAdapter {

		Context context = null;

		public oneinfoAdapter(Context context) {
			super();
			this.context = context;
		}

		@Override
		public int getCount() {
			// Reads the oneinfo field at call time, so initOnelist must assign it before setting
			// the adapter.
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
		public View getView(int position, View v, ViewGroup arg2) {
			OneInfo info = oneinfo.get(position);

			if (v == null) {
				// Recycled rows are rebound in full, including a new click listener.
				v = View.inflate(context, R.layout.one_main_onelist_item_lock, null);
			}
			Button but = (Button) v.findViewById(R.id.button1);
			// info.imgid must be a valid index into D.oneimgs.
			but.setBackgroundResource(D.oneimgs[info.imgid]);
			Button but2 = (Button) v.findViewById(R.id.button2);
			// The tag is the same object held in oneinfo, so state changed on it by OnSendList
			// survives rebinding.
			but2.setTag(info);
			but2.setBackgroundResource(info.ifopen ? R.drawable.but_on : R.drawable.but_off);
			but2.setOnClickListener(new onOffclick(position));

			TextView title = (TextView) v.findViewById(R.id.textView1);
			title.setText(info.name);
			title.setTextColor(Color.BLACK);
			return v;
		}

	}

	/**
	 * 尝试查询
	 */
	public ArrayList<OneInfo> trySelect() {
		//没有选择直接查询全部
		if (selecttype == -1) {
			return Sqlone.getAll();
		} else {
			return Sqlone.getOneType(selecttype);
		}
	}

	class onOffclick implements Button.OnClickListener {
		int position = -1;

		public onOffclick(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			OneInfo one = (OneInfo) v.getTag();
			// Only records with mtype 0 toggle, and only while D.sermap is non-empty; with no
			// matching server, no command is sent and the loader is not shown.
			if (one.mtype == 0) {
				if (D.sermap.size() > 0) {
					String open = "1" + one.mport;
					String close = "2" + one.mport;
					// An open record with port 5 sends "25"; a closed one sends "15".
					String ajx = one.ifopen ? close : open;
					for (SerInfo info : D.sermap) {
						if (one.serid == info.id) {
							D.load.Show();
							new com.garmeren.Send(v, info, ajx, new OnSendList());
							break;
						}
					}
				}
			}
		}
	}

	class oneTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			OneInfo one = (OneInfo) v.getTag();
			int m = event.getAction();
			// Press sends open and release or cancel sends close, with the image following; true
			// is returned so the release arrives.
			if (m == MotionEvent.ACTION_DOWN) {
				String open = "1" + one.mport;
				for (SerInfo info : D.sermap) {
					if (one.serid == info.id) {
						new com.garmeren.Send(v, info, open, new OnSendList());
						break;
					}
				}
				v.setBackgroundResource(R.drawable.but_on);
			}
			if (m == MotionEvent.ACTION_UP || m == MotionEvent.ACTION_CANCEL) {
				String close = "2" + one.mport;
				for (SerInfo info : D.sermap) {
					if (one.serid == info.id) {
						new com.garmeren.Send(v, info, close, new OnSendList());
						break;
					}
				}
				v.setBackgroundResource(R.drawable.but_off);
				return true;
			}
			return true;
		}
	}

	class OnSendList implements com.garmeren.Send.OnsendListener {
		@Override
		public void backmsg(SerInfo info, View v, String ajx) {
			if (!info.text.equals("")) {
				OneInfo oneinfo = (OneInfo) v.getTag();
				// A command beginning with 1 opened the port; the tag keeps that state for the
				// next tap.
				oneinfo.ifopen = ajx.startsWith("1");
				v.setBackgroundResource(oneinfo.ifopen ? R.drawable.but_on : R.drawable.but_off);
			}
			// Runs on every reply, so the loader opened in onOffclick closes on failure too.
			D.load.dismiss();
		}
	}
	
	class ButClick implements View.OnClickListener {
		int m = -1;

		public ButClick(int m) {
			this.m = m;
		}

		@Override
		public void onClick(View v) {
			switch (m) {
			case 0:
				D.mMenu.mtoggle();
				break;
			case 1:
				new One_add_dialog(v.getContext(), new addBack()).show();
				break;
				
			case 2:// 分类
				// The category names come from R.array.select; the chosen Spinfo id becomes the
				// filter.
				String[] selects = context.getResources().getStringArray(R.array.select);
				new SpinnerDialog(v.getContext(), Spinfo.toSelect(selects), new SpinnerBack()).show();
				break;
			default:
				break;
			}
		}
	}
	
	class addBack implements One_add_dialog.backOneInfolistener {
		@Override
		public void back(OneInfo info) {
			Sqlone.add(info);
			// The filter is cleared so the new record is in view.
			selecttype = -1;
			initOnelist();
		}
	}

	class SpinnerBack implements SpinnerDialog.OnCustomDialogListener {
		@Override
		public void back(Spinfo info) {
			selecttype = info.id;
			initOnelist();
		}
	}

}
