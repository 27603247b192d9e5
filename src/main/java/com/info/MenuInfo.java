/*
 * Holder of three int ids, each -1 until the constructor sets it.
 */
package com.info;

public class MenuInfo {
	public int id = -1;
	public int imgid = -1;
	public int textid = -1;
	public MenuInfo(int id,int imgid,int textid){
		this.id = id;
		this.imgid = imgid;
		this.textid =textid;
	}
}
