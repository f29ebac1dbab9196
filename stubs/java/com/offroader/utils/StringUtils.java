// Stand-in for the offroader library's string checks
package com.offroader.utils;

public class StringUtils {

	/** null、"" 或全是空白（含全角空格） */
	public static boolean isBlank(String s) {
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				if (!Character.isWhitespace(s.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
