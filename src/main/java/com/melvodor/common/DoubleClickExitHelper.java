/*
 * Two presses of back within 2000 ms finish the activity. A first or late press shows a toast
 * instead.
 */
package com.melvodor.common;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * 两秒内连按两次返回键退出
 */
public class DoubleClickExitHelper {

	private Activity act;
	/**
	 * Starting at -2000 makes the first gap at least 2000, so the first press always shows the
	 * toast.
	 */
	private long lastPress = -2000;

	public DoubleClickExitHelper(Activity act) {
		this.act = act;
	}

	public void onBackPressed() {
		long now = SystemClock.uptimeMillis();
		// For example, a press at 10000 shows the toast, a press at 11500 finishes, and a press at
		// 12500 would show the toast again. uptimeMillis does not follow wall-clock changes.
		if (now - lastPress < 2000) {
			act.finish();
		} else {
			lastPress = now;
			Toast.makeText(act, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		}
	}
}
