/*
 * Gson fills the hospital list from the "list" key, and getList overrides the PageBaseBean
 * accessor to return it with its element type.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Hospital;

import java.util.List;

/**
 * 医院列表
 */
public class HospitalPage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<Hospital> list;

	@Override
	public List<Hospital> getList() {
		return list;
	}

}
