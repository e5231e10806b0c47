/*
 * Calls the app's content provider through the application's ContentResolver, using BusData's URIs
 * and columns. The insert helper fills the other text columns with empty strings and sets only
 * type and info. The infos helper joins the info column of the matching rows in _ID order with
 * spaces, so a result can be asserted as a short string such as "a b". The first test expects its
 * first insert to get row id 1.
 */
package com.prinenix.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.prinenix.busline.provider.BusData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * The seven other text columns are filled with "" so that every insert sets all of BusData's
	 * listed columns.
	 */
	private Uri insert(String type, String info) {
		ContentValues values = new ContentValues();
		for (String column : new String[] {BusData.CITY, BusData.PLAN_NAME, BusData.ROUTE_TITLE,
				BusData.PLAN_TITLE, BusData.START, BusData.END, BusData.DETAIL}) {
			values.put(column, "");
		}
		values.put(BusData.TYPE, type);
		values.put(BusData.INFO, info);
		return resolver.insert(BusData.CONTENT_URI, values);
	}

	private String infos(Uri uri, String selection, String... args) {
		StringBuilder infos = new StringBuilder();
		// Sorting by _ID makes the order of rows match the order of insertion; try-with-resources
		// closes the cursor.
		try (Cursor c = resolver.query(uri, null, selection, args, BusData._ID)) {
			while (c.moveToNext()) {
				infos.append(c.getString(c.getColumnIndex(BusData.INFO))).append(' ');
			}
		}
		return infos.toString().trim();
	}

	@Test
	public void plansAreQueriedInsertedAndDeletedBySelectionOrId() {
		Uri a = insert("TYPE_BUSLINE_HISTROICAL", "a");
		Uri b = insert("TYPE_BUSLINE_HISTROICAL", "b");
		insert("TYPE_ROUTE_HISTROICAL", "c");
		// The provider answers an insert with the collection URI plus the new row id.
		assertEquals(ContentUris.withAppendedId(BusData.CONTENT_URI, 1), a);
		assertEquals("a b", infos(BusData.CONTENT_URI, "type=?", "TYPE_BUSLINE_HISTROICAL"));
		// An item URI selects that row alone; combined with a selection, the row must also match
		// it, so b with the route type gives "".
		assertEquals("b", infos(b, null));
		assertEquals("", infos(b, "type=?", "TYPE_ROUTE_HISTROICAL"));
		assertEquals(BusData.CONTENT_TYPE, resolver.getType(BusData.CONTENT_URI));
		// The collection URI and the item URI report different MIME types.
		assertEquals(BusData.CONTENT_ITEM_TYPE, resolver.getType(b));

		// Deleting by item URI with a selection the row fails deletes nothing; without a selection
		// it deletes that row.
		assertEquals(0, resolver.delete(a, "type=?", new String[] {"TYPE_ROUTE_HISTROICAL"}));
		assertEquals(1, resolver.delete(a, null, null));
		// A selection on the collection URI deletes every matching row, here just c.
		assertEquals(1, resolver.delete(BusData.CONTENT_URI, "info=?", new String[] {"c"}));
		assertEquals("b", infos(BusData.CONTENT_URI, null));
	}

	@Test
	public void anUnknownUriIsRefused() {
		// The path routes is not one the provider matches.
		Uri unknown = Uri.parse("content://" + BusData.AUTOHORITY + "/routes");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
		// Inserting is only accepted on the collection URI, not on an item URI.
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(Uri.withAppendedPath(BusData.CONTENT_URI, "1"), new ContentValues()));
		assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
	}
}
