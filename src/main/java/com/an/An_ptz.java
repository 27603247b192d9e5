/*
 * Builds a PTZ panel for the camera described by an IpcaInfo. getView must be the entry point,
 * since it stores the context and info that the layout code and every listener read. A single
 * button acts as a 3×3 touch pad: pressing an edge cell sends a decoder_control command and swaps
 * the image, and releasing restores it and calls PPPPPTZControl. A one-row GridView of toggle
 * buttons, one per ptzset string, sends camera_control or decoder_control commands. getCmd and
 * setCmd build the CGI strings, with credentials, that are passed to NativeCaller.TransferMessage.
 */
package com.an;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.info.IpcaInfo;
import com.landerex.D;
import com.landerex.S;
import com.dalmenia.smart.R;

import vstc2.nativecaller.NativeCaller;

public class An_ptz {
	private Button bu = null;
	private IpcaInfo info = null;
	private GridView list = null;
	private Context context = null;
	String[] ptzList = null;

	/**
	 * context and info are stored before init and setList, because setList reads context and the
	 * listeners read info.
	 */
	public View getView(Context context, IpcaInfo info) {
		this.context = context;
		this.info = info;
		View v = View.inflate(context, R.layout.an_main_ptz, null);
		init(v);
		setList(v);
		return v;
	}

	public void init(View v) {
		bu = (Button) v.findViewById(R.id.button1);
		bu.setText(R.string.ptz);
		bu.setOnTouchListener(new Ontouch());
	}

	// 添加list项
	private void setList(View v) {
		// The ptzset array sets both the column count and the toggle labels; myClick acts only on
		// positions 0 to 4.
		ptzList = context.getResources().getStringArray(R.array.ptzset);
		list = (GridView) v.findViewById(R.id.gridView1);
		int size = ptzList.length;
		int length = S.ps(context, R.drawable.but_null).x;
		float density = D.density;
		// Example: length 50, size 5 and density 2.0 give a grid width of 54 × 5 × 2 = 540 and
		// columns of 100, leaving 40 px of slack beyond the 500 px of columns.
		int gridviewWidth = (int) ((length + 4) * size * density);
		int itemWidth = (int) ((length) * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		list.setLayoutParams(params);
		list.setColumnWidth(itemWidth);
		list.setHorizontalSpacing(0);
		// NO_STRETCH with one column per entry keeps all the toggles in a single row.
		list.setStretchMode(GridView.NO_STRETCH);
		list.setNumColumns(size);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new mlistAdapter(ptzList));

	}

	/**
	 * Example: getCmd(2) with user u and password p gives
	 * decoder_control.cgi?command=2&onestep=0&sit=1&loginuse=u&loginpas=p.
	 */
	public String getCmd(int cmd) {
		return "decoder_control.cgi?command=" + cmd + "&onestep=0&sit=1"
				+ "&loginuse=" + info.user + "&loginpas=" + info.pwd;
	}

	public String setCmd(int param, int value) {
		return "camera_control.cgi?param=" + param + "&value=" + value
				+ "&user=" + info.user + "&pwd=" + info.pwd;
	}

	class Ontouch implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// l and h are the view's width and height, and l3 and h3 are their thirds; in a
			// 300×300 view, a press at (150, 50) falls in the top-middle cell and sends command 0.
			int m = event.getAction();
			int l = v.getRight() - v.getLeft();
			int h = v.getBottom() - v.getTop();
			int x = (int) event.getX();
			int y = (int) event.getY();
			int l3 = l / 3;
			int h3 = h / 3;
			// Every comparison is strict and the cells are disjoint, so at most one command fires;
			// the centre cell and presses exactly on a third boundary send nothing.
			if (m == MotionEvent.ACTION_DOWN) {
				if (y < h3 && x > l3 && x < l3 * 2) {
					v.setBackgroundResource(R.drawable.an_ptz0);
					NativeCaller.TransferMessage(info.uid, getCmd(0), 1);
				}
				if (y > h3 * 2 && y < h3 * 3 && x > l3 && x < l3 * 2) {
					v.setBackgroundResource(R.drawable.an_ptz1);
					NativeCaller.TransferMessage(info.uid, getCmd(2), 1);
				}
				if (y > h3 && y < h3 * 2 && x > 0 && x < l3) {
					v.setBackgroundResource(R.drawable.an_ptz2);
					NativeCaller.TransferMessage(info.uid, getCmd(4), 1);
				}
				if (y > h3 && y < h3 * 2 && x > l3 * 2 && x < l3 * 3) {
					v.setBackgroundResource(R.drawable.an_ptz3);
					NativeCaller.TransferMessage(info.uid, getCmd(6), 1);
				}
				if (y > 0 && y < h3 && x > 0 && x < l3) {
					v.setBackgroundResource(R.drawable.an_ptz4);
					NativeCaller.TransferMessage(info.uid, getCmd(90), 1);
				}
				if (y > 0 && y < h3 && x > l3 * 2 && x < l3 * 3) {
					v.setBackgroundResource(R.drawable.an_ptz5);
					NativeCaller.TransferMessage(info.uid, getCmd(91), 1);
				}
				if (y > h3 * 2 && y < h3 * 3 && x > 0 && x < l3) {
					v.setBackgroundResource(R.drawable.an_ptz6);
					NativeCaller.TransferMessage(info.uid, getCmd(92), 1);
				}
				if (y > h3 * 2 && y < h3 * 3 && x > l3 * 2 && x < l3 * 3) {
					v.setBackgroundResource(R.drawable.an_ptz7);
					NativeCaller.TransferMessage(info.uid, getCmd(93), 1);
				}
			}
			// Release or cancel restores the base image and calls PPPPPTZControl, even after a
			// press that hit no cell.
			if (m == MotionEvent.ACTION_UP
					|| m == MotionEvent.ACTION_CANCEL) {
				v.setBackgroundResource(R.drawable.an_ptz);
				NativeCaller.PPPPPTZControl(info.uid, 1);	
			}
			// Returning true consumes the press, so the later UP or CANCEL events reach this
			// listener.
			return true;
		}

	}

	class mlistAdapter extends BaseAdapter {
		String[] listid = null;

		public mlistAdapter(String[] id) {
			listid = id;
		}

		@Override
		public int getCount() {
			return listid.length;
		}

		@Override
		public Object getItem(int position) {
			return listid[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// The label and listener are bound only when a view is inflated; a reused view is
			// returned unchanged.
			if (v == null) {
				v = View.inflate(context, R.layout.an_main_ptz_list_item, null);
				ToggleButton tg = (ToggleButton) v
						.findViewById(R.id.toggleButton1);
				tg.setText(listid[position]);
				tg.setOnClickListener(new myClick(position));
			}
			return v;
		}

		class myClick implements OnClickListener {
			private int position = -1;

			public myClick(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Positions 0 and 1 send param 5 with value 1 or 2 when checked and 0 when
				// unchecked, positions 2 and 3 send command 28 or 26 when checked and
				// PPPPPTZControl when unchecked, and position 4 ignores the toggle state.
				ToggleButton tgb = (ToggleButton) v;
				if (position == 0) {
					if (tgb.isChecked()) {
						NativeCaller.TransferMessage(info.uid, setCmd(5, 1), 1);
					} else {
						NativeCaller.TransferMessage(info.uid, setCmd(5, 0), 1);
					}
				}
				if (position == 1) {
					if (tgb.isChecked()) {
						NativeCaller.TransferMessage(info.uid, setCmd(5, 2), 1);
					} else {
						NativeCaller.TransferMessage(info.uid, setCmd(5, 0), 1);
					}
				}
				if (position == 2) {
					if (tgb.isChecked()) {
						NativeCaller.TransferMessage(info.uid, getCmd(28), 1);
					} else {
						NativeCaller.PPPPPTZControl(info.uid, 1);
					}
				}
				if (position == 3) {
					if (tgb.isChecked()) {
						NativeCaller.TransferMessage(info.uid, getCmd(26), 1);
					} else {
						NativeCaller.PPPPPTZControl(info.uid, 1);
					}
				}
				if (position == 4) {
					NativeCaller.TransferMessage(info.uid, setCmd(5, 0), 1);
					NativeCaller.TransferMessage(info.uid, setCmd(7, 0), 1);
					NativeCaller.PPPPPTZControl(info.uid, 1);
				}
				// Toggling a ToggleButton swaps its text to the on or off text, so the ptzset
				// label is set back.
				tgb.setText(ptzList[position]);

			}

		}
	}

}
