/*
 * Service item as listed on the home room-service page, parsed by Gson. Prices are kept as int
 * fen. getPrice returns the raw price, while price() and marketPrice() return display strings
 * built by CommonUtils.convertPrice. The market price has no raw getter, so it can only be read as
 * formatted text.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;
import com.melvodor.util.CommonUtils;

/**
 * 服务项目列表项；价格单位为分
 */
public class HomeRoomServiceItem extends Entity {

	// 服务项目id
	@SerializedName(value = "service_item_id")
	private int serviceItemId;

	// 服务类型（1护工，2健康师）
	@SerializedName(value = "service_type")
	private int serviceType;

	// 名称
	@SerializedName(value = "name")
	private String name;

	// 图标地址
	@SerializedName(value = "icon")
	private String icon;

	// 标语
	@SerializedName(value = "slogan")
	private String slogan;

	// 简介
	@SerializedName(value = "desc")
	private String desc;

	// 服务时长（已带单位的文字）
	@SerializedName(value = "duration")
	private String duration;

	// 价格
	@SerializedName(value = "price")
	private int price;

	// 市场价
	@SerializedName(value = "market_price")
	private int marketPrice;

	public int getServiceItemId() {
		return serviceItemId;
	}
	public int getServiceType() {
		return serviceType;
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public String getSlogan() {
		return slogan;
	}
	public String getDesc() {
		return desc;
	}
	/**
	 * Returned as sent, with the unit already in the text; no conversion happens here.
	 */
	public String getDuration() {
		return duration;
	}
	public int getPrice() {
		return price;
	}
	
	/**
	 * 转换价格
	 * @return
	 */
	public String price() {
		// Example: a price of 12800 gives "¥128.00", and a price of 5 gives "¥0.05" because the
		// remainder is zero-padded to two digits.
		return CommonUtils.convertPrice(price);
	}
	
	/**
	 * 转换市场价
	 * @return
	 */
	public String marketPrice() {
		// Uses the same formatting as price(), so a missing market price, left at 0, shows as
		// "¥0.00".
		return CommonUtils.convertPrice(marketPrice);
	}

}
