/*
 * Overloads that show an image URL in an ImageView through EasyImageLoader. Each call rebuilds the
 * same cache directory from AppConfig's root cache path, app cache name and image cache path, gets
 * the loader for that directory and calls show. The overloads differ only in placeholder resource,
 * display type and an optional loading listener.
 */
package com.melvodor.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.offroader.core.AppConfig;
import com.offroader.img.EasyImageLoader;
import com.melvodor.control.R;

import java.io.File;

public class ImageUtils {
  /**
   * 加载显示图片
   * @param defResId
   * @param iv
   * @param imageUrl
   */
  public static void load(int defResId,ImageView iv,String imageUrl)
  {
    // The caller picks the placeholder resource; the display type stays the default.
    final String imgSavePath = AppConfig.ROOT_CACHE_PATH + File.separator + AppConfig.APP_CACHE_NAME + File.separator
        + AppConfig.IMAGE_CACHE_PATH;
    EasyImageLoader.getInstance(imgSavePath).show(imageUrl, iv,defResId,EasyImageLoader.DisplayType.def);
  }
  /**
   *加载显示图片
   * @param iv
   * @param imageUrl
   */
  public static void load(ImageView iv, String imageUrl) {
    final String imgSavePath = AppConfig.ROOT_CACHE_PATH + File.separator + AppConfig.APP_CACHE_NAME + File.separator
        + AppConfig.IMAGE_CACHE_PATH;
    // This and the later overloads share the R.drawable.def placeholder.
    EasyImageLoader.getInstance(imgSavePath).show(imageUrl, iv, R.drawable.def, EasyImageLoader.DisplayType.def);
  }

  /**
   * 加载显示图片
   * @param iv
   * @param imageUrl
   * @param loadListener 回调
   */
  public static void load(ImageView iv, String imageUrl,ImageLoadingListener loadListener) {
    final String imgSavePath = AppConfig.ROOT_CACHE_PATH + File.separator + AppConfig.APP_CACHE_NAME + File.separator
        + AppConfig.IMAGE_CACHE_PATH;
    // The listener receives Universal Image Loader's loading callbacks for this image.
    EasyImageLoader.getInstance(imgSavePath).show(imageUrl, iv, R.drawable.def, EasyImageLoader.DisplayType.def,
        loadListener);
  }
  /**
   * 加载显示图片
   * @param iv
   * @param imageUrl
   * @param disPlayType
   */
  public static void load(ImageView iv, String imageUrl, EasyImageLoader.DisplayType disPlayType) {
    final String imgSavePath = AppConfig.ROOT_CACHE_PATH + File.separator + AppConfig.APP_CACHE_NAME + File.separator
        + AppConfig.IMAGE_CACHE_PATH;
    // Only the display type is chosen by the caller here.
    EasyImageLoader.getInstance(imgSavePath).show(imageUrl, iv, R.drawable.def, disPlayType);
  }
}
