/*
 * Opens busline.db through SQLiteOpenHelper and creates the one plans table, where every column
 * except _id is non-null text. Three insert methods each store one kind of record, told apart by
 * the TYPE column value. Each first queries for a row of that type with the same key column and
 * inserts only when none exists, so repeated calls leave a single row. Each method stamps the city
 * from BusApplication.cityName, fills the columns it does not use with empty strings, and closes
 * the database when it finishes.
 */
package com.prinenix.busline.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.prinenix.busline.BusApplication;

public class DBlite extends SQLiteOpenHelper {
	/**
	 * Kept only so insertFavorites can show toasts.
	 */
	Context myContext;

	public DBlite(Context context) {
		// build database
		super(context, BusData.DBNAME, null, BusData.VERSION);
		this.myContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every non-id column is NOT NULL, so each insert must supply all of them; the insert
		// methods put "" into the columns they do not use.
		db.execSQL("create table " + BusData.TNAME
				+ "(" + BusData._ID
				+ " integer primary key autoincrement not null,"
				+ BusData.CITY + " text not null,"
				+ BusData.PLAN_NAME + " text not null,"
				+ BusData.ROUTE_TITLE + " text not null,"
				+ BusData.PLAN_TITLE + " text not null,"
				+ BusData.START + " text not null,"
				+ BusData.END + " text not null,"
				+ BusData.INFO + " text not null,"
				+ BusData.TYPE + " text not null,"
				+ BusData.DETAIL + " text not null);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * c must hold at least seven entries, in this order: plan name, route title, plan title,
	 * start, end, info, detail; a shorter array throws ArrayIndexOutOfBoundsException. A favourite
	 * counts as a duplicate when it has the same plan name, c[0], whatever its other fields or
	 * city.
	 */
	public void insertFavorites(String[] c) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(BusData.TNAME, null, BusData.TYPE
				+ "=?" + "  and  " + BusData.PLAN_NAME + "=?",
				new String[] { "TYPE_ROUTE_FAVORITES",
						c[0] }, null, null, null);
		// moveToFirst is true when at least one favourite with this plan name already exists. The
		// cursor is closed in both branches before the database is closed.
		if (cursor.moveToFirst()) {
			cursor.close();
			Toast.makeText(myContext, "已经有该收藏记录了！", Toast.LENGTH_LONG)
					.show();
		} else {
			cursor.close();
			Toast.makeText(myContext, "收藏成功！", Toast.LENGTH_LONG).show();
			ContentValues values = new ContentValues();
			values.put(BusData.CITY, BusApplication.cityName);
			values.put(BusData.PLAN_NAME, c[0]);
			values.put(BusData.ROUTE_TITLE, c[1]);
			values.put(BusData.PLAN_TITLE, c[2]);
			values.put(BusData.START, c[3]);
			values.put(BusData.END, c[4]);
			values.put(BusData.INFO, c[5]);
			values.put(BusData.DETAIL, c[6]);
			values.put(BusData.TYPE, "TYPE_ROUTE_FAVORITES");
			db.insert(BusData.TNAME, "", values);
		}
		db.close();
	}

	/**
	 * Route history is keyed by route title alone. The city is stored but not checked, so a title
	 * already saved under one city is not added again for another.
	 */
	public void insertHistroical(String title) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(BusData.TNAME, null, BusData.TYPE
				+ "=?" + "  and  " + BusData.ROUTE_TITLE + "=?",
				new String[] { "TYPE_ROUTE_HISTROICAL", title },
				null, null, null);
		if (cursor.moveToFirst()) {
			cursor.close();
		} else {
			cursor.close();
			ContentValues values = new ContentValues();
			values.put(BusData.CITY, BusApplication.cityName);
			values.put(BusData.PLAN_NAME, "");
			values.put(BusData.ROUTE_TITLE, title);
			values.put(BusData.PLAN_TITLE, "");
			values.put(BusData.START, "");
			values.put(BusData.END, "");
			values.put(BusData.INFO, "");
			values.put(BusData.DETAIL, "");
			values.put(BusData.TYPE, "TYPE_ROUTE_HISTROICAL");
			db.insert(BusData.TNAME, "", values);
		}
		db.close();
	}

	/**
	 * Bus-line history is keyed by the INFO string, with the same insert-if-absent rule as the
	 * other two methods.
	 */
	public void insertBusline(String info) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.query(BusData.TNAME, null, BusData.TYPE
				+ "=?" + "  and  " + BusData.INFO + "=?",
				new String[] { "TYPE_BUSLINE_HISTROICAL", info },
				null, null, null);
		if (cursor.moveToFirst()) {
			cursor.close();
		} else {
			cursor.close();
			ContentValues values = new ContentValues();
			values.put(BusData.CITY, BusApplication.cityName);
			values.put(BusData.PLAN_NAME, "");
			values.put(BusData.ROUTE_TITLE, "");
			values.put(BusData.PLAN_TITLE, "");
			values.put(BusData.START, "");
			values.put(BusData.END, "");
			values.put(BusData.INFO, info);
			values.put(BusData.DETAIL, "");
			values.put(BusData.TYPE, "TYPE_BUSLINE_HISTROICAL");
			db.insert(BusData.TNAME, "", values);
		}
		db.close();
	}

}
