/*
 * Starts Baidu map location lookups and measures distances between coordinates. Both convenience
 * overloads build a LocateListener, one showing toasts and one writing into a TextView. Each hands
 * its listener to the listener overload, which passes the activity, 2000 and the listener to
 * locateByBaiduMap.
 */
package com.melvodor.util;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import baidumapsdk.demo.BaiduMapUtilByRacer;
import baidumapsdk.demo.LocationBean;

import com.melvodor.common.AppContext;

public class MapUtils {

  public static void locate(Activity act) {
    locate(act, new BaiduMapUtilByRacer.LocateListener() {
      @Override
      public void onLocateSucceed(LocationBean locationBean) {
        AppContext.showToastShort("当前城市：" + locationBean.city);
      }

      @Override
      public void onLocateFiled() {
        AppContext.showToastShort("定位失败");
      }

      @Override
      public void onLocating() {
        AppContext.showToastShort("正在获得位置信息");
      }
    });
  }

  public static void locate(Activity act, final TextView textView) {
    locate(act, new BaiduMapUtilByRacer.LocateListener() {
      @Override
      public void onLocateSucceed(LocationBean locationBean) {
        // Every state sets the text and makes the view visible, so the view can start out hidden.
        textView.setText(locationBean.city);
        textView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onLocateFiled() {
        textView.setText("定位失败");
        textView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onLocating() {
        textView.setText("定位中...");
        textView.setVisibility(View.VISIBLE);
      }
    });
  }

  public static void locate(Activity act, BaiduMapUtilByRacer.LocateListener locateListener) {
    BaiduMapUtilByRacer.locateByBaiduMap(act, 2000, locateListener);
  }

  /**
   * Returns meters from Location.distanceBetween; the one-element array asks only for the
   * distance, not the bearing.
   */
  public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
    float[] results = new float[1];
    Location.distanceBetween(lat1, lon1, lat2, lon2, results);
    return results[0];
  }
}
