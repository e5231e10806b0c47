/*
 * Drives the 换乘 tab (MainActivity) from end to end. It covers the name checks and search history,
 * loss of network, BusRouteSearch's plan list and its four policy buttons, BusRouteDisplay with
 * its steps, map and saving, and PoiSuggestion when no plan is found. Route searches go through
 * Screens.searchRoute, which writes MainActivity's static start and end text views and opens the
 * screen that the search started. Dialogs are read as the latest AlertDialog and answered through
 * press.
 */
package com.prinenix.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.TransitOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransitTest {

	@Before
	public void noPointsYet() {
		MainActivity.startPoint = null;
		MainActivity.endPoint = null;
	}

	/**
	 * Each plan row is read as its visible texts joined by "|".
	 */
	private static List<String> plans(BusRouteSearch screen) {
		return Screens.rows((ListView) screen.findViewById(R.id.bus_routesearch_ListView));
	}

	/** Checks the title of the dialog shown last and presses one of its buttons. */
	private static void press(String title, int button) {
		// Takes the most recently shown dialog, checks its title, clicks the chosen button and
		// idles so that the click's work runs.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		Screens.idle();
	}

	/** 确定 in the no-plan dialog, and the suggestions screen that it opens. */
	private static PoiSuggestion suggest() {
		// 确定 in the no-plan dialog starts PoiSuggestion, which is then opened.
		press("抱歉，没有查询结果", AlertDialog.BUTTON_POSITIVE);
		return (PoiSuggestion) Screens.next();
	}

	@Test
	public void entryChecksNamesAndKeepsNameSearchesAsHistory() {
		MainActivity main = Screens.transfer();
		// Opening the tab shows no dialog at all.
		assertNull("the update check finds no update", ShadowDialog.getLatestDialog());
		// An empty start toasts 请输入起点; a start without an end toasts 请输入终点; neither case starts a
		// screen.
		MainActivity.startTextView.setText("");
		main.findViewById(R.id.transit).performClick();
		assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
		MainActivity.startTextView.setText("天河客运站");
		main.findViewById(R.id.transit).performClick();
		assertEquals("请输入终点", ShadowToast.getTextOfLatestToast());
		assertNull(Screens.started());

		Screens.searchRoute(main, "天河客运站", "公园前");
		Screens.searchRoute(main, "越秀公园", "员村");
		// Repeating the first pair adds no row and, by the order asserted, leaves it behind the
		// newer 越秀公园--员村.
		Screens.searchRoute(main, "天河客运站", "公园前");
		ListView history = main.findViewById(R.id.list);
		assertEquals(Arrays.asList("越秀公园--员村", "天河客运站--公园前"), Screens.rows(history));

		// Clicking a history row fills both names and starts BusRouteSearch.
		Screens.click(history, 1);
		assertEquals("天河客运站", MainActivity.startTextView.getText().toString());
		assertEquals("公园前", MainActivity.endTextView.getText().toString());
		assertEquals(BusRouteSearch.class.getName(), Screens.started().getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheDialogClosesTheScreen() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports both mobile and wifi as disconnected before the tab opens.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		MainActivity main = Screens.transfer();
		// The tab opens with a 网络异常 dialog, and confirming it finishes the tab.
		press("网络异常", AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void plansFollowThePolicyButtons() {
		BusRouteSearch screen = Screens.searchRoute(Screens.transfer(), "华南理工大学", "公园前");
		assertEquals("从 华南理工大学 到 公园前", Screens.texts(screen.findViewById(R.id.bus_routesearch_title)));
		// A plan row holds its number, its lines joined by "--", and its distance and stop count.
		assertEquals("1|地铁3号线--地铁1号线|路程：10.8公里 站点数：9", plans(screen).get(0));
		int[] buttons = {R.id.bus_routesearch_bt1, R.id.bus_routesearch_bt2, R.id.bus_routesearch_bt3,
				R.id.bus_routesearch_bt4};
		String[] first = {"地铁3号线--地铁1号线", "22路--地铁1号线", "10路", "22路--46路"};
		// Expected EBUS_MODE and first plan for each button; for example bt3 gives mode 4 with 10路
		// first.
		int[] policy = {3, 5, 4, 6};
		// Clicks the buttons from last to first, so bt1, whose plans are already showing at the
		// start, is clicked after another button was chosen.
		for (int b = 3; b >= 0; b--) {
			screen.findViewById(buttons[b]).performClick();
			Screens.idle();
			assertEquals(policy[b], screen.EBUS_MODE);
			assertTrue(plans(screen).get(0).startsWith("1|" + first[b] + "|"));
			for (int other = 0; other < 4; other++) {
				Button button = screen.findViewById(buttons[other]);
				// Only the chosen button is black, and only its background is the pressed
				// drawable; the rest are grey.
				assertEquals(other == b ? Color.BLACK : Color.GRAY, button.getCurrentTextColor());
			}
			assertEquals(R.drawable.bg_button_small_pressed,
					shadowOf(((Button) screen.findViewById(buttons[b])).getBackground()).getCreatedFromResId());
		}
		for (String plan : plans(screen)) {
			assertTrue(plan, screen.EBUS_MODE == 3 || !plan.contains("地铁"));
		}
	}

	@Test
	public void aTripWithoutDirectLineNeedsATransfer() {
		for (String plan : plans(Screens.searchRoute(Screens.transfer(), "越秀公园", "员村"))) {
			// Every plan's second field contains "--", so each plan uses at least two lines.
			assertTrue(plan, plan.split("\\|")[1].contains("--"));
		}
	}

	@Test
	public void planDetailShowsTheStepsShowsTheMapAndIsSavedOnce() {
		BusRouteSearch screen = Screens.searchRoute(Screens.transfer(), "华南理工大学", "公园前");
		Screens.click((ListView) screen.findViewById(R.id.bus_routesearch_ListView), 0);
		BusRouteDisplay display = (BusRouteDisplay) Screens.next();
		assertEquals("从 华南理工大学 到 公园前", Screens.texts(display.findViewById(R.id.title)));
		assertEquals("地铁3号线--地铁1号线", Screens.texts(display.findViewById(R.id.info1)));
		ListView steps = display.findViewById(R.id.listview);
		// Each step reads as a label, a colon and its text, from 起点 to 终点.
		assertEquals(Arrays.asList("起点:华南理工大学", "步行:279 米 到五山", "乘坐:地铁3号线(天河客运站-广州塔) 到体育西路",
				"乘坐:地铁1号线(广州东站-公园前) 到公园前", "终点:公园前"), Screens.rows(steps));

		Button mapButton = display.findViewById(R.id.mapbt);
		mapButton.performClick();
		MapView map = display.findViewById(R.id.mapview);
		assertEquals(View.VISIBLE, map.getVisibility());
		assertTrue(map.getOverlays().get(0) instanceof TransitOverlay);
		// The button's background switches between the list and map drawables to match the view
		// that is showing.
		assertEquals(R.drawable.transport_list_btn, shadowOf(mapButton.getBackground()).getCreatedFromResId());
		mapButton.performClick();
		assertEquals(View.VISIBLE, steps.getVisibility());
		assertEquals(R.drawable.transport_map_btn, shadowOf(mapButton.getBackground()).getCreatedFromResId());

		// The first save toasts 收藏成功！; saving the same plan again is refused with 已经有该收藏记录了！.
		display.findViewById(R.id.savebt).performClick();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		display.findViewById(R.id.savebt).performClick();
		assertEquals("已经有该收藏记录了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noPlanOffersSuggestionsThatLeadToPlans() {
		// 华南 to 天河 yields no plans; the negative button closes the screen without starting
		// another.
		BusRouteSearch screen = Screens.searchRoute(Screens.transfer(), "华南", "天河");
		assertTrue(plans(screen).isEmpty());
		press("抱歉，没有查询结果", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
		assertNull(Screens.started());

		screen = Screens.searchRoute(Screens.transfer(), "华南", "天河");
		// The positive button both finishes the plan screen and opens the suggestions.
		PoiSuggestion suggestion = suggest();
		assertTrue(screen.isFinishing());
		ListView starts = suggestion.findViewById(R.id.bus_poisearch_startlistView);
		ListView ends = suggestion.findViewById(R.id.bus_poisearch_endlistView);
		assertEquals(Arrays.asList("华南理工大学总站", "华南理工大学", "华南师范大学", "华南农业大学"), Screens.rows(starts));
		assertEquals(Arrays.asList("天河城", "天河北", "天河客运站", "天河城广场"), Screens.rows(ends));

		// Confirming needs a start and then an end; each missing one is reported by its own toast.
		suggestion.findViewById(R.id.bus_poisearch_surebt).performClick();
		assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
		Screens.click(starts, 1);
		suggestion.findViewById(R.id.bus_poisearch_surebt).performClick();
		assertEquals("请选择终点", ShadowToast.getTextOfLatestToast());
		Screens.click(ends, 0);
		// Choosing an end copies its name into the end field.
		assertEquals("天河城", Screens.texts(suggestion.findViewById(R.id.bus_poisearch_endet)));
		suggestion.findViewById(R.id.bus_poisearch_surebt).performClick();
		assertTrue(suggestion.isFinishing());

		// Confirming starts a new plan search for the chosen names.
		screen = (BusRouteSearch) Screens.next();
		assertEquals("从 华南理工大学 到 天河城", Screens.texts(screen.findViewById(R.id.bus_routesearch_title)));
		assertFalse(plans(screen).isEmpty());
	}

	@Test
	public void suggestionsPutStationsFirstOnceEachAndAtMostSixteen() {
		Screens.searchRoute(Screens.transfer(), "路", "广州塔");
		PoiSuggestion suggestion = suggest();
		List<String> starts = Screens.rows((ListView) suggestion.findViewById(R.id.bus_poisearch_startlistView));
		// For 路 the start candidates begin with 886路 and stop at 16 entries; the end 广州塔 has a
		// single exact candidate.
		assertEquals("stations and lines first, the latest found on top", "886路", starts.get(0));
		assertEquals(Arrays.asList("北京路", "体育西路", "北京路步行街"), starts.subList(13, 16));
		assertEquals("the 17th match is cut", 16, starts.size());
		assertEquals(Arrays.asList("广州塔"),
				Screens.rows((ListView) suggestion.findViewById(R.id.bus_poisearch_endlistView)));

		// A name with no match at all toasts 抱歉，未找到结果 and closes the suggestion screen.
		Screens.searchRoute(Screens.transfer(), "不存在的地方", "广州塔");
		suggestion = suggest();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertTrue(suggestion.isFinishing());
	}
}
