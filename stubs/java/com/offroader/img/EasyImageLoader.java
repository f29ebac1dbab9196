// Stand-in for the offroader image loader: a thin wrapper over Universal Image Loader
package com.offroader.img;

import java.io.File;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class EasyImageLoader {

	public enum DisplayType {
		def
	}

	private static final EasyImageLoader INSTANCE = new EasyImageLoader();
	private static String cacheDir;

	public static EasyImageLoader getInstance(String diskCacheDir) {
		cacheDir = diskCacheDir;
		return INSTANCE;
	}

	public void show(String url, ImageView iv, int defResId, DisplayType type) {
		show(url, iv, defResId, type, null);
	}

	public void show(String url, ImageView iv, int defResId, DisplayType type, ImageLoadingListener l) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// 首次显示时初始化
			Context ctx = iv.getContext().getApplicationContext();
			File dir = new File(cacheDir);
			if (!(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
				dir = StorageUtils.getCacheDirectory(ctx);
			}
			loader.init(new ImageLoaderConfiguration.Builder(ctx).diskCache(new UnlimitedDiskCache(dir)).build());
		}
		DisplayImageOptions opts = new DisplayImageOptions.Builder().showImageOnLoading(defResId)
				.showImageForEmptyUri(defResId).showImageOnFail(defResId).cacheInMemory(true).cacheOnDisk(true).build();
		loader.displayImage(url, iv, opts, l);
	}
}
