// Stand-in for the offroader library's JSON helpers over Gson
package com.offroader.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	/** 解析失败返回 null */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
