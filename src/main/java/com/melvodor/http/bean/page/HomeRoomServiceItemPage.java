/*
 * Service item detail response: id, type, name, picture URLs, introduction, notes and price. Price
 * is an int in fen, so 12800 means 128.00 yuan.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;

import java.util.List;

/**
 * 服务项目详情；价格单位为分
 */
public class HomeRoomServiceItemPage extends PageBaseBean {

	// 服务项目id
	@SerializedName(value = "service_item_id")
	private int serviceItemId;

	// 服务类型（1护工，2健康师）
	@SerializedName(value = "service_type")
	private int serviceType;

	// 名称
	@SerializedName(value = "name")
	private String name;

	// 图片地址
	@SerializedName(value = "pics")
	private List<String> pics;

	// 服务介绍
	@SerializedName(value = "introduce")
	private String introduce;

	// 须知
	@SerializedName(value = "need_know")
	private String needKnow;

	// 价格
	@SerializedName(value = "price")
	private int price;

	public int getServiceItemId() {
		return serviceItemId;
	}
	public int getServiceType() {
		return serviceType;
	}
	public String getName() {
		return name;
	}
	/**
	 * Null when the pics key is absent, so callers must check before iterating.
	 */
	public List<String> getPics() {
		return pics;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getNeedKnow() {
		return needKnow;
	}
	public int getPrice() {
		return price;
	}

}
