/*
 * Manages the prolist table, which links a proinfo row (proid) to a oneinfo row (oneid) and keeps
 * an ifopen flag for each link. getProItemone reads the links for one proid and resolves each
 * through Sqlone.get, copying the link's flag into proifopen, so one item can carry different
 * flags in different proid lists. The other methods add, flag or remove links, and the write
 * methods return false when the SQL throws.
 */
package com.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.info.OneInfo;
import com.info.ProListInfo;
import com.landerex.D;

import java.util.ArrayList;

public class Sqlprolist {
	public static boolean updateProItemOne(ProListInfo info){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			int ifo = info.ifopen ? 1 : 0;
			// Updates only the flag of the link matching both ids; other links for the same item
			// keep their own flags.
			db.execSQL("update prolist set ifopen="+ifo + " where proid="+info.proid+" and oneid="+info.oneid);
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
	public static ArrayList<OneInfo> getProItemone(int proid){
		ArrayList<OneInfo> oneinfo = new ArrayList<OneInfo>();
		ArrayList<ProListInfo> prolist = getAll(proid);
		for(ProListInfo list : prolist){
			// Each lookup opens and closes its own database handle, so a list of n links costs n
			// extra queries.
			OneInfo info = Sqlone.get(list.oneid);
			// skip entries whose item no longer exists
			if(info != null && info.id != -1){
				info.proifopen = list.ifopen;
				oneinfo.add(info);
			}
		}
		return oneinfo;
	}
	private static ArrayList<ProListInfo> getAll(int proid){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		Cursor cursor = db.rawQuery("select * from prolist where proid="+proid,null);
		ArrayList<ProListInfo> prolist = new ArrayList<ProListInfo>();
		if (cursor.moveToFirst()) {
            do {
				ProListInfo info = new ProListInfo();
				info.id = cursor.getInt(0);
				info.proid = cursor.getInt(1);
				info.oneid = cursor.getInt(2);
				info.ifopen = cursor.getInt(3) != 0;
				prolist.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return prolist;
	}
	
	public static boolean addoneinpro(int proid,int oneid){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			// New links always start with ifopen 0, which reads back as false.
			db.execSQL("insert into prolist (proid,oneid,ifopen) values ("+proid+","+oneid+",0)");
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
	public static boolean deleteone(int oneid){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			// Matches on oneid alone, so the item is removed from every proid list; Sqlone.delete
			// relies on this.
			db.execSQL("delete from prolist where oneid="+oneid);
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
	public static boolean delProOne(int proid,int oneid){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("delete from prolist where proid="+proid+" and oneid="+oneid);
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
	
}
