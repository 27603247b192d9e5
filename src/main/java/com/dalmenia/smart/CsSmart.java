/*
 * Main activity that builds the app's shared state and starts its connections. onCreate loads the
 * layout, stores screen size and density in D, creates the shared objects held in D, seeds three
 * tables when they are empty, and connects to the camera using D's id, user and password. When
 * StartServer calls back, the middle layout is replaced with the login view. The camera callback
 * only copies its status code into D.status. The back key closes the menu when it is open;
 * otherwise a second press within two seconds ends the process.
 */
package com.dalmenia.smart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.garmeren.Conn;
import com.dialog.Loadialog;
import com.info.OneInfo;
import com.info.ProInfo;
import com.info.SerInfo;
import com.weldevo.ConnIpcamera;
import com.weldevo.StartServer;
import com.pelrolix.Login_main;
import com.menu.Menu;
import com.landerex.D;
import com.sql.Sqlone;
import com.sql.Sqlpro;
import com.sql.Sqls;
import com.sql.Sqlser;
import com.melvelia.MyToast;

public class CsSmart extends Activity {
	
	/**
	 * Static so the inner callback classes can swap its child views after onCreate has stored it.
	 */
	public static RelativeLayout midlayout = null;
	
	public static Context context = null;
	
	public long exitTime = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
        setContentView(R.layout.main);
        
        midlayout = (RelativeLayout)this.findViewById(R.id.relativeLayout1);
        
        setScreen();
        
        // Set before StartServer is created, because the server callback passes this static
        // context to Login_main.
        context = this;
        
        D.load = new Loadialog(this);
        
        D.db = new Sqls(this);
        
        initdata(this);
        
        D.conn = new Conn();
        
        D.mMenu = new Menu(this);
        
        D.startServer = new StartServer(this,new onStartServerBack());
        
        D.connipcamera = new ConnIpcamera();
        D.connipcamera.setInterface(new connBack());
        D.connipcamera.Conn(D.id,D.user,D.pwd);
	}
	
	private void setScreen() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		D.sc = new Point(metrics.widthPixels,metrics.heightPixels);
		D.density = metrics.density;
	}
	
	/**
	 * Each table is filled from its info list only when it has no rows, so later launches do not
	 * add the same rows again.
	 */
	public void initdata(Context context) {
		//初始化服务器表
		if(Sqlser.getAll().size() == 0) {
			for(String code : SerInfo.getList()) {
				Sqlser.add(SerInfo.getInfo(code));
			}
		}
		
		//初始化输入口表
		if(Sqlpro.getAll().size() == 0) {
			for(String code : ProInfo.getList()) {
				Sqlpro.add(code);
			}
		}
		
		//初始化继电器控制表
		if(Sqlone.getAll().size() == 0) {
			for(String code : OneInfo.getList()) {
				Sqlone.add(OneInfo.getInfo(code));
			}
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				if(!D.mMenu.ifopen) {
					// Example: exitTime starts at 0, so a press at 10000 gives 10000 > 2000,
					// stores 10000 and shows the toast; a press at 11500 gives 1500, which is not
					// above 2000, so the process exits.
					if(System.currentTimeMillis() - this.exitTime > 2000){
						this.exitTime = System.currentTimeMillis();
						MyToast.show(this,"再按一次返回键退出程序");
					}else {
						this.finish();
						System.exit(0);
					}
				} else {
					D.mMenu.mtoggle();
				}
			}
		}
		// Returns true for every key code, so the default handling, including the usual back-key
		// finish, never runs.
		return true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	

	class onStartServerBack implements StartServer.onStartServerInterface {

		@Override
		public void back() {
			midlayout.removeAllViews();
			midlayout.addView(new Login_main().getView(context));
		}
		
	}
	
	class connBack implements ConnIpcamera.onConnCameraInterface {

		@Override
		public void back(int s) {
			D.status = s;
		}
		
	}
}
