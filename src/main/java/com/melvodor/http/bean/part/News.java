/*
 * News article bean that, unlike most beans here, has a setter for every field. Per the class
 * comment, the client also builds News objects from course categories, and the setters make that
 * possible. A new instance starts with null strings and zero ints until each field is set.
 * favorite is a 0/1 int, and type holds the favorite category.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 资讯（文章）；也由课程分类在客户端组装
 */
public class News extends Entity {

	// 资讯id
	@SerializedName(value = "news_id")
	private int newsId;

	// 标题
	@SerializedName(value = "name")
	private String name;

	// 内容
	@SerializedName(value = "content")
	private String content;

	// 简介
	@SerializedName(value = "desc")
	private String desc;

	// 图片地址
	@SerializedName(value = "url")
	private String url;

	// 是否收藏 0否 1是
	@SerializedName(value = "favorite")
	private int favorite;

	// 收藏类型
	@SerializedName(value = "type")
	private int type;

	public int getNewsId() {
		return newsId;
	}
	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getFavorite() {
		return favorite;
	}
	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
