/*
 * Shows a title-less dialog whose list has one button per Spinfo entry, labelled with its arg1.
 * Tapping a button passes that entry to the OnCustomDialogListener given at construction and then
 * dismisses the dialog. One constructor centres the window; the other anchors the window's
 * top-left corner at a Rect and sizes the window from that Rect.
 */
package com.beldador;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.landerex.D;
import com.dalmenia.smart.R;

import java.util.ArrayList;

public class SpinnerDialog extends Dialog {

	private ListView list = null;
	private OnCustomDialogListener listener = null;
	private ArrayList<Spinfo> info = null;
	public SpinnerDialog(Context context,ArrayList<Spinfo> info,OnCustomDialogListener l) {
		super(context);
		// The no-title feature must be requested before setContentView, or the Dialog throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.spinner_dialog);
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.CENTER);
		win.setAttributes(lp);
		this.listener = l;
		this.info = info;
		list = (ListView) findViewById(R.id.listView1);
		list.setDivider(null);
		list.setAdapter(new serSpinnerAdapter(getContext(),info));
	}
	/**
	 * Places the window at rec.left, rec.top, takes its width from rec.right, and sets its height
	 * to D.sc.y minus rec.top, e.g. top 300 with D.sc.y 1920 gives 1620.
	 */
	public SpinnerDialog(Context context,ArrayList<Spinfo> info,OnCustomDialogListener l,Rect rec) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setBackgroundDrawableResource(R.color.transparent);
		setContentView(R.layout.spinner_dialog);
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.LEFT|Gravity.TOP);
		
		lp.x = rec.left;
		lp.y = rec.top;
		lp.width = rec.right;
		lp.height = D.sc.y - rec.top;
		
		win.setAttributes(lp);
		this.listener = l;
		this.info = info;
		list = (ListView) findViewById(R.id.listView1);
		list.setDivider(null);
		list.setAdapter(new serSpinnerAdapter(getContext(),info));
	}
	class serSpinnerAdapter extends BaseAdapter{
		ArrayList<Spinfo> info = null;
		Context context = null;
		public serSpinnerAdapter(Context context,ArrayList<Spinfo> info){
			this.info = info;
			this.context = context;
		}
		@Override
		public int getCount() {
			return info.size();
		}

		@Override
		public Object getItem(int position) {
			return info.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Spinfo in = info.get(position);
			// A recycled row view is reused, so the tag, text and click listener are all set again
			// below to show the current entry.
			if (v == null) {
				v = View.inflate(context, R.layout.spinner_list_item, null);
			}
			Button b = (Button) v.findViewById(R.id.button1);
			b.setTag(in);
			b.setText(in.arg1);
			b.setOnClickListener(new itemClick());
			return v;
		}
		class itemClick implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				// The tag set in getView carries the entry, so the listener receives the Spinfo of
				// the tapped row.
				listener.back((Spinfo)v.getTag());
				CloseDialog();
			}
		}
	}
	public interface OnCustomDialogListener{
		public void back(Spinfo info);
	}
	public void CloseDialog(){
		dismiss();
	}
}
