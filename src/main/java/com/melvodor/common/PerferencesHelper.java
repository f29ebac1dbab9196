/*
 * Saves and reads string settings in one private SharedPreferences file through a single shared
 * instance.
 */
package com.melvodor.common;

import android.content.Context;

/**
 * 应用设置
 */
public class PerferencesHelper {

	private static final String PREFERENCES_NAME = "com.melvodor.app";

	private static PerferencesHelper instance = new PerferencesHelper();

	public static PerferencesHelper getInstance() {
		return instance;
	}

	public void save(String key, String value) {
		// commit() writes synchronously on the calling thread.
		AppContext.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public String read(String key) {
		// Returns null when the key was never saved.
		return AppContext.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
