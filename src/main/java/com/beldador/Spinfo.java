/*
 * Builds lists of Spinfo entries for the spinner dialog from server records or string arrays; each
 * converter tags its entries with its own what code, 0 to 3, and numbers their ids in its own way.
 */
package com.beldador;

import com.info.SerInfo;

import java.util.ArrayList;

public class Spinfo {
	public int id = -1;
	public String arg1 = "";
	public String arg2 = "";
	public String arg3 = "";
	public int what = -1;
	public static ArrayList<Spinfo> toSerInfo(ArrayList<SerInfo> serinfo){
		ArrayList<Spinfo> sp = new ArrayList<Spinfo>();
		for(SerInfo info : serinfo){
			Spinfo in = new Spinfo();
			in.id = info.id;
			// arg1 holds the display text, e.g. server "host" with port 80 gives "host:80".
			in.arg1 = info.server + ":" + info.port;
			in.arg3 = "ser";
			in.what = 0;
			sp.add(in);
		}
		return sp;
	}
	public static ArrayList<Spinfo> toPort(String[] ms){
		ArrayList<Spinfo> sp = new ArrayList<Spinfo>();
		for(int i=0; i<ms.length; i++){
			Spinfo in = new Spinfo();
			in.id = i + 1;
			in.arg1 = ms[i];
			in.what = 1;
			sp.add(in);
		}
		return sp;
	}
	public static ArrayList<Spinfo> toType(String[] ms){
		ArrayList<Spinfo> sp = new ArrayList<Spinfo>();
		for(int i=0; i<ms.length; i++){
			Spinfo in = new Spinfo();
			in.id = i;
			in.arg1 = ms[i];
			in.what = 2;
			sp.add(in);
		}
		return sp;
	}
	public static ArrayList<Spinfo> toSelect(String[] ms){
		ArrayList<Spinfo> sp = new ArrayList<Spinfo>();
		for(int i=0; i<ms.length; i++){
			Spinfo in = new Spinfo();
			// Ids start at -1, so an array of three strings gives ids -1, 0 and 1.
			in.id = i - 1;
			in.arg1 = ms[i];
			in.what = 3;
			sp.add(in);
		}
		return sp;
	}
}
