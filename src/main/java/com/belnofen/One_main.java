/*
 * Builds the main list of OneInfo records and keeps it in step with the database and the server
 * connection. getView fills the shared One_list from Sqlone, starts polling, and connects to
 * stored servers when D.sermap is empty. A successful connection reloads the list and restarts
 * polling. The polling thread sleeps D.resonetime, then posts message 0 so the handler refreshes
 * each visible row's switch from the database; once D.sermap empties it posts 1, which greys the
 * list.
 */
package com.belnofen;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.landerex.S;
import com.dalmenia.smart.R;
import com.sql.Sqlone;
import com.sql.Sqlser;

import java.util.ArrayList;

public class One_main {

	/**
	 * Static, so every getView call replaces the list that earlier views used.
	 */
	public static One_list onelist = null;
	/** The one polling thread; an older one ends when it sees it is replaced. */
	private static volatile Thread updater = null;
	private Context context = null;
	private ArrayList<SerInfo> serinfo = null;
	/**
	 * Only button1 and button2 have actions in MyClick.
	 */
	int[] butid = new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
	Button[] bu = new Button[4];
	int selecttype = -1;

	public View getView(Context context) {
		this.context = context;
		View v = View.inflate(context, R.layout.one_main, null);
		onelist = (One_list) v.findViewById(R.id.listView1);
		onelist.setDivider(null);
		onelist.setAdapter(new One_Adapter(context, Sqlone.getAll()));
		onelist.setonRefreshListener(new refreshOne());
		// With D.sermap empty, the new thread ends at once and greys the list.
		updateOne(); // 定时更新
		if (D.sermap.size() == 0) {
			connSer(); // 连接服务器
			onelist.setBackgroundResource(R.color.gre);
		} else {
			onelist.setBackgroundResource(R.color.transparent);
		}
		initButton(v);
		return v;
	}

	public void initButton(View v) {
		for (int i = 0; i < bu.length; i++) {
			bu[i] = (Button) v.findViewById(butid[i]);
			bu[i].setOnClickListener(new MyClick());
		}
	}

	public void connSer() {
		serinfo = Sqlser.getAll();
		// With no stored servers, no connection is tried and the list stays grey.
		if (serinfo.size() > 0) {
			onelist.onRefreshMsg("玩命加载中");
			D.conn.start(serinfo, new ConnBack());
		}
	}

	// 关闭刷新操作
	public void closeRefresh() {
		// The 500 ms wait runs off the UI thread so the refresh message stays visible;
		// onRefreshComplete then runs on the UI thread.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				onelist.onRefreshComplete();
			}
		}.execute(null, null, null);
	}

	Runnable run = new Runnable() {
		@Override
		public void run() {
			while (D.sermap.size() > 0 && updater == Thread.currentThread()) {
				try {
					// The first update comes one full D.resonetime after start; an interrupted
					// sleep is logged and the loop goes on.
					Thread.sleep(D.resonetime);
					onehand.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// A replaced thread exits without greying the list.
			if (updater == Thread.currentThread()) {
				onehand.sendEmptyMessage(1);
			}
		}
	};

	// 更新用的
	public void updateOne() {
		// Each call starts a new polling thread, and a successful connection calls this again; the
		// new thread replaces the one before.
		updater = new Thread(run);
		updater.start();
	}

	Handler onehand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				onelist.setBackgroundResource(R.color.gre);
			} else {
				// 循环查询数据库并更新
				for (int i = 1; i < onelist.getChildCount(); i++) { // 防止headView也被算进去
					View v = onelist.getChildAt(i);
					OneInfo oinfo = (OneInfo) v.getTag();
					// 根据id去查询数据库
					OneInfo dinfo = Sqlone.get(oinfo.id);
					Button bu = (Button) v.findViewById(R.id.button2);
					bu.setBackgroundResource(dinfo.ifopen ? R.drawable.but_on : R.drawable.but_off);
					// The fresh record becomes the tag, so the next pass and other handlers read
					// the current state.
					v.setTag(dinfo);
				}
			}
		}

		;
	};

	class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:// 菜单
				D.mMenu.mtoggle();
				break;
			case R.id.button2:// 新建
				new One_add_dialog(context, new addback()).show();
				break;
			default:
				break;
			}
		}
	}

	class ConnBack implements com.garmeren.Conn.OnConnListener {
		@Override
		public void backdata(boolean ifconn, ArrayList<SerInfo> info) {
			if (ifconn) {
				onelist.setBackgroundResource(R.color.transparent);
				onelist.onRefreshMsg("刷新成功");
				onelist.setAdapter(new One_Adapter(context, Sqlone.getAll()));
				updateOne(); // 定时更新
				closeRefresh();
			} else {
				onelist.setBackgroundResource(R.color.gre);
				onelist.onRefreshMsg("刷新失败");
				S.offline();
				closeRefresh();
			}
		}
	}

	class refreshOne implements One_list.OnRefreshListener {

		@Override
		public void onRefresh() {
			// With D.sermap empty, the refresh marks the app offline and reconnects; otherwise it
			// only reloads rows from the database.
			if (D.sermap.size() == 0) {
				S.offline();
				connSer();
			} else {
				onelist.setAdapter(new One_Adapter(context, Sqlone.getAll()));
				onelist.onRefreshMsg("刷新成功");
				closeRefresh();
			}
		}

	}

	class addback implements One_add_dialog.backOneInfolistener {
		@Override
		public void back(OneInfo info) {
			Sqlone.add(info);
			onelist.setAdapter(new One_Adapter(context, Sqlone.getAll()));
			onelist.setSelection(onelist.getCount() - 1);
		}
	}

}
