/*
 * Static fields shared by the whole app. They hold the objects CsSmart creates, screen size and
 * density, the server connection list, the camera login values, timing numbers and drawable id
 * tables.
 */
package com.landerex;

import android.graphics.Point;

import com.garmeren.Conn;
import com.garmeren.Send;
import com.dialog.Loadialog;
import com.info.SerInfo;
import com.weldevo.ConnIpcamera;
import com.weldevo.StartServer;
import com.menu.Menu;
import com.dalmenia.smart.R;
import com.sql.Sqls;

import java.util.ArrayList;

/**
 * 存储一些配置
 */
public class D {
	
	public static Sqls db = null;

	public static Point sc = new Point();

	public static Menu mMenu = null;

	public static Loadialog load = null;

	public static String FONT_PATH = "menu.ttf";

	public static float density = 0;
	
	public static Conn conn = null;
	
	/**
	 * S.offline closes every socket in this list and then empties it.
	 */
	public static ArrayList<SerInfo> sermap = new ArrayList<SerInfo>();
	
	public static Send send = null;
	
	/**
	 * Stays -1 until the camera connection callback in CsSmart stores its status code.
	 */
	public static int status = -1;
	
	public static String id = "YOUR_CAMERA_ID";
	
	public static String user = "admin";
	
	public static String pwd = "YOUR_PASSWORD";
	
	public static StartServer startServer = null;
	
	public static ConnIpcamera connipcamera = null;
	
	public static long getmsgtime = 1000;
	
	public static long resonetime = 600;
	
	/**
	 * Written as a product and evaluates to 8000.
	 */
	public static int conntime = 8 * 1000;
	
	public static boolean ifAdmin = true;
	
	/**
	 * Matches the eight entries in each of proimgs and proimgsdown.
	 */
	public static int portsize = 8;
	
	public static int[] proimgs = {
		R.drawable.button_pro_item1,R.drawable.button_pro_item2,
		R.drawable.button_pro_item3,R.drawable.button_pro_item4,
		R.drawable.button_pro_item5,R.drawable.button_pro_item6,
		R.drawable.button_pro_item7,R.drawable.button_pro_item8
	};
	
	/**
	 * Parallel to proimgs, so index i in both arrays refers to the same item.
	 */
	public static int[] proimgsdown =  {
		R.drawable.por1_down,R.drawable.por2_down,
		R.drawable.por3_down,R.drawable.por4_down,
		R.drawable.por5_down,R.drawable.por6_down,
		R.drawable.por7_down,R.drawable.por8_down
	};
	
	public static int[] oneimgs =  {
		R.drawable.button_one1,R.drawable.button_one2,
		R.drawable.button_one3,R.drawable.button_one4
	};
	
	/**
	 * Parallel to oneimgs, with four entries each.
	 */
	public static int[] oneimgsdown =  {
		R.drawable.but_one1_down,R.drawable.but_one2_down,
		R.drawable.but_one3_down,R.drawable.but_one4_down
	};

}
