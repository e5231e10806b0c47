/*
 * Tests StartActivity, the splash screen. The location is injected through the system property
 * LocationClient.SETTING as two comma-separated numbers followed by an address. The tests expect
 * the city cut from the address to be saved under "cityName" in the "appData" preferences and set
 * in BusApplication.cityName, after which MainTab starts and the splash finishes. Without a
 * location, the tests expect the splash to wait for a timeout that saves 广州, unless it is tapped
 * first.
 */
package com.prinenix.busline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The splashes of a test: a tapped or still waiting splash's count thread runs on to its timeout. */
	private final List<StartActivity> splashes = new ArrayList<StartActivity>();

	@After
	public void noDevice() {
		System.clearProperty(LocationClient.SETTING);
		for (StartActivity splash : splashes) {
			// Clears the counting flag of every splash this test opened; the location property is
			// cleared just above, so neither carries into the next test.
			splash.counting = false;
		}
	}

	private static String saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("appData", Context.MODE_PRIVATE)
				.getString("cityName", null);
	}

	/**
	 * A null location leaves the property unset, so the device finds nothing.
	 */
	private StartActivity start(String location) {
		if (location != null) {
			System.setProperty(LocationClient.SETTING, location);
		}
		StartActivity splash = Screens.open(StartActivity.class, new Intent());
		splashes.add(splash);
		return splash;
	}

	@Test
	public void locatedCityIsSavedUsedAndOpensMainTab() {
		StartActivity splash = start("28.2282,112.9388,湖南省长沙市岳麓区");
		assertEquals("长沙", saved());
		assertEquals("长沙", BusApplication.cityName);
		assertTrue(splash.isFinishing());
		assertEquals(MainTab.class.getName(), Screens.started().getComponent().getClassName());
		// A second read finds no further start, so MainTab is started once.
		assertNull("MainTab opens once", Screens.started());

		// Removes the location in mid-test: the saved city alone must take the next splash
		// straight to MainTab.
		noDevice();
		StartActivity again = start(null);
		assertEquals("a saved city opens MainTab straight away", MainTab.class.getName(),
				Screens.started().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void cityIsCutOutOfTheAddressWithAndWithoutProvince() {
		// A city-level address gives the text before 市 (北京); with a province, the text between 省
		// and 市 (广州). The preferences are cleared between cases so each city is saved anew.
		start("39.9042,116.4074,北京市朝阳区");
		assertEquals("北京", saved());
		RuntimeEnvironment.getApplication().getSharedPreferences("appData", 0).edit().clear().commit();
		start("23.1291,113.2644,广东省广州市越秀区");
		assertEquals("广州", saved());
		RuntimeEnvironment.getApplication().getSharedPreferences("appData", 0).edit().clear().commit();
		// An address with no 市 saves nothing, and the splash stays open.
		StartActivity splash = start("22.2783,114.1588,香港特别行政区中西区");
		assertNull("an address without 市 gives no city", saved());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void withoutFixTheTimeoutSavesGuangzhou() throws Exception {
		StartActivity splash = start(null);
		// Waits 17 s in real time with nothing saved or started, then up to 10 s more for the
		// timeout's 广州 and its 定位超时 toast.
		Screens.waitFor(17000, () -> false);
		assertNull(saved());
		assertNull(Screens.started());
		Screens.waitFor(10000, () -> saved() != null);
		assertEquals("广州", saved());
		assertEquals("定位超时", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		assertEquals(MainTab.class.getName(), Screens.started().getComponent().getClassName());
	}

	@Test
	public void aTapOpensMainTabAtOnce() {
		StartActivity splash = start(null);
		// A tap on the start view opens MainTab without waiting for any location.
		splash.findViewById(R.id.start).performClick();
		assertEquals(MainTab.class.getName(), Screens.started().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
