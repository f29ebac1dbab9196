// Stand-in for the shower framework's dialog factory
package com.shower.framework.base.ui.dialog;

import android.content.Context;

public class DialogHelper {

	public static CommonDialog getPinterestDialogCancelable(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
