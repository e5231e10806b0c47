/*
 * Exposes the plans table through a ContentProvider backed by DBlite. A static UriMatcher maps
 * .../plans to ITEM and .../plans/<n> to ITEM_ID. query and delete accept both forms, insert
 * accepts only the table form, and any other URI raises IllegalArgumentException. Writes notify
 * observers of the affected URI, and query cursors register on their own URI so they learn of
 * those changes. onCreate only builds the helper; each operation asks it for the database again.
 */
package com.prinenix.busline.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class MyProvider extends ContentProvider {
	DBlite dBlite;
	/**
	 * Reassigned at the start of delete, insert and query, so it holds whichever database handle
	 * was opened last.
	 */
	SQLiteDatabase db;
	private static final UriMatcher sMatcher;
	static {
		sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sMatcher.addURI(BusData.AUTOHORITY, BusData.TNAME, BusData.ITEM);
		sMatcher.addURI(BusData.AUTOHORITY, BusData.TNAME + "/#", BusData.ITEM_ID);
		
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
	db = dBlite.getWritableDatabase();	
	int count;
	switch (sMatcher.match(uri)) {
	case BusData.ITEM:
		 count=db.delete(BusData.TNAME, selection, selectionArgs);
		 break;
	case BusData.ITEM_ID:
		// Segment 0 is "plans" and segment 1 is the id, so .../plans/5 with selection "city=?"
		// becomes the clause "_id=5 AND(city=?)".
		String plans=uri.getPathSegments().get(1);
		count=db.delete(BusData.TNAME, BusData._ID+"="+plans+(!TextUtils.isEmpty(selection)?" AND("+selection+")":""), selectionArgs);
		break;
	default:
		throw new IllegalArgumentException("Unknown URI"+uri);
	}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String myReturn;
		switch (sMatcher.match(uri)) {
		case BusData.ITEM:
			myReturn=BusData.CONTENT_TYPE;
			break;
		case BusData.ITEM_ID:
			myReturn=BusData.CONTENT_ITEM_TYPE;
			break;

		default:
			throw new IllegalArgumentException("Unknown URI"+uri);
		}
		return myReturn;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		db = dBlite.getWritableDatabase();
		if (sMatcher.match(uri)!=BusData.ITEM) {
			throw new IllegalArgumentException("Unknown URI"+uri);
		}
		
		// SQLiteDatabase.insert returns -1 on failure, so any non-positive id is treated as a
		// failed insert and raised as an exception.
		long rowId=db.insert(BusData.TNAME, BusData._ID, values);
		if (rowId<=0) {
			throw new IllegalArgumentException("Unknown URI"+uri);		
		}
		// Builds the row URI from the returned id, for example .../plans/12, and notifies
		// observers of that row URI.
		Uri noteUri=ContentUris.withAppendedId(BusData.CONTENT_URI, rowId);
		getContext().getContentResolver().notifyChange(noteUri, null);
		return noteUri;
	}

	@Override
	public boolean onCreate() {
	dBlite = new DBlite(getContext());		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
	db = dBlite.getWritableDatabase();		
	Cursor c;
	// The match code is logged first and then computed again for the switch.
	Log.d("-------", sMatcher.match(uri)+"");
	switch (sMatcher.match(uri)) {
	case BusData.ITEM:
		c=db.query(BusData.TNAME, projection, selection, selectionArgs, null,null, sortOrder);
		break;
	case BusData.ITEM_ID:
		String plans=uri.getPathSegments().get(1);
		c=db.query(BusData.TNAME, projection, BusData._ID+"="+plans+(!TextUtils.isEmpty(selection)? " AND("+selection+")":""),selectionArgs,null,null,sortOrder);
		break;
	default:
		Log.d("!!!!!!", "Unknown URI"+uri);
		throw new IllegalArgumentException("Unknown URI"+uri);
	
	}
		// Ties the cursor to the request URI, so a notifyChange on that URI from delete marks the
		// cursor's data as changed.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
