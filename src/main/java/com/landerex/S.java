/*
 * Static helpers. They decode a drawable resource or read its pixel size, read the screen width,
 * close the sockets of every server in D.sermap, and build a Rect from a button's on-screen
 * position.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;

import com.info.SerInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * 一些常用功能
 */
public class S  {
	
	//图片的宽高大小
	@SuppressWarnings("deprecation")
	public static Point ps(Context context,int res){
		// Decodes the whole bitmap only to read its width and height.
		Bitmap bit = bm(context,res);
		return new Point(bit.getWidth(),bit.getHeight());
	}
	
	//获得图片
	public static Bitmap bm(Context context,int res){
		InputStream is = context.getResources().openRawResource(res);
		Bitmap bit = BitmapFactory.decodeStream(is);
		try {
			// A failure while closing the stream is ignored, and the decoded bitmap is still
			// returned.
			is.close();
		} catch (IOException e) {
		}
		return bit;
	}
	
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	
	/**
	 * 关闭所有服务器连接并清空列表，关闭出错时返回false
	 */
	public static boolean offline() {
		// Returns false at the first IOException and leaves D.sermap unchanged; the list is
		// emptied only after every socket has closed.
		for(SerInfo serInfo : D.sermap) {
			try {
				if(serInfo.socket != null) {
					serInfo.socket.shutdownInput();
					serInfo.socket.shutdownOutput();
					serInfo.socket.close();
				}
			} catch (IOException e) {
				return false;
			}
		}
		D.sermap.clear();
		return true;
	}
	
	public static Rect getRect(Button bu) {
		int[] location = new int[2];
		bu.getLocationOnScreen(location);
		// Rect arguments are left, top, right and bottom. A 80x30 button at (40,100) gives
		// (40,130,80,0).
		return new Rect(location[0],location[1] + bu.getHeight(),bu.getWidth(),0);
	}
}
