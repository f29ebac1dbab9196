/*
 * Gson fills this bean's list from the "list" key of a paged response, and getList overrides the
 * PageBaseBean accessor so callers get the list typed as service items.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.HomeRoomServiceItem;

import java.util.List;

/**
 * 服务项目列表
 */
public class HomeRoomServicePage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<HomeRoomServiceItem> list;

	@Override
	public List<HomeRoomServiceItem> getList() {
		return list;
	}

}
