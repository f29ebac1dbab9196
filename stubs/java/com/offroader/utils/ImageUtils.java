// Stand-in for the offroader library's image Uri helpers
package com.offroader.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

	/** file:// 的 Uri 返回路径，其他返回 null */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
	}

	/** 从媒体库查路径，失败返回 null */
	public static String getAbsoluteImagePath(Context ctx, Uri uri) {
		try (Cursor c = ctx.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			if (c != null && c.moveToFirst()) {
				return c.getString(0);
			}
		} catch (RuntimeException e) {
			// 查询失败
		}
		return null;
	}
}
