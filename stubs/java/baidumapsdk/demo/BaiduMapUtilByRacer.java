// Stand-in for the map library's locator (its SDK cannot run here): Android's last known location, city from Geocoder
package baidumapsdk.demo;

import java.io.IOException;
import java.util.List;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

public class BaiduMapUtilByRacer {

	public interface LocateListener {
		void onLocateSucceed(LocationBean locationBean);

		void onLocateFiled();

		void onLocating();
	}

	public static void locateByBaiduMap(Context context, int ms, LocateListener l) {
		l.onLocating();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location loc = null;
		try {
			loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (loc == null) {
				loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
		} catch (SecurityException | IllegalArgumentException e) {
			// 无权限或无此定位方式
		}
		if (loc == null) {
			l.onLocateFiled();
			return;
		}
		LocationBean bean = new LocationBean();
		bean.latitude = loc.getLatitude();
		bean.longitude = loc.getLongitude();
		bean.city = "";
		if (Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(bean.latitude, bean.longitude, 1);
				if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
					bean.city = list.get(0).getLocality();
				}
			} catch (IOException e) {
				// 取不到城市
			}
		}
		l.onLocateSucceed(bean);
	}
}
