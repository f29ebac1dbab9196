// Stand-in for the offroader library's file helpers
package com.offroader.utils;

public class FileUtil {

	/** 扩展名（不含点），没有时返回 "" */
	public static String getFileFormat(String path) {
		if (path == null) {
			return "";
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
