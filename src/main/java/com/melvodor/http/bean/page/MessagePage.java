/*
 * Gson fills the message list from the "list" key, and getList overrides the PageBaseBean accessor
 * to return it typed as messages.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Message;

import java.util.List;

/**
 * 消息列表
 */
public class MessagePage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<Message> list;

	@Override
	public List<Message> getList() {
		return list;
	}

}
