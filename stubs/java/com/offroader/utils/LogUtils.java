// Stand-in for the offroader library's logger
package com.offroader.utils;

import android.util.Log;

public class LogUtils {

	public static void error(String msg, Throwable t) {
		Log.e("offroader", String.valueOf(msg), t);
	}
}
