/*
 * Plain holder for a camera's uid, user and pwd strings.
 */
package com.info;

public class IpcaInfo {
	public String uid = "";
	public String user = "";
	public String pwd = "";
	public IpcaInfo(String uid,String user,String pwd){
		this.uid = uid;
		this.user = user;
		this.pwd = pwd;
	}
}
