/*
 * Stores login data as three strings in private SharedPreferences, where expiresTime is an epoch
 * time in milliseconds kept as text. readAccessToken defaults to a blank openId and an expiry of
 * 0, so a fresh install reads as logged out.
 */
package com.melvodor.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.offroader.utils.StringUtils;

/**
 * 登录信息，保存在 SharedPreferences
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com.melvodor.token";

	private String accessToken;
	private String expiresTime;
	private String openId;

	public AccessTokenKeeper(String accessToken, String expiresTime, String openId) {
		this.accessToken = accessToken;
		this.expiresTime = expiresTime;
		this.openId = openId;
	}

	public static AccessTokenKeeper readAccessToken(Context context) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return new AccessTokenKeeper(sp.getString("access_token", ""), sp.getString("expires_time", "0"),
				sp.getString("open_id", ""));
	}

	public static void keepAccessToken(Context context, AccessTokenKeeper token) {
		// commit writes synchronously on the calling thread, so a later read in the same process
		// sees the new values.
		context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
				.putString("access_token", token.accessToken).putString("expires_time", token.expiresTime)
				.putString("open_id", token.openId).commit();
	}

	public static void clear(Context context) {
		context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear()
				.commit();
	}

	public boolean isLogin() {
		try {
			// The user counts as logged in only with a non-blank openId and an expiry still in the
			// future. An expiry that is not a number counts as logged out.
			return StringUtils.isNotBlank(openId) && System.currentTimeMillis() < Long.parseLong(expiresTime);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// 未登录时为 ""
	public String getOpenId() {
		return openId;
	}
}
