/*
 * Record entry with an integer id, a name, and a time held as a string of milliseconds; none of
 * these can be changed after parsing.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 记录
 */
public class Record extends Entity {

	// 记录id
	@SerializedName(value = "record_id")
	private int recordId;

	// 名称
	@SerializedName(value = "name")
	private String name;

	// 时间毫秒
	@SerializedName(value = "time")
	private String time;

	public int getRecordId() {
		return recordId;
	}
	public String getName() {
		return name;
	}
	public String getTime() {
		return time;
	}

}
