package com.prinenix.busline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: open screens the way the app opens them and read what they show. */
final class Screens {

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity that the app started last, opened with the app's own intent. */
	static Activity next() {
		Intent intent = started();
		try {
			return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Intent started() {
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main thread in real time, while the app's own threads tick, until done or the time is up. */
	static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			idle();
		}
	}

	/** The tab's activity, after a tap on its indicator, as a user switches tabs. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(MainTab mainTab, int index) {
		mainTab.getTabWidget().getChildAt(index).performClick();
		return (T) mainTab.getLocalActivityManager().getActivity(String.valueOf(index + 1));
	}

	/** The 换乘 tab, where the app opens. */
	static MainActivity transfer() {
		return tab(open(MainTab.class, new Intent()), 1);
	}

	/** Types both names into the 换乘 tab, searches, and opens the plans screen that it starts. */
	static BusRouteSearch searchRoute(MainActivity main, String start, String end) {
		MainActivity.startTextView.setText(start);
		MainActivity.endTextView.setText(end);
		main.findViewById(R.id.transit).performClick();
		return (BusRouteSearch) next();
	}

	/** Each row of the list as the texts of its visible TextViews, joined by "|". */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().replaceAll("[\\s\u00a0]+", " ").trim();
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = texts(((ViewGroup) view).getChildAt(i));
			if (!text.isEmpty()) {
				out.append(out.length() > 0 ? "|" : "").append(text);
			}
		}
		return out.toString();
	}

	static void click(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		idle();
	}
}
