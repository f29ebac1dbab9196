// Stand-in for the offroader library's date formatting (epoch milliseconds, device time zone)
package com.offroader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String formatDay(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	public static String formatMinute(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}
}
