/*
 * Covers the 收藏 tab (index 2) of MainTab. A plan saved from a route's detail screen should appear
 * in FavoritesList, and clicking it should open FavoritesDisplay with the same title, lines,
 * distance, steps and step icons. The favorite is then deleted from that screen. The deletion is
 * checked both in the list that is already open, after the main looper idles, and in a freshly
 * opened tab.
 */
package com.prinenix.busline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/** Saves the first plan from 华南理工大学 to 公园前 as a user does; gives the steps it showed. */
	private static List<String> savePlan() {
		// Clears MainActivity's static points so that a point picked in an earlier test does not
		// steer this search.
		MainActivity.startPoint = null;
		MainActivity.endPoint = null;
		BusRouteSearch search = Screens.searchRoute(Screens.transfer(), "华南理工大学", "公园前");
		Screens.click((ListView) search.findViewById(R.id.bus_routesearch_ListView), 0);
		BusRouteDisplay display = (BusRouteDisplay) Screens.next();
		display.findViewById(R.id.savebt).performClick();
		// Returns the detail screen's step rows, which the test later compares with the steps read
		// back from the favorite.
		return Screens.rows((ListView) display.findViewById(R.id.listview));
	}

	private static FavoritesList openList() {
		return Screens.tab(Screens.open(MainTab.class, new Intent()), 2);
	}

	/**
	 * Builds each row's view in order and records the resource id that its img drawable was
	 * created from, giving one icon per row.
	 */
	private static List<Integer> icons(ListView list) {
		List<Integer> icons = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ImageView icon = list.getAdapter().getView(i, null, list).findViewById(R.id.img);
			icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		return icons;
	}

	@Test
	public void savedPlanIsListedShownWithItsStepsAndDeleted() {
		// With nothing saved yet, the empty view is shown.
		assertEquals(View.VISIBLE, openList().findViewById(R.id.empty).getVisibility());

		List<String> steps = savePlan();
		FavoritesList list = openList();
		assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
		// A favorite row joins the city, the from-to title and the lines used.
		assertEquals(Arrays.asList("广州|从 华南理工大学 到 公园前|地铁3号线--地铁1号线"), Screens.rows(list.getListView()));

		Screens.click(list.getListView(), 0);
		FavoritesDisplay favorite = (FavoritesDisplay) Screens.next();
		assertEquals("从 华南理工大学 到 公园前", Screens.texts(favorite.findViewById(R.id.bus_favorites_titletextview)));
		assertEquals("地铁3号线--地铁1号线", Screens.texts(favorite.findViewById(R.id.bus_favorites_infotextview1)));
		assertEquals("路程：10.8公里 站点数：9", Screens.texts(favorite.findViewById(R.id.bus_favorites_infotextview2)));
		ListView saved = favorite.findViewById(R.id.bus_favorites_ListView);
		// The steps read back with every colon turned into a space; for example the shown row
		// "起点:华南理工大学" is expected as "起点 华南理工大学".
		assertEquals("the saved steps read back as shown", steps.toString().replace(":", " "),
				Screens.rows(saved).toString());
		// One icon per step: the start marker, walking, two rides, and the end marker.
		assertEquals(Arrays.asList(R.drawable.bus_icon_startmarker, R.drawable.icon_foot, R.drawable.icon_bus,
				R.drawable.icon_bus, R.drawable.bus_icon_endmarker), icons(saved));

		// On this screen the button with the savebt id deletes the favorite and toasts 删除成功.
		favorite.findViewById(R.id.bus_favorites_savebt).performClick();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// After idling, the list that was already open shows no rows.
		Screens.idle();
		assertEquals(Arrays.asList(), Screens.rows(list.getListView()));
		assertEquals(View.VISIBLE, openList().findViewById(R.id.empty).getVisibility());
	}
}
