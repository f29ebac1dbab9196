// Stand-in for the offroader pay helper (the payment SDK cannot run here): reports "not paid" to the app's WXPayEntryActivity
package com.offroader.pay.weichat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

public class WeichatPayHelper {

	/** 仅供测试：置为 true 时下一次支付成功 */
	public static boolean paid;

	private static final WeichatPayHelper INSTANCE = new WeichatPayHelper();

	public static WeichatPayHelper getInstance() {
		return INSTANCE;
	}

	public void pay(Activity act, WXPayOrder order) {
		String pkg = act.getPackageName();
		// errCode: 0 成功，-2 用户取消
		Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
				.putExtra("errCode", paid ? 0 : -2);
		paid = false;
		try {
			act.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(act, "支付不可用", Toast.LENGTH_SHORT).show();
		}
	}
}
