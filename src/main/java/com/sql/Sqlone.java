/*
 * Reads and writes rows of the oneinfo table through the helper held in D.db. Every method opens
 * its own database handle, works inside a transaction and closes the handle before returning, so
 * calls share no connection. Read methods map columns by position into OneInfo objects; write
 * methods return false when the SQL throws. Deleting a row also removes its links from prolist
 * through Sqlprolist.deleteone.
 */
package com.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.info.OneInfo;
import com.landerex.D;

import java.util.ArrayList;

public class Sqlone {
	public static ArrayList<OneInfo> getAll(){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		Cursor cursor = db.rawQuery("select * from oneinfo",null);
		ArrayList<OneInfo> oneinfo = new ArrayList<OneInfo>();
		// Columns are read by index in table order: uid, serid, name, mport, mtype, imgid, ifopen;
		// the eighth column, proifopen, is not read here. An empty table gives an empty list.
		if (cursor.moveToFirst()) {
            do {
				OneInfo info = new OneInfo();
				info.id = cursor.getInt(0);
				info.serid = cursor.getInt(1);
				info.name = cursor.getString(2);
				info.mport = cursor.getInt(3);
				info.mtype = cursor.getInt(4);
				info.imgid = cursor.getInt(5);
				// ifopen is stored as an integer, and any non-zero value reads as true.
				info.ifopen = cursor.getInt(6) != 0;
				oneinfo.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return oneinfo;
	}
	
	/**
	 * uid is the primary key, so at most one row matches; returns null when none does.
	 */
	public static OneInfo get(int uid){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		Cursor cursor = db.rawQuery("select * from oneinfo where uid="+uid,null);
		OneInfo info = null;
		if (cursor.moveToFirst()) {
			info = new OneInfo();
			info.id = cursor.getInt(0);
			info.serid = cursor.getInt(1);
			info.name = cursor.getString(2);
			info.mport = cursor.getInt(3);
			info.mtype = cursor.getInt(4);
			info.imgid = cursor.getInt(5);
			info.ifopen = cursor.getInt(6) != 0;
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return info;
	}
	
	public static ArrayList<OneInfo> getSerTypeOne(int serid,int typeid){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		// Both filters must match, e.g. serid 2 and typeid 5 return only items of server 2 that
		// have type 5.
		Cursor cursor = db.rawQuery("select * from oneinfo where serid="+serid + " and mtype="+typeid,null);
		ArrayList<OneInfo> oneinfo = new ArrayList<OneInfo>();
		if (cursor.moveToFirst()) {
            do {
				OneInfo info = new OneInfo();
				info.id = cursor.getInt(0);
				info.serid = cursor.getInt(1);
				info.name = cursor.getString(2);
				info.mport = cursor.getInt(3);
				info.mtype = cursor.getInt(4);
				info.imgid = cursor.getInt(5);
				info.ifopen = cursor.getInt(6) != 0;
				oneinfo.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return oneinfo;
	}
	
	public static ArrayList<OneInfo> getSerOne(int serid){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		Cursor cursor = db.rawQuery("select * from oneinfo where serid="+serid ,null);
		ArrayList<OneInfo> oneinfo = new ArrayList<OneInfo>();
		if (cursor.moveToFirst()) {
            do {
				OneInfo info = new OneInfo();
				info.id = cursor.getInt(0);
				info.serid = cursor.getInt(1);
				info.name = cursor.getString(2);
				info.mport = cursor.getInt(3);
				info.mtype = cursor.getInt(4);
				info.imgid = cursor.getInt(5);
				info.ifopen = cursor.getInt(6) != 0;
				oneinfo.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return oneinfo;
	}
	
	public static ArrayList<OneInfo> getOneType(int type){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		Cursor cursor = db.rawQuery("select * from oneinfo where mtype="+type,null);
		ArrayList<OneInfo> oneinfo = new ArrayList<OneInfo>();
		if (cursor.moveToFirst()) {
            do {
				OneInfo info = new OneInfo();
				info.id = cursor.getInt(0);
				info.serid = cursor.getInt(1);
				info.name = cursor.getString(2);
				info.mport = cursor.getInt(3);
				info.mtype = cursor.getInt(4);
				info.imgid = cursor.getInt(5);
				info.ifopen = cursor.getInt(6) != 0;
				oneinfo.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return oneinfo;
	}
	
	public static boolean add(OneInfo info){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			// ifopen is written as 1 or 0 to match how the readers decode it.
			int ifo = info.ifopen ? 1 : 0;
			// Only name is bound as a parameter; the numeric fields are joined into the SQL text,
			// and uid is left to the autoincrement key.
			db.execSQL("insert into oneinfo (serid,name,mport,mtype,imgid,ifopen) values ("+info.serid+",?,"+info.mport+","+info.mtype
					+","+info.imgid+","+ifo+")", new Object[]{info.name});
			// The cursor from this query is closed unread, so add gives no row id back.
			db.rawQuery("select last_insert_rowid()",null).close();
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception e) {
			return false;
		} finally {
			db.close();
		}
		return true;
	}
	public static boolean update(OneInfo info){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			int ifo = info.ifopen ? 1 : 0;
			// Rewrites every column except uid on the row whose uid equals info.id; if no row
			// matches, nothing changes and true is still returned.
			db.execSQL("update oneinfo set serid="+info.serid+", name=?, mport="+info.mport+", mtype="+info.mtype+","
					+"imgid="+info.imgid+", ifopen="+ifo + " where uid="+info.id, new Object[]{info.name});
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception e) {
			return false;
		} finally {
			db.close();
		}
		return true;
	}
	public static boolean delete(int uid){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			// An exception here is caught and does not affect the result; the return value comes
			// from the prolist cleanup below.
			db.execSQL("delete from oneinfo where uid="+uid);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception e) {
		} finally {
			db.close();
		}
		// Removes every prolist link to this item under any proid, so no link points at the
		// deleted row.
		return Sqlprolist.deleteone(uid);
	}
}
