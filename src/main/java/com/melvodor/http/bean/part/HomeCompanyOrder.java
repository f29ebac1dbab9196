/*
 * Home-screen company-order entry holding an icon address and a name, both read by Gson from the
 * matching keys and exposed without setters.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 首页企业订制入口
 */
public class HomeCompanyOrder extends Entity {

	// 图标地址
	@SerializedName(value = "icon")
	private String icon;

	// 名称
	@SerializedName(value = "name")
	private String name;

	public String getIcon() {
		return icon;
	}
	public String getName() {
		return name;
	}

}
