/*
 * Application singleton. onCreate stores the instance and initializes AppConfig, and static
 * methods expose toasts and two in-memory values. Both values live only as long as the process.
 */
package com.melvodor.common;

import android.app.Application;
import android.widget.Toast;

import baidumapsdk.demo.LocationBean;

import com.offroader.core.AppConfig;
import com.melvodor.http.bean.page.ZhinanHomePage;

/**
 * 全局应用
 */
public class AppContext extends Application {

	private static AppContext instance;

	// 指南首页，只在内存中
	private static ZhinanHomePage zhinanHome;

	// 最近一次定位
	private static LocationBean locationBean;

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is set before AppConfig.init runs, so getInstance already works during that
		// call. Before onCreate it returns null.
		instance = this;
		AppConfig.init(this);
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static void showToastShort(String msg) {
		// Toasts use the application context, so they can be shown without an activity.
		Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastShort(int resId) {
		Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
	}

	public static ZhinanHomePage getZhinanHome() {
		return zhinanHome;
	}

	public static void setZhinanHome(ZhinanHomePage home) {
		zhinanHome = home;
	}

	public static LocationBean getLocationBean() {
		return locationBean;
	}

	public static void setLocationBean(LocationBean bean) {
		locationBean = bean;
	}
}
