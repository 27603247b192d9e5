/*
 * Host record with a "server_port" text form that toString writes and getInfo reads back. Example:
 * "controller.example_6725" gives server "controller.example" and port 6725; a server name
 * containing "_" would split wrongly.
 */
package com.info;

import java.net.Socket;
import java.util.ArrayList;

public class SerInfo {
	public int id = -1;
	public String server = "";
	public int port = 6722;
	public Socket socket = null;
	public String text = "";
	public String toString(){
		return server+"_"+port;
	}
	public static SerInfo getInfo(String text){
		SerInfo serinfo = new SerInfo();
		String[] st = text.split("_");
		serinfo.server = st[0];
		serinfo.port =Integer.valueOf(st[1]);
		return serinfo;
	}
	public static ArrayList<String> getList(){
		ArrayList<String> mylist = new ArrayList<String>();
		mylist.add("controller.example_6725");
		return mylist;
	}
}
