/*
 * Opens or creates the Smart.db database at schema version 1 and, on first creation, builds the
 * four tables the Sql classes use.
 */
package com.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sqls extends SQLiteOpenHelper {
	public Sqls(Context context) {  
		super(context, "Smart.db", null, 1);  
	}  
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Column order matters, because the readers fetch columns by index.
		db.execSQL("create table oneinfo(uid integer primary key autoincrement,serid integer,name varchar,mport integer,mtype integer,imgid integer,ifopen integer,proifopen integer)");
		
		db.execSQL("create table serinfo(uid integer primary key autoincrement,server varchar,port integer)");
		
		db.execSQL("create table proinfo(uid integer primary key autoincrement, name varchar)");
		
		// prolist links a proinfo uid (proid) to a oneinfo uid (oneid), with an ifopen flag for
		// each link.
		db.execSQL("create table prolist(uid integer primary key autoincrement, proid integer,oneid integer,ifopen integer)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
