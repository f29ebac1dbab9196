/*
 * Home screen response: slides, service entries, the company and private custom blocks, and
 * scrolling messages, each read from its own key. getList is not overridden, so list-based code
 * gets null from this page; the lists are reached only through their own getters.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.HomeCompanyOrder;
import com.melvodor.http.bean.part.HomePrivateCustom;
import com.melvodor.http.bean.part.HomeService;
import com.melvodor.http.bean.part.HomeTopSlide;
import com.melvodor.http.bean.part.Message;

import java.util.List;

/**
 * 首页
 */
public class HomePage extends PageBaseBean {

	// 轮播图
	@SerializedName(value = "top_slide")
	private List<HomeTopSlide> topSlide;

	// 服务入口
	@SerializedName(value = "service_list")
	private List<HomeService> serviceList;

	// 企业订制
	@SerializedName(value = "company_order")
	private HomeCompanyOrder companyOrder;

	// 私人订制
	@SerializedName(value = "private_custom")
	private HomePrivateCustom privateCustom;

	// 滚动消息
	@SerializedName(value = "message_list")
	private List<Message> messageList;

	/**
	 * Each list getter returns null, not an empty list, when its key is missing from the response.
	 */
	public List<HomeTopSlide> getTopSlide() {
		return topSlide;
	}
	public List<HomeService> getServiceList() {
		return serviceList;
	}
	public HomeCompanyOrder getCompanyOrder() {
		return companyOrder;
	}
	public HomePrivateCustom getPrivateCustom() {
		return privateCustom;
	}
	public List<Message> getMessageList() {
		return messageList;
	}

}
