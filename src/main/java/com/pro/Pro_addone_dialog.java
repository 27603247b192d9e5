/*
 * Lets the user tick devices to add to a scheme. initList reads the scheme's current devices and
 * all type-0 devices, drops the ones already in the scheme, and sizes ifselect to the rows that
 * remain. The list adapter and the three buttons share ifselect by row position: row buttons flip
 * one flag, select-all and clear set every flag and rebuild the list, and save gathers the ticked
 * rows. Save passes them and the scheme to the listener before the dialog closes.
 */
package com.pro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.info.OneInfo;
import com.info.ProInfo;
import com.landerex.D;
import com.dalmenia.smart.R;
import com.sql.Sqlone;
import com.sql.Sqlprolist;

import java.util.ArrayList;

/**
 * 加载设备方案的listview
 *
 * Dialog that lists type-0 devices not yet in the given scheme and hands the ticked ones back
 * through the listener.
 */
public class Pro_addone_dialog extends Dialog {

	/**
	 * 设备列表
	 */
	public ListView onelist = null;
	Context context = null;
	ProInfo proinfo = null;
	/**
	 * One tick flag per row of oneinfotypelist; getView and allClick index both with the same
	 * position, so the two must stay the same length.
	 */
	boolean[] ifselect = null;

	ArrayList<OneInfo> oneinfotypelist = null;
	OnaddoneBackListener listener = null;

	public Pro_addone_dialog(Context context, OnaddoneBackListener listener,
			ProInfo proinfo) {
		super(context);
		// The title feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.pro_addone_dialog);
		this.getWindow().setBackgroundDrawableResource(R.color.transparent);
		this.context = context;
		this.listener = listener;
		this.proinfo = proinfo;
		// Both init methods return this so they chain; both need the content view set above.
		initText().initList();
	}

	public void close(){
		dismiss();
	}

	public Pro_addone_dialog initText() {
		TextView title = (TextView) findViewById(R.id.textView1);
		title.setText(proinfo.name);
		Button all = (Button) findViewById(R.id.button1);
		Button alloff = (Button) findViewById(R.id.button2);
		Button save = (Button) findViewById(R.id.button3);
		all.setOnClickListener(new allClick(0));
		alloff.setOnClickListener(new allClick(1));
		save.setOnClickListener(new allClick(2));
		return this;
	}

	public Pro_addone_dialog initList() {
		onelist = (ListView) findViewById(R.id.listView1);
		onelist.setDivider(null);
		ArrayList<OneInfo> oneinfolist = Sqlprolist.getProItemone(proinfo.id);
		oneinfotypelist = Sqlone.getOneType(0);
		// --移除已经存在列表中的数据
		for (OneInfo info : oneinfolist) {
			for (int i = 0; i < oneinfotypelist.size(); i++) {
				if (oneinfotypelist.get(i).id == info.id) {
					oneinfotypelist.remove(i);
				}
			}
		}

		// Sized after filtering so flags line up with the shown rows; all start unticked.
		ifselect = new boolean[oneinfotypelist.size()];
		onelist.setAdapter(new oneinfoAdapter(context, oneinfotypelist,
				proinfo.id));
		return this;
	}

	/**
	 * A new adapter makes every row redraw from ifselect, which is how select-all and clear become
	 * visible.
	 */
	public void updateList(ArrayList<OneInfo> oneinfotypelist) {
		onelist.setAdapter(new oneinfoAdapter(context, oneinfotypelist,
				proinfo.id));
	}

	class oneinfoAdapter extends BaseAdapter {

		Context context = null;
		ArrayList<OneInfo> oneinfo = null;
		int proid = -1;

		public oneinfoAdapter(Context context, ArrayList<OneInfo> info, int proid) {
			this.context = context;
			oneinfo = info;
			this.proid = proid;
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
		public View getView(final int position, View v, ViewGroup parent) {
			// Views are reused when given; every field is set below so a reused row shows the
			// current entry.
			if (v == null) {

				v = View.inflate(context, R.layout.pro_addone_dialog_listitem,
						null);
			}
			OneInfo info = oneinfo.get(position);
			// ========设置背景
			// --按钮1
			Button bu1 = (Button) v.findViewById(R.id.button1);
			bu1.setBackgroundResource(D.oneimgs[info.imgid]);
			// --按钮2
			TextView text = (TextView) v.findViewById(R.id.textView1);
			text.setText(info.name);
			text.setTextColor(Color.BLACK);
			Button bu2 = (Button) v.findViewById(R.id.button2);
			bu2.setTag(info);
			bu2.setBackgroundResource(ifselect[position] ? R.drawable.but_radio_on
					: R.drawable.but_radio_off);
			// A new listener per bind ties the click to this row's position, not to the row the
			// view was first made for.
			bu2.setOnClickListener(new selectClick(position));
			return v;
		}

		class selectClick implements View.OnClickListener {
			int position = -1;

			public selectClick(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Flips just one flag and repaints just this button, without rebuilding the list.
				ifselect[position] = !ifselect[position];
				v.setBackgroundResource(ifselect[position] ? R.drawable.but_radio_on
						: R.drawable.but_radio_off);

			}

		}

	}

	class allClick implements View.OnClickListener {
		int type = -1;

		/**
		 * 
		 * @param type
		 *            0,全选；1，全部取消；2，保存
		 */
		public allClick(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (type) {
			case 0:
				for (int i = 0; i < ifselect.length; i++) {
					ifselect[i] = true;
				}
				updateList(oneinfotypelist);
				break;
			case 1:
				for (int i = 0; i < ifselect.length; i++) {
					ifselect[i] = false;
				}
				updateList(oneinfotypelist);
				break;
			case 2:
				// Keeps list order; e.g. flags [true, false, true] pass entries 0 and 2.
				ArrayList<OneInfo> one = new ArrayList<OneInfo>();
				for (int i = 0; i < ifselect.length; i++) {
					if (ifselect[i]) {
						one.add(oneinfotypelist.get(i));
					}

				}
				// The listener is called even with nothing ticked; addoneBack in Pro_main shows a
				// toast for that case.
				listener.back(one, proinfo);

				close();
				break;
			}

		}
	}

	/**
	 * Receives the save result from the dialog.
	 */
	public interface OnaddoneBackListener {
		/**
		 * 
		 * @param oneinfo
		 *            选中的对象
		 * @param proinfo
		 *            要添加的方案
		 */
		public void back(ArrayList<OneInfo> oneinfo, ProInfo proinfo);
	}
}
