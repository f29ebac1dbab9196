/*
 * Home-screen service entry with a type, a name and an icon; per the class comment, the int type
 * decides which page opens on tap. The same class is also used for the service_list parameter of a
 * HomeTopSlide action.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 首页服务入口；type决定点击后打开的页面
 */
public class HomeService extends Entity {

	// 服务类型
	@SerializedName(value = "type")
	private int type;

	// 名称
	@SerializedName(value = "name")
	private String name;

	// 图标地址
	@SerializedName(value = "icon")
	private String icon;

	public int getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}

}
