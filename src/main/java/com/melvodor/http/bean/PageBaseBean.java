/*
 * Common envelope that every response is read into: result code, message and total count. getList
 * returns null unless a list page overrides it with its own typed field.
 */
package com.melvodor.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 所有接口返回的基类；列表页用自己带类型的list字段覆盖getList()
 */
public class PageBaseBean implements Serializable {

	// 返回码，0为成功
	@SerializedName(value = "result_code")
	private int resultCode;

	// 返回提示
	@SerializedName(value = "result_msg")
	private String resultMsg;

	// 列表总条数
	@SerializedName(value = "total_count")
	private int totalCount;

	/**
	 * Success means a result code of 0. When result_code is absent, Gson leaves the int at 0, so
	 * the response counts as a success.
	 */
	public boolean isSuccess() {
		return resultCode == 0;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public int getTotalCount() {
		return totalCount;
	}
	@SuppressWarnings("rawtypes")
	public List getList() {
		return null;
	}

}
