// Stand-in for the offroader library's phone helper (opens the dialer)
package com.offroader.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtils {

	public static void phoneCall(Activity act, String tel) {
		if (StringUtils.isBlank(tel)) {
			return;
		}
		try {
			act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim())));
		} catch (ActivityNotFoundException e) {
			// 没有拨号应用
		}
	}
}
