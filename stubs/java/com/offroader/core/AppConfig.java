// Stand-in for the offroader library's app configuration (paths, app id, stored application Context)
package com.offroader.core;

import java.io.File;

import android.content.Context;
import android.os.Environment;

public class AppConfig {

	public static final String APP_ID = "melvodor";
	public static final String ROOT_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String APP_CACHE_NAME = "melvodor";
	public static final String IMAGE_CACHE_PATH = "images";
	/** 升级包下载目录 */
	public static final String DEFAULT_ROOT_PATH = ROOT_CACHE_PATH + File.separator + APP_CACHE_NAME;

	private static Context context;

	/** Application.onCreate 中调用一次 */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
