/*
 * Guide home tab carrying only its label, which Gson reads from "name".
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 指南首页的标签
 */
public class ZhinanTab extends Entity {

	// 标签名
	@SerializedName(value = "name")
	private String name;

	public String getName() {
		return name;
	}

}
