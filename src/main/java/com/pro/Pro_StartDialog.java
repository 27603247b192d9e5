/*
 * Runs a scheme by sending one command per device, in order, while a spinning, non-dimmed,
 * non-cancellable dialog shows progress. Show reads the scheme's devices and the stored servers.
 * When D.sermap is empty it connects first through D.conn, and ConnBack then calls start;
 * otherwise it calls start at once. start sends the command for the device at index, and sendBack
 * advances index on a non-empty reply and sends the next, so each device waits for the previous
 * reply. A failure at any step shows a toast and closes the dialog; the Back key calls S.offline
 * and closes it.
 */
package com.pro;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeren.Conn;
import com.garmeren.Send;
import com.info.OneInfo;
import com.info.ProInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.landerex.S;
import com.dalmenia.smart.R;
import com.sql.Sqlprolist;
import com.sql.Sqlser;
import com.melvelia.MyToast;

import java.util.ArrayList;

public class Pro_StartDialog extends ProgressDialog {
	/**
	 * Devices of the scheme being run, read in Show; start indexes it by position.
	 */
	private ArrayList<OneInfo> oneinfo = null;// 设备列表

	private ProInfo info = null;// 启动的方案设备

	private TextView tv = null;

	private ArrayList<SerInfo> serinfo = null;// 服务列表

	/**
	 * Position in oneinfo of the device whose command is awaiting a reply; reset to 0 by Show and
	 * advanced only in sendBack.
	 */
	private int index = 0;// 启动的位置

	/**
	 * Assigned in onCreate from the text view, so it is only set once the dialog has been created.
	 */
	private Context context = null;// 上下文

	/**
	 * 启动该方案
	 */
	public Pro_StartDialog(Context context) {
		super(context);

	}

	/**
	 * 显示窗体
	 * 
	 * @param info
	 *            方案信息
	 */
	public void Show(ProInfo info) {
		this.info = info;
		index = 0;
		oneinfo = Sqlprolist.getProItemone(info.id);
		serinfo = Sqlser.getAll();
		// show() runs before the checks because the first show triggers onCreate, which sets tv
		// and context that start and the toasts use.
		show();
		// 判断有无添加设备
		if (oneinfo.size() > 0) {
			// With no connected servers, connect to all stored ones first. If none are stored,
			// only a toast appears and the dialog stays open.
			if (D.sermap.size() == 0) {
				if (serinfo.size() != 0) {
					D.conn.start(serinfo, new ConnBack());
				} else {
					MyToast.show(context, "请添加服务");
				}
			} else {
				start(index);
			}
		} else {
			MyToast.show(context, "无可用设备,请添加设备");
			dismiss();
		}

	}

	/**
	 * 启动第几个
	 */

	public void start(int x) {
		OneInfo oinfo = oneinfo.get(x);
		// Command is "1" to open or "2" to close, followed by the port; e.g. a device set to open
		// on port 3 gives "13".
		String ajx = (oinfo.proifopen ? "1" : "2") + oinfo.mport;

		// Only a server present in D.sermap gets a command; if none matches the device's serid,
		// nothing is sent and the run fails.
		for (SerInfo sinfo : D.sermap) {
			if (oinfo.serid == sinfo.id) {
				// The device rides on the view tag so sendBack can read its name and state when
				// the reply arrives.
				tv.setTag(oinfo);
				new Send(tv, sinfo, ajx, new sendBack());
				return;
			}
		}
		MyToast.show(context, "启动失败");
		dismiss();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_start_dialog);
		//去掉遮罩
		setScreenBrightness();
		setIndeterminate(true);
		// Not cancellable; onKeyDown handles Back itself.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		tv = (TextView) findViewById(R.id.textView1);
		context = tv.getContext();
		tv.setText("");
		tv.setTextColor(Color.BLACK);
		// ----------动画------------
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				ImageView image = (ImageView) findViewById(R.id.imageView1);
				Animation anim = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				anim.setRepeatCount(Animation.INFINITE);
				anim.setDuration(1000);
				anim.setInterpolator(new LinearInterpolator());
				image.startAnimation(anim);
			}
		});
		// ----------动画------------
	}

    private void setScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount=0.0f;
        window.setAttributes(lp);
    }

	// 返回键：断开连接并关闭窗体
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			S.offline();
			dismiss();
		}
		// Returning true for every key keeps all keys from the default dialog handling.
		return true;
	}

	/**
	 * Sets the status line from the message object's string form.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			tv.setText(msg.obj.toString());
		}
	};

	class sendBack implements Send.OnsendListener {
		@Override
		public void backmsg(SerInfo serinfo, View v, String ajx) {

			// An empty reply text counts as a failed send and ends the run.
			if (!serinfo.text.equals("")) {

				Message msg = hand.obtainMessage();
				index++;
				// Reaching the list size means the last device answered; e.g. with 3 devices, the
				// third reply makes index 3 and closes the dialog.
				if (index == oneinfo.size()) {
					dismiss();
					MyToast.show(context, info.name + "启动完成");
				} else {
					// Otherwise show which device just answered, taken from the tag set in start,
					// and send the next.
					OneInfo info = (OneInfo) v.getTag();
					String s = info.proifopen ? "打开" : "关闭";
					msg.obj = info.name + ":" + s;
					hand.sendMessage(msg);
					start(index);
				}
			} else {
				MyToast.show(context, "启动失败");
				dismiss();
			}

		}
	}

	class ConnBack implements Conn.OnConnListener {
		@Override
		public void backdata(boolean ifconn, ArrayList<SerInfo> info) {
			// Only a successful connection starts the run from the current index; a failure also
			// goes offline.
			if (ifconn) {
				start(index);
			} else {
				MyToast.show(context, "启动失败");
				S.offline();
				dismiss();
			}
		}

	}

}
