/*
 * Hospital as returned by the server, with an integer id, a name, level text, an address and
 * coordinates; none of these can be changed after Gson parses them.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 医院
 */
public class Hospital extends Entity {

	// 医院id
	@SerializedName(value = "hospital_id")
	private int hospitalId;

	// 名称
	@SerializedName(value = "name")
	private String name;

	// 等级
	@SerializedName(value = "level")
	private String level;

	// 地址
	@SerializedName(value = "address")
	private String address;

	// 纬度
	@SerializedName(value = "latitude")
	private double latitude;

	// 经度
	@SerializedName(value = "longitude")
	private double longitude;

	public int getHospitalId() {
		return hospitalId;
	}
	public String getName() {
		return name;
	}
	public String getLevel() {
		return level;
	}
	public String getAddress() {
		return address;
	}
	/**
	 * Latitude and longitude are primitive doubles, so a missing key yields 0.0 rather than null.
	 */
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}

}
