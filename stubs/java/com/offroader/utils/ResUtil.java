// Stand-in for the offroader library's resource helpers (resources of the stored Context)
package com.offroader.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.offroader.core.AppConfig;

public class ResUtil {

	public static int getColor(int colorRes) {
		return ContextCompat.getColor(AppConfig.getContext(), colorRes);
	}

	public static String getString(int stringRes) {
		return AppConfig.getContext().getString(stringRes);
	}

	public static String[] getStringArray(int arrayRes) {
		return AppConfig.getContext().getResources().getStringArray(arrayRes);
	}

	public static View getInflateView(Context ctx, int layoutRes) {
		return LayoutInflater.from(ctx).inflate(layoutRes, null);
	}
}
