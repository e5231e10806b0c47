/*
 * Drives the 线路 tab of MainTab (tab index 0) as a user would: it types a key into the search box,
 * clicks search, idles the main looper and reads the result list row by row through Screens. The
 * first test checks the results and that each key is kept as a history row that a freshly opened
 * tab shows. The second test checks that the search follows the static BusApplication.cityName.
 * The third opens one line's detail screen from the results and toggles between its stop list and
 * its map.
 */
package com.prinenix.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BusLineTest {

	/**
	 * Expected lines for the key 路 in 广州, in this order; the assertion message says they span more
	 * than one page of results.
	 */
	private static final List<String> LINES_WITH_LU = Arrays.asList("10路", "B1路", "22路", "30路", "46路",
			"133路", "182路", "194路", "209路", "223路", "292路", "518路", "886路");

	private static BusLineSearch openSearch() {
		return Screens.tab(Screens.open(MainTab.class, new Intent()), 0);
	}

	/**
	 * Idling after the click lets the search's posted work finish before the rows are read; an
	 * empty list comes back as an empty List.
	 */
	private static List<String> search(BusLineSearch screen, String key) {
		((EditText) screen.findViewById(R.id.searchkey)).setText(key);
		screen.findViewById(R.id.search).performClick();
		Screens.idle();
		return Screens.rows((ListView) screen.findViewById(R.id.listview));
	}

	@Test
	public void keywordListsTheCityLinesOfEveryPageAndIsKeptAsHistory() {
		BusLineSearch screen = openSearch();
		assertEquals("more than one page of results, lines only", LINES_WITH_LU, search(screen, "路"));
		// A key with no match leaves the list empty and shows the 抱歉，未找到结果 toast.
		assertEquals(Arrays.asList(), search(screen, "不存在"));
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		// Repeating 路 adds no second history row and, by the order asserted below, does not move 路
		// ahead of the newer 不存在.
		search(screen, "路");

		// A new MainTab reads the history back, so history outlives the screen that recorded it;
		// each row shows the key and the city.
		screen = openSearch();
		ListView list = screen.findViewById(R.id.listview);
		assertEquals("newest first, each once", Arrays.asList("不存在|广州", "路|广州"), Screens.rows(list));
		// Row 1 is 路; clicking it reruns that search and fills the same list with lines.
		Screens.click(list, 1);
		assertEquals(LINES_WITH_LU, Screens.rows(list));
		// 公园前 names a station, and a line search for it yields no rows.
		assertEquals("a station, no line", Arrays.asList(), search(screen, "公园前"));
		assertEquals(View.GONE, screen.pBar.getVisibility());
	}

	@Test
	public void searchRunsInTheCurrentCity() {
		BusApplication.cityName = "长沙";
		// The same key 路 gives a different, three-line result in 长沙.
		assertEquals(Arrays.asList("1路", "202路", "106路"), search(openSearch(), "路"));
	}

	@Test
	public void lineDetailShowsTimesAndNumberedStopsAndTheMap() {
		BusLineSearch screen = openSearch();
		search(screen, "10");
		// Opens the first result for 10 and the detail screen that the click started.
		Screens.click((ListView) screen.findViewById(R.id.listview), 0);
		BusLineDisplay display = (BusLineDisplay) Screens.next();
		assertEquals("10路", Screens.texts(display.findViewById(R.id.title)));
		ListView list = display.findViewById(R.id.listview);
		List<String> rows = Screens.rows(list);
		// Two time rows come first, then the stops; the first stop has no number, the stops after
		// it are numbered from 1, and the last stop is unnumbered again.
		assertEquals(Arrays.asList("发车时间：6:00", "收车时间：22:30", "天河客运站", "1|五山", "2|华师"),
				rows.subList(0, 5));
		assertEquals(Arrays.asList("11|北京路", "公园前"), rows.subList(rows.size() - 2, rows.size()));
		// Row 2 is the first stop and gets the start marker, each middle stop gets a circle, and
		// the last row gets the end marker.
		assertEquals(R.drawable.bus_icon_startmarker, marker(list, 2));
		assertEquals(R.drawable.icon_circle, marker(list, 3));
		assertEquals(R.drawable.bus_icon_endmarker, marker(list, rows.size() - 1));

		Button mapButton = display.findViewById(R.id.mapbt);
		MapView map = display.findViewById(R.id.mapview);
		// The first click shows the map, hides the list and relabels the button 列表; the second
		// click brings the list back and restores 地图.
		mapButton.performClick();
		assertEquals("列表", mapButton.getText().toString());
		assertEquals(View.VISIBLE, map.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(map.getOverlays().get(0) instanceof RouteOverlay);
		mapButton.performClick();
		assertEquals("地图", mapButton.getText().toString());
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	/**
	 * Builds the row's view fresh from the adapter and returns the resource id that the img view's
	 * background drawable was created from, as recorded by Robolectric's shadow.
	 */
	private static int marker(ListView list, int row) {
		View button = list.getAdapter().getView(row, null, list).findViewById(R.id.img);
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}
}
