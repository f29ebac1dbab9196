// Stand-in for the offroader share library (the messenger SDK cannot run here): opens Android's share sheet
package com.offroader.share.wxapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class ShareUtils {

	public static void shareToWeiChat(Activity act, String appId, String appSecret, String title, String content,
			String imgUrl, String url) {
		share(act, title, content, url);
	}

	public static void shareToWeiChatCircle(Activity act, String appId, String appSecret, String title,
			String content, String imgUrl, String url) {
		share(act, title, content, url);
	}

	public static void shareToWeiChatCircle(Activity act, String appId, String appSecret, String title,
			String content, int thumbResId, String url) {
		share(act, title, content, url);
	}

	private static void share(Activity act, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, content + "\n" + url);
		try {
			act.startActivity(Intent.createChooser(intent, title));
		} catch (ActivityNotFoundException e) {
			// 没有可分享的应用
		}
	}
}
