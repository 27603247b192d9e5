/*
 * Lists and inserts rows of the proinfo table, which holds only an autoincrement uid and a name;
 * each call opens its own database handle, uses it in a transaction and closes it.
 */
package com.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.info.ProInfo;
import com.landerex.D;

import java.util.ArrayList;

public class Sqlpro {
	public static ArrayList<ProInfo> getAll(){
		SQLiteDatabase db = D.db.getReadableDatabase();
        db.beginTransaction();
		Cursor cursor = db.rawQuery("select * from proinfo",null);
		ArrayList<ProInfo> proinfo = new ArrayList<ProInfo>();
		if (cursor.moveToFirst()) {
            do {
				ProInfo info = new ProInfo();
				info.id = cursor.getInt(0);
				info.name = cursor.getString(1);
				proinfo.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
		return proinfo;
	}
	
	public static boolean add(String  name){
		SQLiteDatabase db = D.db.getWritableDatabase();
		db.beginTransaction();
		try {
			// The name is bound as a parameter, and uid is assigned by the autoincrement key.
			// Returns false if the insert throws.
			db.execSQL("insert into proinfo (name) values (?)", new Object[]{name});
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
