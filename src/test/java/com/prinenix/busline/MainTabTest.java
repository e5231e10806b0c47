/*
 * Checks MainTab's tab bar and its city picker. Tabs are read through the TabWidget's children,
 * and their activities through the LocalActivityManager, where tab index i is registered under the
 * id "i+1". The second test taps the city label, fills the dialog's text field and confirms. It
 * then checks the city in three places: BusApplication.cityName, the label, and the "cityName" key
 * of the "appData" preferences.
 */
package com.prinenix.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

	/**
	 * Checks one tab indicator's title, its text colour and the resource its icon was created
	 * from; the tests expect white for a normal tab and #87CEFF for the selected one.
	 */
	private static void assertTab(MainTab mainTab, int i, String title, int color, int icon) {
		TextView tv = mainTab.getTabWidget().getChildAt(i).findViewById(R.id.tab_title);
		ImageView iv = mainTab.getTabWidget().getChildAt(i).findViewById(R.id.tab_icon);
		assertEquals(title, tv.getText().toString());
		assertEquals(color, tv.getCurrentTextColor());
		assertEquals(icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tabsShowTransferFirstAndMarkTheCurrentTab() {
		BusApplication.cityName = "长沙";
		MainTab mainTab = Screens.open(MainTab.class, new Intent());
		int pressed = Color.parseColor("#87CEFF");
		assertEquals("长沙", mainTab.cityName.getText().toString());
		// The app opens on tab 1 (换乘), whose activity is a MainActivity registered under id "2".
		assertEquals(1, mainTab.getTabHost().getCurrentTab());
		assertTrue(mainTab.getLocalActivityManager().getActivity("2") instanceof MainActivity);
		assertTab(mainTab, 0, "线路", Color.WHITE, R.drawable.icon_maintab_line_normal);
		assertTab(mainTab, 1, "换乘", pressed, R.drawable.icon_maintab_transfer_press);
		assertTab(mainTab, 2, "收藏", Color.WHITE, R.drawable.icon_maintab_favorite_normal);

		// Switching to 收藏 marks it pressed and resets 换乘 to normal, and the new current view
		// carries a TranslateAnimation.
		assertTrue(Screens.tab(mainTab, 2) instanceof FavoritesList);
		assertTab(mainTab, 1, "换乘", Color.WHITE, R.drawable.icon_maintab_transfer_normal);
		assertTab(mainTab, 2, "收藏", pressed, R.drawable.icon_maintab_favorite_press);
		assertTrue(mainTab.getTabHost().getCurrentView().getAnimation() instanceof TranslateAnimation);

		// Going back to 线路 moves the pressed look again, and the view is animated again.
		assertTrue(Screens.tab(mainTab, 0) instanceof BusLineSearch);
		assertTab(mainTab, 0, "线路", pressed, R.drawable.icon_maintab_line_press);
		assertTab(mainTab, 2, "收藏", Color.WHITE, R.drawable.icon_maintab_favorite_normal);
		assertTrue(mainTab.getTabHost().getCurrentView().getAnimation() instanceof TranslateAnimation);
	}

	/**
	 * Taps the city label, expects the 请输入 dialog, types into mainTab.et, confirms, and idles so
	 * that the confirm handler's work runs.
	 */
	private static void enterCity(MainTab mainTab, String city) {
		mainTab.cityName.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请输入", shadowOf(dialog).getTitle().toString());
		mainTab.et.setText(city);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	@Test
	public void aNamedCityIsSavedAndShownAndABlankOneIsIgnored() {
		MainTab mainTab = Screens.open(MainTab.class, new Intent());
		enterCity(mainTab, "长沙");
		assertEquals("长沙", BusApplication.cityName);
		assertEquals("长沙", mainTab.cityName.getText().toString());
		assertEquals("长沙", RuntimeEnvironment.getApplication().getSharedPreferences("appData", 0)
				.getString("cityName", null));

		// Confirming a blank entry leaves the saved city and the label unchanged.
		enterCity(mainTab, "");
		assertEquals("长沙", BusApplication.cityName);
		assertEquals("长沙", mainTab.cityName.getText().toString());
	}
}
