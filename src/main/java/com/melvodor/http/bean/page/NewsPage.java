/*
 * Gson fills the news list from the "list" key, and getList overrides the PageBaseBean accessor to
 * return it typed as news.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.News;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsPage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<News> list;

	@Override
	public List<News> getList() {
		return list;
	}

}
