/*
 * Exercises BusSelectFromMap, the map picker opened from the start or end image button of the 换乘
 * tab. The tests read what was picked from the picker's static fields (selectPoint, selectName,
 * stationList, mPopView, title), so @Before clears those and MainActivity's points. Touches are
 * raw MotionEvents sent to the MapView. A long press is made by holding ACTION_DOWN while
 * Screens.waitFor idles the main looper in real time. The station list comes from running
 * BusStationSearch with the intent the picker started for a result, then handing its result code
 * back.
 */
package com.prinenix.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.prinenix.busline.tool.BusStationSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapPickTest {

	@Before
	public void nothingPickedYet() {
		MainActivity.startPoint = null;
		MainActivity.endPoint = null;
		BusSelectFromMap.selectPoint = null;
		BusSelectFromMap.selectName = null;
	}

	/**
	 * Clicks the given image button on a fresh 换乘 tab and opens the activity that the click
	 * started.
	 */
	private static BusSelectFromMap openPicker(int imageButton) {
		Screens.transfer().findViewById(imageButton).performClick();
		return (BusSelectFromMap) Screens.next();
	}

	/**
	 * Builds a one-pointer event whose down time and event time are both now, with meta state 0.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Runs the station search that the stations button starts and hands its result back. */
	private static List<String> showStations(BusSelectFromMap picker) {
		picker.findViewById(R.id.bus_select_showbutton).performClick();
		// The picker starts BusStationSearch for a result; the test opens it with that very intent
		// and expects it to finish once idle.
		ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
		BusStationSearch search = Screens.open(BusStationSearch.class, request.intent);
		Screens.idle();
		assertTrue(search.isFinishing());
		// Hands the search's result code back to the picker with the same intent and no data, as
		// the system would on return.
		shadowOf(picker).receiveResult(request.intent, shadowOf(search).getResultCode(), null);
		List<String> names = new ArrayList<String>();
		for (Map<String, Object> station : BusSelectFromMap.stationList) {
			names.add((String) station.get("name"));
		}
		return names;
	}

	@Test
	public void longPressPicksAPointAndAStationMarkerPicksTheStation() throws Exception {
		BusSelectFromMap picker = openPicker(R.id.startimagebutton);
		// Confirming before any pick shows the 你还没有选择地址 toast.
		picker.findViewById(R.id.bus_select_surebutton).performClick();
		assertEquals("你还没有选择地址", ShadowToast.getTextOfLatestToast());

		MapView map = picker.findViewById(R.id.bus_select_bmapView);
		int x = map.getWidth() / 2;
		// The press point is 5 px below the top at the horizontal centre; it is converted to a
		// GeoPoint first, so the pick can be compared through toString.
		GeoPoint pressed = map.getProjection().fromPixels(x, 5);
		touch(map, MotionEvent.ACTION_DOWN, x, 5);
		// Keeps the finger down for up to 5 s, until the picker has set selectName, that is until
		// the long press has registered.
		Screens.waitFor(5000, () -> BusSelectFromMap.selectName != null);
		touch(map, MotionEvent.ACTION_UP, x, 5);
		assertEquals("地图选址", BusSelectFromMap.selectName);
		assertEquals(pressed.toString(), BusSelectFromMap.selectPoint.toString());
		assertTrue(map.getOverlays().get(0) instanceof userTouchItem);

		// With a point picked, the stations are ordered nearest to that point first.
		assertEquals("nearest the pressed point first", "[华南理工大学总站, 龙口西, 华师, 五山]",
				showStations(picker).toString());
		GeoPoint station = (GeoPoint) BusSelectFromMap.stationList.get(1).get("point");
		Point p = map.getProjection().toPixels(station, null);
		// A tap 5 px above the second station's pixel position is expected to open that station's
		// popup and make it the selection.
		touch(map, MotionEvent.ACTION_DOWN, p.x, p.y - 5);
		touch(map, MotionEvent.ACTION_UP, p.x, p.y - 5);
		assertEquals(View.VISIBLE, BusSelectFromMap.mPopView.getVisibility());
		assertEquals("龙口西", BusSelectFromMap.title.getText().toString());
		assertEquals("龙口西", BusSelectFromMap.selectName);

		// The rrrr button confirms the station: the picker finishes, and the 换乘 tab gets the
		// station's name and its exact GeoPoint as the start.
		picker.findViewById(R.id.rrrr).performClick();
		assertTrue(picker.isFinishing());
		assertEquals("龙口西", MainActivity.startTextView.getText().toString());
		assertEquals(station, MainActivity.startPoint);
	}

	@Test
	public void shortTapsAndPinchesPickNothing() throws Exception {
		MapView map = openPicker(R.id.startimagebutton).findViewById(R.id.bus_select_bmapView);
		// Two down-up taps, each held for about 1 s; a waitFor whose condition is always false
		// simply waits out the full time.
		for (int tap = 0; tap < 2; tap++) {
			touch(map, MotionEvent.ACTION_DOWN, 20, 20);
			Screens.waitFor(1000, () -> false);
			touch(map, MotionEvent.ACTION_UP, 20, 20);
		}
		assertNull("two taps of 1 s are no long press", BusSelectFromMap.selectPoint);

		touch(map, MotionEvent.ACTION_DOWN, 20, 20);
		// A second finger, with pointer id 1 at x = 200, goes down while the first is held; the
		// action is ACTION_POINTER_DOWN with pointer index 1 or-ed in at
		// ACTION_POINTER_INDEX_SHIFT.
		MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		at[1].x = 200;
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Holding both fingers for 2 s must still not count as a long press.
		Screens.waitFor(2000, () -> false);
		assertNull("a pinch is no long press", BusSelectFromMap.selectPoint);
	}

	@Test
	public void withoutAPickStationsAreNearTheCurrentLocationAndBackReturns() {
		BusSelectFromMap picker = openPicker(R.id.endimagebutton);
		// Without a pick, the three stations are listed in the order shown, which the test name
		// ties to the current location.
		assertEquals("[华师, 龙口西, 华南理工大学总站]", showStations(picker).toString());
		// Back finishes the picker and leaves MainActivity.endPoint unset.
		picker.findViewById(R.id.bus_select_backbutton).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(null, MainActivity.endPoint);
	}
}
