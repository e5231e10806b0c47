/*
 * Constants shared by the SQLite helper and the content provider. They cover the database file and
 * version, the single table and its column names, the provider authority and base URI, the match
 * codes for table and row URIs, and the MIME types returned for each.
 */
package com.prinenix.busline.provider;

import android.net.Uri;

public class BusData {

	// table name
	public static final String TNAME = "plans";
	// database name
	public static final String DBNAME = "busline.db";
	// database version
	public static final int VERSION = 3;

	public static final String AUTOHORITY = "com.prinenix.busline";
	public static String _ID = "_id";
	public static String CITY = "city";
	public static final String PLAN_NAME = "planname";
	public static final String ROUTE_TITLE = "route_title";
	public static final String PLAN_TITLE = "plan_title";
	public static final String START = "start";
	public static final String END = "end";
	public static final String INFO = "info";
	public static final String DETAIL = "detail";
	public static final String TYPE = "type";

	/**
	 * Match codes used by MyProvider's UriMatcher: ITEM for the whole table path "plans", ITEM_ID
	 * for "plans/<number>".
	 */
	public static final int ITEM = 1;
	public static final int ITEM_ID = 2;

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTOHORITY
			+ "/" + TNAME);
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.prinenix.busline";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.prinenix.busline";

}
