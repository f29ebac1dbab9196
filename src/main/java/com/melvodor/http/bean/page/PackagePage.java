/*
 * Version-check response: Gson maps the "data" object to a Package, and getData returns it, or
 * null when the key is absent.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Package;

/**
 * 安装包版本检查
 */
public class PackagePage extends PageBaseBean {

	// 版本信息
	@SerializedName(value = "data")
	private Package data;

	public Package getData() {
		return data;
	}

}
