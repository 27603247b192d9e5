/*
 * Builds the host settings screen: address and port fields plus five buttons. button2 opens a
 * picker of stored hosts, and choosing one stores its id in the button's tag and splits its
 * "address:port" text into the two fields; button3 adds a host, button4 updates one and button5
 * deletes one through Sqlser. Update and delete act on the id held in button2's tag, and they run
 * only while button2 shows a host. Each successful change clears the fields and calls S.offline().
 */
package com.pelrolix;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.info.SerInfo;
import com.landerex.AllBack;
import com.landerex.S;
import com.dalmenia.smart.R;
import com.beldador.Spinfo;
import com.beldador.SpinnerDialog;
import com.sql.Sqlser;
import com.melvelia.MyToast;

import java.util.ArrayList;

public class Login_set {
	public Context context;
	public EditText ipedit = null;
	public EditText portedit = null;
	int[] butid = {R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5};
	Button[] bus = new Button[5];
	public View getView(Context context){
		View v = View.inflate(context, R.layout.login_set, null);
		this.context = context;
		 ipedit = (EditText) v.findViewById(R.id.editText1);
		 portedit = (EditText) v.findViewById(R.id.editText2);
		 for (int i = 0; i < bus.length; i++) {
			 bus[i] = (Button)v.findViewById(butid[i]);
			 bus[i].setOnClickListener(new onBack(context));
		}
		 // -1 marks no host picked yet; save and del pass this tag on as the id until SerBack
		 // replaces it.
		 bus[1].setTag(-1);
		// This replaces the onBack listener the loop gave button1, whose switch has no case for
		// it.
		Button back = (Button) v.findViewById(R.id.button1);
		back.setOnClickListener(new AllBack());
		return v;
	}
	class onBack implements View.OnClickListener{
		Context context;
		public onBack(Context context){
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			Button bu = (Button)v;
			// trySelect only checks that button2 shows non-blank text, which SerBack sets and a
			// successful del clears.
			if(v.getId()==R.id.button4||v.getId()==R.id.button5){
				if(!trySelect()){
					MyToast.show(context, "Don't selectd HOST");
					return;
				}
			}
			switch (v.getId()) {
			case R.id.button2:
				selectServer(bu);
				break;
			case R.id.button3:
				add();
				break;
			case R.id.button4:
				save();
				break;
			case R.id.button5:
				del();
				break;
			default:
				break;
			}
		}
	}
	public boolean trySelect(){
		return !bus[1].getText().toString().trim().equals("");
	}
	public void selectServer(Button bu){
		ArrayList<SerInfo> serinfo = Sqlser.getAll();
		if(serinfo.size()!=0){
			new SpinnerDialog(context,Spinfo.toSerInfo(serinfo),new SerBack(bu),S.getRect(bu)).show();
		}else{
			MyToast.show(context, "Host is null,please add host");
		}
	}
	class SerBack implements SpinnerDialog.OnCustomDialogListener{
		Button bu = null;
		public SerBack(Button bu){
			this.bu = bu;
		}
		@Override
		public void back(Spinfo info) {
			try{
				String[] s= info.arg1.split(":");
				bu.setText(info.arg1);
				bu.setTag(info.id);
				bu.setText(info.arg1);
				ipedit.setText(s[0]);
				portedit.setText(s[1]);
			}catch (Exception e) {
				
			}
		}
	}
	public void add(){
		String iptext = ipedit.getText().toString().trim();
		String porttext = portedit.getText().toString().trim();
		SerInfo info = new SerInfo();
		// Both fields must be non-empty after trimming before anything is parsed or stored.
		if(iptext.equals("")||porttext.equals("")){
			MyToast.show(context,"CN-IP or PORT is null");
		}else{
			info.server = iptext;
			try {
				info.port = Integer.valueOf(porttext);
			} catch (NumberFormatException e) {
				MyToast.show(context,"PORT is not a number");
				return;
			}
			// Every stored host is compared on exact address text and port before inserting; a
			// false from Sqlser.add shows the same duplicate message.
			boolean ifhave = false;
			ArrayList<SerInfo> serinfo = Sqlser.getAll();
			for (SerInfo in : serinfo) {
				if(in.server.equals(info.server)&&in.port==info.port){
					ifhave = true;
					break;
				}
			}
			if(ifhave){
				MyToast.show(context,"This Host is have");
				return;
			}
			boolean flags =Sqlser.add(info);
			if(flags){
				ipedit.setText("");
				portedit.setText("");
				MyToast.show(context, "Success");
				S.offline();
			}else{
				MyToast.show(context,"This Host is have");
			}
		}
	}
	/**  save data*/
	public void save(){
		String iptext = ipedit.getText().toString().trim();
		String porttext = portedit.getText().toString().trim();
		SerInfo info = new SerInfo();
		if(iptext.equals("")||porttext.equals("")){
			MyToast.show(context,"CN-IP or PORT is null");
		}else{
			// The id comes from the picker tag and is -1 if no host has been picked since getView.
			info.id = (Integer) bus[1].getTag();
			info.server = iptext;
			try {
				info.port = Integer.valueOf(porttext);
			} catch (NumberFormatException e) {
				MyToast.show(context,"PORT is not a number");
				return;
			}
			boolean flags =Sqlser.update(info);
			if(flags){
				// The button text is rebuilt in the same "address:port" form that SerBack splits.
				bus[1].setText(info.server+":"+info.port);
				ipedit.setText("");
				portedit.setText("");
				MyToast.show(context, "Update Success");
				S.offline();
			}else{
				MyToast.show(context,"Don't selectd HOST");
			}
		}
	}
	/** delete*/
	public void del(){
		// After a successful delete the blank button text makes trySelect fail, so update and
		// delete stay blocked until a host is picked again.
		boolean flags = Sqlser.deleteserid((Integer) bus[1].getTag());
		if(flags){
			bus[1].setText("");
			ipedit.setText("");
			portedit.setText("");
			MyToast.show(context, "Delete Success");
			S.offline();
		}else{
			MyToast.show(context,"Don't selectd HOST");
		}
	}
}
