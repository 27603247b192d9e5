/*
 * Builds the scheme screen: a single-row grid of schemes whose width is set from their count, and
 * below it the devices of the selected scheme with each one's on/off setting. selectProinfo is the
 * shared state: tapping a scheme sets it, and the add, all-on, all-off, delete and refresh paths
 * all work on Sqlprolist rows for that scheme. updateOnelist re-reads the device list and rebuilds
 * it, and onselectOne marks the one row drawn expanded with server, type, port and a delete
 * button. getView must run first; setOneList comes before setProList because setProList calls
 * updateOnelist, which uses msg and linlayout.
 */
package com.pro;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calveno.Anim;
import com.info.OneInfo;
import com.info.ProInfo;
import com.info.ProListInfo;
import com.info.SerInfo;
import com.landerex.AllBack;
import com.landerex.D;
import com.landerex.S;
import com.dalmenia.smart.R;
import com.sql.Sqlpro;
import com.sql.Sqlprolist;
import com.sql.Sqlser;
import com.melvelia.MyToast;

import java.util.ArrayList;

/**
 * 方案的主窗体
 *
 * Screen listing schemes as a horizontal grid and the selected scheme's devices below it.
 */
public class Pro_main {

	/**
	 * 方案列表
	 */
	public GridView prolist = null;
	private Context context = null;
	/**
	 * 设备列表
	 */
	public ListView onelist = null;

	/**
	 * -1 means no row is expanded; reset on a scheme change and on delete so a stale position
	 * isn't expanded in a different list.
	 */
	public int onselectOne = -1;// 选中的设备行
	public ProInfo selectProinfo = null;// 选中的方案设置

	private TextView msg = null;// 提示没有添加
	private LinearLayout linlayout = null;

	public View getView(Context context) {
		this.context = context;
		View v = View.inflate(context, R.layout.pro_main, null);
		// setProList must stay last: it selects the first scheme and fills the device list through
		// views bound by setOneList.
		initButton(v).setOneList(v).setProList(v);
		return v;
	}

	public Pro_main initButton(View v) {
		Button back = (Button) v.findViewById(R.id.button1);
		back.setOnClickListener(new AllBack());
		Button add = (Button) v.findViewById(R.id.button2);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog reports back to addoneBack, which stores the picks under the scheme
				// and refreshes.
				new Pro_addone_dialog(v.getContext(), new addoneBack(),
						selectProinfo).show();
			}
		});
		Button allopen = (Button) v.findViewById(R.id.button3);
		Button allclose = (Button) v.findViewById(R.id.button4);
		allopen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes ifopen true for every device of the selected scheme, then re-reads the
				// list so the switches show it.
				ArrayList<OneInfo> oneinfo = Sqlprolist.getProItemone(selectProinfo.id);
				for (OneInfo one : oneinfo) {
					ProListInfo prolist = new ProListInfo();
					prolist.proid = selectProinfo.id;
					prolist.oneid = one.id;
					prolist.ifopen = true;
					Sqlprolist.updateProItemOne(prolist);
				}
				updateOnelist();
			}
		});
		allclose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same as all-on but writes false to every device of the scheme.
				ArrayList<OneInfo> oneinfo = Sqlprolist.getProItemone(selectProinfo.id);
				for (OneInfo one : oneinfo) {
					ProListInfo prolist = new ProListInfo();
					prolist.proid = selectProinfo.id;
					prolist.oneid = one.id;
					prolist.ifopen = false;
					Sqlprolist.updateProItemOne(prolist);
				}
				updateOnelist();
			}
		});

		return this;
	}

	/**
	 * One flag per scheme in grid order; a tap leaves exactly one true, and proinfoAdapter picks
	 * the pressed or normal image from it.
	 */
	boolean[] proifselect = null;// 是否被选中

	private Pro_main setProList(View v) {
		
		prolist = (GridView) v.findViewById(R.id.gridView1);
		ArrayList<ProInfo> proinfo = Sqlpro.getAll();
		proifselect = new boolean[proinfo.size()];
		// The first scheme starts highlighted, matching selectProinfo set below.
		proifselect[0] = true;
		
		// 设置GRIDVIEW
		int size = proinfo.size();
		int width = S.ps(context,R.drawable.por1).x;
		float density = D.density;
		// Grid width is count times (x + 4) times density, column width x times density; e.g. 3
		// schemes with x = 60 and density 2 give 384 and 120.
		int gridviewWidth = (int) (size * (width + 4) * density);
		int itemWidth = (int) (width * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		prolist.setLayoutParams(params); // 设置GridView布局参数,横向布局的关键
		prolist.setColumnWidth(itemWidth); // 设置列表项宽
		prolist.setHorizontalSpacing(0); // 设置列表项水平间距
		prolist.setStretchMode(GridView.NO_STRETCH);
		// One column per scheme with no stretch lays the grid out as a single horizontal row of
		// the width set above.
		prolist.setNumColumns(size); // 设置列数量=列表集合数
		
		prolist.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		prolist.setAdapter(new proinfoAdapter(context, proinfo));
		selectProinfo = proinfo.get(0);
		updateOnelist();
		return this;
	}

	/**
	 * Rebuilding the adapter redraws every scheme button from proifselect.
	 */
	public void updateProList() {
		ArrayList<ProInfo> proinfo = Sqlpro.getAll();
		prolist.setAdapter(new proinfoAdapter(context, proinfo));
	}

	private Pro_main setOneList(View v) {
		msg = (TextView) v.findViewById(R.id.textView2);
		msg.setVisibility(View.GONE);
		linlayout = (LinearLayout) v.findViewById(R.id.linearLayout1);
		linlayout.setVisibility(View.INVISIBLE);
		onelist = (ListView) v.findViewById(R.id.listView1);
		onelist.setDivider(null);
		return this;
	}

	/**
	 * With no devices, a hint naming the scheme shows and the device area is hidden; the adapter
	 * is rebuilt in either case so the expanded row and switches follow current data.
	 */
	private void updateOnelist() {
		ArrayList<OneInfo> proOne = Sqlprolist
				.getProItemone(selectProinfo.id);
		if (proOne.size() == 0) {
			msg.setText("请添加设备到" + selectProinfo.name + "!");
			msg.setVisibility(View.VISIBLE);
			linlayout.setVisibility(View.INVISIBLE);
		} else {
			msg.setVisibility(View.GONE);
			linlayout.setVisibility(View.VISIBLE);
		}
		onelist.setAdapter(new oneinfoAdapter(context, proOne,
				selectProinfo.id));
	}

	class addoneBack implements Pro_addone_dialog.OnaddoneBackListener {

		@Override
		public void back(ArrayList<OneInfo> oneinfo, ProInfo proinfo) {

			// Each picked device is linked to the scheme through addoneinpro, then the list is
			// refreshed; an empty pick only shows a toast.
			if (oneinfo.size() > 0) {
				for (OneInfo one : oneinfo) {
					Sqlprolist.addoneinpro(proinfo.id, one.id);
				}
				updateOnelist();
			} else {
				MyToast.show(context, "没有选择设备");
			}
		}

	}

	class proinfoAdapter extends BaseAdapter {
		ArrayList<ProInfo> proinfo = null;

		Context context = null;

		public proinfoAdapter(Context context, ArrayList<ProInfo> proinfo) {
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
		public View getView(final int position, View v, ViewGroup parent) {

			if (v == null) {
				v = View.inflate(context, R.layout.pro_main_prolist_item, null);
			}
			ProInfo info = proinfo.get(position);
			Button but = (Button) v.findViewById(R.id.button1);
			but.setTag(info);
			// Both image arrays are indexed by scheme position, so they need at least as many
			// entries as there are schemes.
			but
					.setBackgroundResource(proifselect[position] ? D.proimgsdown[position]
							: D.proimgs[position]);
			but.setOnClickListener(new itemClick(position));
			TextView text = (TextView) v.findViewById(R.id.textView1);
			text.setText(info.name);
			text.setTextColor(Color.BLACK);
			return v;
		}

		/**
		 * 方案点击事件
		 */

		class itemClick implements View.OnClickListener {
			int position = -1;

			public itemClick(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Clearing every flag before setting this one keeps a single scheme highlighted;
				// the whole grid is then redrawn.
				for (int i = 0; i < proifselect.length; i++) {
					proifselect[i] = false;
				}
				proifselect[position] = true;
				v.setBackgroundResource(D.proimgsdown[position]);
				updateProList();
				prolist.setSelection(position);
				// Taken from the tag set in getView, so it is the tapped scheme's record.
				selectProinfo = (ProInfo) v.getTag();
				onselectOne = -1;
				updateOnelist();
				// Animates the newly loaded device list.
				onelist.setLayoutAnimation(Anim.getAnimControl());
			}
		}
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
			OneInfo info = oneinfo.get(position);
			// --------------
			if (onselectOne == position) {
				v = View.inflate(context,
						R.layout.pro_main_onelist_item_open, null);
				// --初始化打开按钮界面
				initOpenButton(v, info);
			} else {
				v = View.inflate(context, R.layout.pro_main_onelist_item, null);
			}

			// ========设置背景
			// --按钮1
			Button more = (Button) v.findViewById(R.id.button1);
			more.setBackgroundResource(D.oneimgs[info.imgid]);
			more.setOnClickListener(new moreClick(position));
			// --按钮2

			TextView name = (TextView) v.findViewById(R.id.textView1);
			name.setText(info.name);
			name.setTextColor(Color.BLACK);
			Button offOn = (Button) v.findViewById(R.id.button2);
			offOn.setBackgroundResource(info.proifopen ? R.drawable.but_on
					: R.drawable.but_off);
			offOn.setTag(info);// 保存信息
			offOn.setOnClickListener(new myclick(position));
			return v;
		}

		public void initOpenButton(View v, OneInfo info) {
			String[] typetext = v.getContext().getResources()
					.getStringArray(R.array.types);
			// --Text显示
			TextView text1 = (TextView) v.findViewById(R.id.textView2);
			TextView text2 = (TextView) v.findViewById(R.id.textView3);
			TextView text3 = (TextView) v.findViewById(R.id.textView4);
			text1.setTextColor(Color.BLACK);
			text2.setTextColor(Color.BLACK);
			text3.setTextColor(Color.BLACK);
			String ser = context.getResources().getString(R.string.addtext2);
			String type = context.getResources().getString(R.string.addtext3);
			String port = context.getResources().getString(R.string.addtext4);
			// Server address and port come from the device's serid; the type label indexes
			// R.array.types by mtype.
			SerInfo serinfo = Sqlser.get(info.serid);
			text1.setText(ser + serinfo.server + ":" + serinfo.port);
			text2.setText(type + typetext[info.mtype]);
			text3.setText(port + info.mport);
			// --删除按钮设置
			Button del = (Button) v.findViewById(R.id.button3);
			del.setTag(info);
			del.setOnClickListener(new delClick());
		}

		class delClick implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				//删除设备
				OneInfo info = (OneInfo) v.getTag();
				// Removes only this device's link to the selected scheme, then collapses and
				// reloads the list.
				Sqlprolist.delProOne(selectProinfo.id, info.id);
				onselectOne = -1;
				updateOnelist();

			}

		}

		// 按钮点击
		class moreClick implements View.OnClickListener {
			int position = -1;

			public moreClick(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Tapping the expanded row's icon collapses it; tapping another moves the
				// expansion there, so at most one row is open.
				if (onselectOne == position) {
					onselectOne = -1;
				} else {
					onselectOne = position;
				}
				updateOnelist();
				onelist.setSelection(position);

			}
		}

		/**
		 * 切换设备在方案中的开关状态
		 */
		class myclick implements View.OnClickListener {
			int position = -1;

			public myclick(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Updates the in-memory entry and button at once and saves only this device's
				// setting for proid, with no list rebuild.
				OneInfo info = (OneInfo) v.getTag();
				info.proifopen = !info.proifopen;
				oneinfo.set(position, info);
				v.setBackgroundResource(info.proifopen ? R.drawable.but_on
						: R.drawable.but_off);

				ProListInfo prolist = new ProListInfo();
				prolist.proid = proid;
				prolist.oneid = info.id;
				prolist.ifopen = info.proifopen;
				Sqlprolist.updateProItemOne(prolist);
			}

		}

	}

}
