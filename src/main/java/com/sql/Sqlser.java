/*
 * Reads and writes rows of the serinfo table, which stores a server string and a port for each
 * uid. Each call opens its own database handle, uses it in a transaction and closes it.
 * deleteserid cascades: it removes the server row, then every oneinfo row with that serid through
 * Sqlone.delete, which in turn clears their prolist links.
 */
package com.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.info.OneInfo;
import com.info.SerInfo;
import com.landerex.D;

import java.util.ArrayList;

public class Sqlser {
	public static ArrayList<SerInfo> getAll(){
		SQLiteDatabase db = D.db.getWritableDatabase();
        db.beginTransaction();
		Cursor cursor = db.rawQuery("select * from serinfo",null);
		ArrayList<SerInfo> serinfo = new ArrayList<SerInfo>();
		if (cursor.moveToFirst()) {
            do {
				SerInfo info = new SerInfo();
				info.id = cursor.getInt(0);
				info.server = cursor.getString(1);
				info.port = cursor.getInt(2);
				serinfo.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return serinfo;
	}

	public static boolean add(SerInfo info){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("insert into serinfo (server,port) values (?,"+info.port+")", new Object[]{info.server});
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
		// An id of -1 is refused with false, and no database is opened.
		if(uid != -1){
			SQLiteDatabase db = D.db.getWritableDatabase();
			db.beginTransaction();
			try {
				db.execSQL("delete from serinfo where uid="+uid);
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
		return false;
	}
	public static boolean deleteserid(int serid){
		// The result is overwritten by each item delete, so the return value reflects the last
		// item deleted, or the server delete when the server has no items.
		boolean ifdel = delete(serid);
		ArrayList<OneInfo> oneinfo = Sqlone.getSerOne(serid);
		for(int i=0; i<oneinfo.size(); i++){
			ifdel = Sqlone.delete(oneinfo.get(i).id);
		}
		return ifdel;
	}
	public static boolean update(SerInfo info){
		if(info.id != -1){
			SQLiteDatabase db = D.db.getWritableDatabase();
			db.beginTransaction();
			try {
				// server is bound as a parameter, and port is joined into the SQL text.
				db.execSQL("update serinfo set server=?, port="+info.port + " where uid="+info.id, new Object[]{info.server});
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
		return false;
	}
	
	public static SerInfo get(int uid){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		// uid is the primary key, so at most one row is read; returns null when none matches.
		Cursor cursor = db.rawQuery("select * from serinfo where uid="+uid,null);
		SerInfo info = null;
		if (cursor.moveToFirst()) {
			info = new SerInfo();
			info.id = cursor.getInt(0);
			info.server = cursor.getString(1);
			info.port = cursor.getInt(2);
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return info;
	}
}
