/*
 * Dialog for adding a device row: the user picks a host, then a free port on that host, and enters
 * a name. Buttons 0 and 1 each open a SpinnerDialog whose SpinnerBack stores the chosen id in that
 * button's tag and its label in its text, and save reads those tags back. Picking a host clears
 * the port, so the port has to be picked after the host. On a valid save the dialog closes and the
 * built OneInfo goes to the backOneInfolistener; the dialog itself writes nothing to the database.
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

/**
 * 灯光添加
 *
 */
public class One_add_dialog extends Dialog{
	
	/**
	 * Indices match buts: 0 is the host picker, 1 the port picker and 2 save; the OnClick switch
	 * routes by the same view ids.
	 */
	Button [] but=new Button[3];
	int [] buts={R.id.button1,R.id.button2,R.id.button3};
	EditText name=null;
	backOneInfolistener backlistener=null;
	
	Context context=null;
	
	/**
	 * 保存时回调
	 *
	 */
	public interface backOneInfolistener
	{
		public void back(OneInfo info);
	}
	
	public One_add_dialog(Context context,backOneInfolistener backlistener) {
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
	
	
	public void clickPort(View v){
		// The host tag is set only by SpinnerBack, so a null tag means no host has been chosen
		// yet.
		if(but[0].getTag() != null){
			ArrayList<Spinfo> spinfo = new ArrayList<Spinfo>();
			//得到当前数据库里已经有的编号
			ArrayList<OneInfo> allone = Sqlone.getAll();
			int serid = (Integer)but[0].getTag();
			ArrayList<Integer> onItem = new ArrayList<Integer>();
			for(OneInfo one : allone){
				if(one.serid == serid){
					onItem.add(one.mport);
				}
			}
			//得到剩余空余的编号
			for(int i= 1;i<D.portsize + 1;i++){
				if(!onItem.contains(i)){
					Spinfo in = new Spinfo();
					in.id = i;
					in.arg1 = "端口" + i;
					spinfo.add(in);
				}
			}
			
			if(spinfo.size() == 0){
				MyToast.show(context,"该主机已经没有可以添加的端口!");
				return;
			}
			
			SpinnerDialog dialog = new SpinnerDialog(v.getContext(),
					spinfo,
					new SpinnerBack(but[1]),S.getRect(but[1]));
			dialog.show();
			
		}else{
			MyToast.show(context,"请先选择主机地址!");
		}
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
			// A port picked for another host may be taken on this one.
			if (bu == but[0]) {
				but[1].setText("");
				but[1].setTag(null);
			}
		}
		
	}
	
	/**
	 * 检测重复
	 */
	public boolean tryName(String name,int type){
		ArrayList<OneInfo> info = Sqlone.getOneType(type);
		for(OneInfo in: info){
			if(in.name.equals(name))return true;
		}
		return false;
	}
	
	public void save(View v){
		
		String names = name.getText().toString().trim();

		// The name is trimmed first, so it must have 1 to 7 characters after trimming.
		if(names.equals("")||names.length()>7){
			MyToast.show(context,"名称不能为空或者字符太长");
			return;
		}
		
		if(but[0].getTag()==null||but[1].getTag()==null){
			MyToast.show(context,"请选择！");
			return;
		}
		
		int ser = (Integer) but[0].getTag();
		int port = (Integer) but[1].getTag();
		
		OneInfo info=new OneInfo();
		info.name=names;
		info.serid=ser;
		info.mport=port;
		// imgid is 0 when the name contains 灯 and 1 otherwise; mtype is always 0 in this dialog.
		info.imgid = names.contains("灯")? 0 : 1;
		info.mtype = 0;
		
		// The port choice is cleared before the callback, so a reopened dialog needs a new port,
		// while the host choice stays.
		this.dismiss();
		but[1].setText("");
		but[1].setTag(null);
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
				clickPort(v);
				break;
			case R.id.button3:
				save(v);
				break;
			default:
				break;
			}
			
			
		}
		
	}

	
	
}
