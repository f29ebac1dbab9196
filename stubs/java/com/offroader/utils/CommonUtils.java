// Stand-in for the offroader library's photo picker entry (device UI)
package com.offroader.utils;

import android.app.Activity;
import android.content.Intent;

public class CommonUtils {

	/** 选图，结果的 "SELECTED_PHOTOS" 为图片绝对路径 */
	public static void pickPhoto(Activity act, int maxCount, int requestCode) {
		act.startActivityForResult(new Intent(act, PhotoPickActivity.class).putExtra(PhotoPickActivity.MAX_COUNT, maxCount),
				requestCode);
	}
}
