/*
 * Shows one OneInfo entry in a dialog where the user can run its port directly or schedule it.
 * Holding bt[1] sends an open command on press and a close command on release to the server in
 * D.sermap whose id equals oneinfo.serid. The steppers change the shared offsets h and m. setTime
 * turns them into a target clock time, and getTime turns them into seconds appended to the open or
 * close command. Delete removes the record through Sqlone, dismisses the dialog and hands the
 * record to the listener.
 */
package com.belnofen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.dalmenia.smart.R;
import com.melvelia.MyToast;

import java.util.Calendar;

public class One_click_dialog extends android.app.Dialog {

	private OneInfo oneinfo = null;
	private Context context = null;
	/**
	 * Index i of this table fills bt[i]: bt[0] only shows the open state, bt[1] is the hold
	 * button, and bt[2] to bt[9] share one click handler.
	 */
	private int[] buid = new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
			R.id.button7, R.id.button8, R.id.button9, R.id.button10 };
	private Button[] bt = new Button[10];
	private EditText hour = null;
	private EditText min = null;
	private backOneInfolistener listener = null;
	private TextView timetext = null;

	int h = 0;
	int m = 0;

	public One_click_dialog(Context context, OneInfo oneinfo, backOneInfolistener listener) {
		super(context);
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.one_touch_time_dialog);
		this.getWindow().setBackgroundDrawableResource(R.color.transparent);
		this.oneinfo = oneinfo;
		this.context = context;
		this.listener = listener;
		// initButton must run first because initText writes to bt[0].
		initButton();
		initText();
	}

	private void initButton() {
		for (int i = 0; i < buid.length; i++) {
			bt[i] = (Button) this.findViewById(buid[i]);
		}
		bt[1].setOnTouchListener(new onoffTouch());
		for (int i = 2; i < buid.length; i++) {
			bt[i].setOnClickListener(new onButClick());
		}
	}

	private void initText() {
		TextView title = (TextView) this.findViewById(R.id.textView1);
		title.setText(oneinfo.name);
		bt[0].setText(oneinfo.ifopen ? "已开启" : "已关闭");
		bt[0].setBackgroundResource(oneinfo.ifopen ? R.drawable.but_null_down : R.drawable.but_null);
		hour = (EditText) this.findViewById(R.id.editText1);
		hour.setText("0");
		min = (EditText) this.findViewById(R.id.editText2);
		min.setText("0");
		timetext = (TextView) findViewById(R.id.textView6);
		Calendar c = Calendar.getInstance();
		int nowh = c.get(Calendar.HOUR_OF_DAY);
		int nowm = c.get(Calendar.MINUTE);
		timetext.setText("设置时间：" + nowh + "时" + nowm + "分");
	}

	class onoffTouch implements View.OnTouchListener {
		@Override
		public boolean onTouch(View my, MotionEvent event) {
			Button img = (Button) my;
			// Here m holds the action code and hides the minute field.
			int m = event.getAction();
			if (m == MotionEvent.ACTION_DOWN) {
				// The command is 1 followed by the port, so port 3 gives "13"; a close command
				// starts with 2 instead.
				String open = "1" + oneinfo.mport;
				// Only the first server with a matching id gets the command; with none, nothing is
				// sent but the buttons still change.
				for (SerInfo info : D.sermap) {
					if (oneinfo.serid == info.id) {
						new com.garmeren.Send(my, info, open, new OnSendList());
						break;
					}
				}
				img.setBackgroundResource(R.drawable.but_one3_down);
				bt[0].setText("已开启");
				bt[0].setBackgroundResource(R.drawable.but_null_down);
			}
			if (m == MotionEvent.ACTION_UP || m == MotionEvent.ACTION_CANCEL) {
				String close = "2" + oneinfo.mport;
				for (SerInfo info : D.sermap) {
					if (oneinfo.serid == info.id) {
						new com.garmeren.Send(my, info, close, new OnSendList());
						break;
					}
				}
				img.setBackgroundResource(R.drawable.but_one3);
				bt[0].setText("已关闭");
				bt[0].setBackgroundResource(R.drawable.but_null);
				return true;
			}
			// Returning true consumes ACTION_DOWN, which Android requires for the view to receive
			// the later ACTION_UP.
			return true;
		}

		/**
		 * Replies to hold-button commands are ignored.
		 */
		class OnSendList implements com.garmeren.Send.OnsendListener {
			@Override
			public void backmsg(SerInfo serinfo, View v, String ajx) {
			}
		}
	}

	class onButClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button3:// 时-
				hour_jian();
				break;
			case R.id.button4:// 时+
				hour_jia();
				break;
			case R.id.button5:// 分-
				min_jian();
				break;
			case R.id.button6:// 分+
				min_jia();
				break;
			case R.id.button7:// 确定开启
				String open = "1" + oneinfo.mport;
				// The timed command is the command, a colon, then seconds: port 3 with h=1 and
				// m=30 gives "13:5400".
				String ajx = open + ":" + getTime();
				start(v, ajx);
				break;
			case R.id.button8:// 确定关闭
				String close = "2" + oneinfo.mport;
				String ajx1 = close + ":" + getTime();
				start(v, ajx1);
				break;
			case R.id.button9:// 取消
				dialogClose();
				break;
			case R.id.button10:// 删除
				// The record is deleted before the listener gets it, so the listener receives a
				// row that is no longer stored.
				com.sql.Sqlone.delete(oneinfo.id);
				dialogClose();
				listener.back(oneinfo);
				break;
			default:
				break;
			}
		}

		public void start(View v, String ajx) {
			for (SerInfo seinfo : D.sermap) {
				if (oneinfo.serid == seinfo.id) {
					new com.garmeren.Send(v, seinfo, ajx, new onsendback());
					break;
				}
			}
		}

		/**
		 * Hours wrap within 0 to 17: 17 plus one gives 0 here, and 0 minus one gives 17 in
		 * hour_jian.
		 */
		public void hour_jia() {
			h++;
			if (h == 18)
				h = 0;
			hour.setText(h + "");
			setTime();
		}

		public void hour_jian() {
			h--;
			if (h == -1)
				h = 17;
			hour.setText(h + "");
			setTime();
		}

		public void min_jia() {
			m++;
			if (m == 60)
				m = 0;
			min.setText(m + "");
			setTime();
		}

		public void min_jian() {
			m--;
			if (m == -1)
				m = 60 - 1;
			min.setText(m + "");
			setTime();
		}

		/**
		 * Adds the offsets to the current time with a single minute carry, since ms is at most
		 * 118: at 22:50 with h=1 and m=20, hs=23 and ms=70, so hs becomes 24, mh=10 and the label
		 * shows 0时10分.
		 */
		public void setTime() {
			Calendar c = Calendar.getInstance();
			int nowh = c.get(Calendar.HOUR_OF_DAY);
			int nowm = c.get(Calendar.MINUTE);
			int hs = nowh + h;
			int ms = nowm + m;
			int mh;
			if (ms / 60 > 0) {
				hs = hs + 1;
				mh = ms % 60;
			} else
				mh = ms % 60;
			int k1 = hs % 24;
			int nh;
			if (k1 >= 0)
				nh = k1;
			else
				nh = h;
			timetext.setText("设置时间：" + nh + "时" + mh + "分");
		}

		/**
		 * Offset in seconds: h=2 and m=5 give 7500.
		 */
		public int getTime() {
			return h * 60 * 60 + m * 60;
		}

		class onsendback implements com.garmeren.Send.OnsendListener {
			@Override
			public void backmsg(SerInfo serinfo, View v, String ajx) {
				// A non-empty reply text counts as success; the toast reads getTime() when the
				// reply arrives, so it shows the steppers' values at that moment.
				if (!serinfo.text.equals(""))
					MyToast.show(v.getContext(), getTime() + "秒");
				else
					MyToast.show(v.getContext(), "启动失败");
			}
		}
	}

	public interface backOneInfolistener {
		public void back(OneInfo oneinfo);
	}

	public void dialogClose() {
		this.dismiss();
	}
}
