/*
 * Builds the app's three-tab home screen and its city label. setTabContent adds one tab per
 * activity (line search, transfer, favorites) and styles each indicator from the parallel title
 * and icon arrays. It then selects the middle tab and installs handlers that restyle the
 * indicators on every tab change and slide the new content in or out on click. Tapping the city
 * label opens a text dialog; confirming a non-empty name saves it to preferences and to the shared
 * static city name that the place search uses.
 */
package com.prinenix.busline;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

public class MainTab extends TabActivity {
	/**
	 * Titles, normal icons and pressed icons are all indexed by tab position, so these three
	 * arrays must keep the same order and length as the tabs added in setTabContent.
	 */
	String[] category = new String[] { "线路", "换乘", "收藏" };
	// 未选中时的tab图标
	int[] imgNormalCategory = { R.drawable.icon_maintab_line_normal,
			R.drawable.icon_maintab_transfer_normal,
			R.drawable.icon_maintab_favorite_normal };
	// 选中时的tab图标
	int[] imgPressCategory = { R.drawable.icon_maintab_line_press,
			R.drawable.icon_maintab_transfer_press,
			R.drawable.icon_maintab_favorite_press };

	private TabHost mTabHost;

	ProgressDialog mypDialog;

	public TextView cityName;

	Animation animationLeftIn;

	Animation animationLeftOut;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost);
		// 设置每个tab的内容
		setTabContent();
		animationLeftIn = AnimationUtils
				.loadAnimation(this, R.anim.slide_left_in);
		animationLeftOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		// Shows the city held in the shared static value; sureClick keeps this label and that
		// value in step when the user changes the city.
		cityName = (TextView) findViewById(R.id.cityname);
		cityName.setText(BusApplication.cityName);
		cityName.setOnClickListener(new cityNameClick());
	}

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * 设置tab
	 */
	private void setTabContent() {

		mTabHost = getTabHost();
		mTabHost.setup();
		final TabWidget tabWidget = mTabHost.getTabWidget();
		// 线路
		LinearLayout v1 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		// 换乘
		LinearLayout v2 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);
		// 收藏
		LinearLayout v3 = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabWidget, false);

		TabSpec t1 = mTabHost.newTabSpec("1").setIndicator(v1)
				.setContent(new Intent(this, BusLineSearch.class));
		mTabHost.addTab(t1);

		TabSpec t2 = mTabHost.newTabSpec("2").setIndicator(v2)
				.setContent(new Intent(this, MainActivity.class));
		mTabHost.addTab(t2);

		TabSpec t3 = mTabHost.newTabSpec("3").setIndicator(v3)
				.setContent(new Intent(this, FavoritesList.class));
		mTabHost.addTab(t3);

		// Every indicator starts in the normal style; index 1 is then restyled below as the
		// selected tab.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			// 设置所有Tabs字体和图标
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(
					R.id.tab_title);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(14);
			tv.setText(category[i]);
			ImageView icon = (ImageView) tabWidget.getChildAt(i).findViewById(
					R.id.tab_icon);
			icon.setImageResource(imgNormalCategory[i]);
		}
		// 设置当前Tab字体和图标
		TextView tv = (TextView) tabWidget.getChildAt(1).findViewById(
				R.id.tab_title);
		tv.setTextColor(Color.parseColor("#87CEFF"));
		ImageView icon = (ImageView) tabWidget.getChildAt(1).findViewById(
				R.id.tab_icon);
		icon.setImageResource(imgPressCategory[1]);
		// The change listener is attached only after this call, so it does not fire for this first
		// selection, which is why tab 1's indicator was highlighted by hand just above.
		mTabHost.setCurrentTab(1);
		getTabWidget().setVisibility(View.VISIBLE);

		// Restyles all indicators and highlights only the current index, so exactly one tab looks
		// selected after any change.
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				// 重绘底部Tab字体和图标
				for (int i = 0; i < tabWidget.getChildCount(); i++) {
					if (mTabHost.getCurrentTab() == i) {
						TextView tv = (TextView) tabWidget.getChildAt(i)
								.findViewById(R.id.tab_title);
						tv.setTextColor(Color.parseColor("#87CEFF"));
						ImageView icon = (ImageView) tabWidget.getChildAt(i)
								.findViewById(R.id.tab_icon);
						icon.setImageResource(imgPressCategory[i]);
					} else {
						TextView tv = (TextView) tabWidget.getChildAt(i)
								.findViewById(R.id.tab_title);
						tv.setTextColor(Color.WHITE);
						ImageView icon = (ImageView) tabWidget.getChildAt(i)
								.findViewById(R.id.tab_icon);
						icon.setImageResource(imgNormalCategory[i]);
					}
				}
			}
		});
		// These click handlers replace the indicators' default behaviour, so each must call
		// setCurrentTab itself before animating the newly shown content view.
		mTabHost.getTabWidget().getChildAt(0).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						getTabHost().setCurrentTab(0);
						getTabHost().getCurrentView().startAnimation(
								animationLeftOut);
					}
				});
		mTabHost.getTabWidget().getChildAt(1).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						// The previous tab is read before switching so the animation matches the
						// move: coming from tab 0 plays the slide-in, coming from tab 2 plays the
						// slide-out, and tapping the tab that is already current plays nothing.
						int curTab = getTabHost().getCurrentTab();
						getTabHost().setCurrentTab(1);
						if (curTab == 0) {
							getTabHost().getCurrentView().startAnimation(
									animationLeftIn);
						} else if (curTab == 2) {
							getTabHost().getCurrentView().startAnimation(
									animationLeftOut);
						}
					}
				});
		mTabHost.getTabWidget().getChildAt(2).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						getTabHost().setCurrentTab(2);
						getTabHost().getCurrentView().startAnimation(
								animationLeftIn);
					}
				});
	}

	/**
	 * Holds the input field of the most recent city dialog, which sureClick reads when that dialog
	 * is confirmed.
	 */
	EditText et;

	class cityNameClick implements OnClickListener {
		public void onClick(View v) {
			et = new EditText(MainTab.this);
			new AlertDialog.Builder(MainTab.this).setTitle("请输入")
					.setIcon(android.R.drawable.ic_dialog_info).setView(et)
					.setPositiveButton("确定", new sureClick()).setNegativeButton(
							"取消", null).show();
		}
	}

	class sureClick implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface arg0, int arg1) {
			String city = et.getText().toString();
			// Empty input changes nothing; otherwise the name is committed to the appData
			// preferences under cityName, then copied to the static value and to the label.
			if (!city.equals("") && city != null) {
				SharedPreferences.Editor sharedata = getSharedPreferences(
						"appData", MODE_PRIVATE).edit();
				sharedata.putString("cityName", city);
				sharedata.commit();
				BusApplication.cityName = city;
				cityName.setText(city);
			}
		}
	}
}
