/*
 * Gson fills the record list from the "list" key, and getList overrides the PageBaseBean accessor
 * to return it typed as records.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Record;

import java.util.List;

/**
 * 记录列表
 */
public class RecordPage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<Record> list;

	@Override
	public List<Record> getList() {
		return list;
	}

}
