/*
 * Parses "id_name" text into an id and a name, and toString shows only the name. getList returns
 * eight plain names that carry no id prefix.
 */
package com.info;

import java.util.ArrayList;

public class ProInfo {
	public int id = -1;
	public String name = "";
	public String toString(){
		return name;
	}
	public static ProInfo getInfo(String s){
		String[] st = s.split("_");
		ProInfo proinfo = new ProInfo();
		proinfo.id = Integer.valueOf(st[0]);
		proinfo.name = st[1];
		return proinfo;
	}
	public static ArrayList<String> getList(){
		ArrayList<String> mylist = new ArrayList<String>();
		mylist.add("在家模式");
		mylist.add("离家模式");
		mylist.add("影音模式");
		mylist.add("娱乐模式");
		mylist.add("休息模式");
		mylist.add("起床模式");
		mylist.add("儿童模式");
		mylist.add("餐饮模式");
		return mylist;
	}
}
