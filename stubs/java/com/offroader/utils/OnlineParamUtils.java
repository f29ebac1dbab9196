// Stand-in for the offroader library's remote online parameters: read from the app's string resources
package com.offroader.utils;

import android.content.Context;

import com.offroader.core.AppConfig;

public class OnlineParamUtils {

	/** 同名字符串资源，没有时返回 null */
	public static String get(String key) {
		Context ctx = AppConfig.getContext();
		int id = ctx.getResources().getIdentifier(key, "string", ctx.getPackageName());
		return id == 0 ? null : ctx.getString(id);
	}
}
