/*
 * Variant of the add dialog that also asks for a trigger type: the user picks a host, then a type
 * from R.array.types, then a port free for that host and type, and names the device. Each picker
 * is a SpinnerDialog whose SpinnerBack puts the chosen id in the button tag and the label in its
 * text, and picking a host or type clears the port. save checks the picks, rejects a name already
 * used for the same type, builds a OneInfo and passes it to the listener after closing.
 */
package com.belnofen;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;
import com.landerex.S;
import com.dalmenia.smart.R;
import com.beldador.Spinfo;
import com.beldador.SpinnerDialog;
import com.sql.Sqlone;
import com.sql.Sqlser;
import com.melvelia.MyToast;

import java.util.ArrayList;

public class One_add_dialog1 extends Dialog{
	
	/**
	 * Indices: 0 is host, 1 type, 2 port and 3 save. The setup loop runs to but.length, so only
	 * the first four ids in buts are looked up.
	 */
	Button [] but=new Button[4];
	int [] buts={R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5};
	EditText name=null;
	backOneInfolistener backlistener=null;
	
	Context context=null;
	
	public interface backOneInfolistener
	{
		public void back(OneInfo info);
	}
	
	public One_add_dialog1(Context context,backOneInfolistener backlistener) {
		super(context);
		this.context=context;
		this.backlistener=backlistener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.one_add_dialog);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		
		for(int i=0;i<but.length;i++){
			but[i]= (Button) findViewById(buts[i]);
			but[i].setOnClickListener(new OnClick()); 
		}
		
		name = (EditText) findViewById(R.id.editText1);
		
	}
	
	public void Dialogclose(){
		this.dismiss();
	}
	
	public void clickSer(View v){
		
		ArrayList<SerInfo> serinfo=Sqlser.getAll();
		SpinnerDialog dialog=new SpinnerDialog(v.getContext(),
				Spinfo.toSerInfo(serinfo),
				new SpinnerBack(but[0]),S.getRect(but[0]));
		dialog.show();
		
	}
	public void clickType(View v){
		// These checks treat empty button text, which stays empty until SpinnerBack sets a label,
		// as no choice made.
		if(but[0].getText().equals("")){
    		MyToast.show(context,"请先选择主机地址！");
    		return;
    	}
		String[] types=context.getResources().getStringArray(R.array.types);
		SpinnerDialog dialog=new SpinnerDialog(v.getContext(),
				Spinfo.toType(types),
				new SpinnerBack(but[1]),S.getRect(but[1]));
		dialog.show();
	}
	
	
	public void clickPort(View v){
		if(but[0].getText().equals("")){
    		MyToast.show(context,"请先选择主机地址！");
    		return;	
    	}
		if(but[1].getText().equals("")){
    		MyToast.show(context,"请先选择触发类型！");
    		return;	
    	}
		
		int ser=(Integer) but[0].getTag();
		int type=(Integer) but[1].getTag();
		
		String[] ports=context.getResources().getStringArray(R.array.ports);
		ArrayList<OneInfo> oneinfo=Sqlone.getSerTypeOne(ser, type);
		ArrayList<Spinfo> spinfo=new ArrayList<Spinfo>();
		
		ArrayList<Integer> mports=new ArrayList<Integer>();
		for(OneInfo one:oneinfo)
		{	
			mports.add(one.mport);
		}
		// With no stored rows yet for this host and type, the full list from R.array.ports is
		// offered as is; otherwise ports 1 through D.portsize not yet used are built, e.g. with
		// D.portsize 4 and port 2 used, ports 1, 3 and 4.
		if(mports.size()==0){
			spinfo=Spinfo.toPort(ports);
		}else{
			for(int i = 1;i < D.portsize + 1;i++){
				if(!mports.contains(i)){
					Spinfo info = new Spinfo();
					info.id = i;
					info.arg1 = "端口" + i;
					spinfo.add(info);
				}
			}
		}
		
		if(spinfo.size() == 0){
			MyToast.show(context,"无可用触发端口");
			return;
		}
		
		SpinnerDialog dialog=new SpinnerDialog(v.getContext(),
				spinfo,new SpinnerBack(but[2]),S.getRect(but[2]));
		
		dialog.show();
		
	}
	
	
	class SpinnerBack implements SpinnerDialog.OnCustomDialogListener
	{
		Button bu=null;
		public SpinnerBack(Button bu)
		{
			this.bu=bu;
		}
		
		@Override
		public void back(Spinfo info) {
			bu.setTag(info.id);
			bu.setText(info.arg1);
			// A port picked for another host or type may be taken for this one.
			if (bu != but[2]) {
				but[2].setText("");
				but[2].setTag(null);
			}
		}
		
	}
	
	/**
	 * 检测重复
	 */
	public boolean tryName(String name ,int type){
		ArrayList<OneInfo> info = Sqlone.getOneType(type);
		for(OneInfo in : info){
			if(in.name.equals(name)) return true;
		}
		return false;
	}
	
	public void save(View v){
		String names = name.getText().toString().trim();
		// The picks are checked before the name, so a missing pick is reported even when the name
		// is also invalid; the duplicate-name test runs before the length test.
		if(but[0].getTag()==null||but[1].getTag()==null||but[2].getTag()==null){
			MyToast.show(context,"请选择");
			return;
		}
		int ser = (Integer) but[0].getTag();
		int type = (Integer) but[1].getTag();
		int port = (Integer) but[2].getTag();
		//相同类型操作的插座不能重复
		if(tryName(names,type)){
			MyToast.show(context,"同类型的设备名称不能相同");
			return;
		}
		
		if(names.equals("")||names.length()>7){
			MyToast.show(context,"名称不能为空或者字符太长");
			return;
		}
		
		OneInfo info=new OneInfo();
		info.name=names;
		info.serid=ser;
		info.mport=port;
		info.mtype=type;
		// Type 0 picks imgid 0 or 1 from the name, as One_add_dialog does; any other type maps to
		// type + 1, so type 2 gets imgid 3.
		if(type == 0){
			info.imgid = names.contains("灯") ? 0 : 1;
		}else{
			info.imgid = type + 1;
		}
		// Only the port is cleared; host and type stay set for the next add.
		but[2].setTag(null);
		but[2].setText("");
		this.dismiss();
		backlistener.back(info);
	}
	
	
	class OnClick implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.button1:
				clickSer(v);
				break;
			case R.id.button2:
				clickType(v);
				break;
			case R.id.button3:
				clickPort(v);
				break;
			case R.id.button4:
				save(v);
				break;
			default:
				break;
			}
			
			
		}
		
	}

	
	
}
