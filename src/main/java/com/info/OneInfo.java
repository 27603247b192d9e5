/*
 * Keeps one switchable item and converts it to and from underscore-joined text. getList builds
 * seven-field records in the order getInfo reads them, so each default entry can be parsed back
 * into an object.
 */
package com.info;

import java.util.ArrayList;

public class OneInfo {
	public int id = -1;
	public int serid = -1;
	public String name = "";
	public int mport = 1;
	public int mtype = 1;
	public int imgid = 1;
	public boolean ifopen = false;
	public boolean proifopen = false;
	public String toString(){
		return serid+"_"+name+"_"+mport+"_"+mtype+"_"+imgid+"_"+ifopen;
	}
	public static OneInfo getInfo(String text){
		OneInfo onein = new OneInfo();
		// Order is serid, name, mport, mtype, imgid, ifopen, proifopen; a name containing "_"
		// shifts every later field, and a non-numeric number field throws NumberFormatException.
		String[] st = text.split("_");
		onein.serid = Integer.valueOf(st[0]);
		onein.name = st[1];
		onein.mport = Integer.valueOf(st[2]);
		onein.mtype = Integer.valueOf(st[3]);
		onein.imgid = Integer.valueOf(st[4]);
		// Boolean.valueOf gives true only for "true" ignoring case; anything else becomes false.
		onein.ifopen = Boolean.valueOf(st[5]);
		onein.proifopen = Boolean.valueOf(st[6]);
		return onein;
	}
	/**
	 * Defaults all use server id 1, ports 1 to 8, type 0, image id 0 or 1 and both flags false.
	 */
	public static ArrayList<String> getList(){
		ArrayList<String> mylist = new ArrayList<String>();
		mylist.add(1+"_"+"客厅主灯"+"_"+1+"_"+0+"_"+0+"_"+false+"_"+false);
		mylist.add(1+"_"+"客厅插座"+"_"+2+"_"+0+"_"+1+"_"+false+"_"+false);
		mylist.add(1+"_"+"餐厅主灯"+"_"+3+"_"+0+"_"+0+"_"+false+"_"+false);
		mylist.add(1+"_"+"主卧吸顶灯"+"_"+4+"_"+0+"_"+1+"_"+false+"_"+false);
		mylist.add(1+"_"+"主卧插座"+"_"+5+"_"+0+"_"+1+"_"+false+"_"+false);
		mylist.add(1+"_"+"次卧吸顶灯"+"_"+6+"_"+0+"_"+0+"_"+false+"_"+false);
		mylist.add(1+"_"+"次卧插座"+"_"+7+"_"+0+"_"+1+"_"+false+"_"+false);
		mylist.add(1+"_"+"厨房吸顶灯"+"_"+8+"_"+0+"_"+0+"_"+false+"_"+false);
		return mylist;
	}
}
