/*
 * Holds ids id, proid and oneid, each -1 by default, and an ifopen flag.
 */
package com.info;

public class ProListInfo {
	public int id  = -1;
	public int proid = -1;
	public int oneid = -1;
	public boolean ifopen = false;
}
