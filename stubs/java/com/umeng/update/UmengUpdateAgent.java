// Stand-in for the remote auto-update service of com.umeng.update: never offers an update
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
