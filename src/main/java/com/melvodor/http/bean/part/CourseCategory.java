/*
 * Course category as sent by the server. Its id, text, image and favorite flag can only be read.
 * Only status has a setter, and the class comment says it serves as a client-side selection mark,
 * so toggling it changes only this object. Flags here are 0/1 ints rather than booleans.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 课程分类；status只在客户端用作选中标记
 */
public class CourseCategory extends Entity {

	// 课程分类id
	@SerializedName(value = "education_type_id")
	private int educationTypeId;

	// 名称
	@SerializedName(value = "name")
	private String name;

	// 是否文章 0否 1是
	@SerializedName(value = "is_article")
	private int isArticle;

	// 内容
	@SerializedName(value = "content")
	private String content;

	// 简介
	@SerializedName(value = "desc")
	private String desc;

	// 是否收藏 0否 1是
	@SerializedName(value = "favorite")
	private int favorite;

	// 图片地址
	@SerializedName(value = "url")
	private String url;

	// 选中状态 0未选 1选中
	@SerializedName(value = "status")
	private int status;

	public int getEducationTypeId() {
		return educationTypeId;
	}
	public String getName() {
		return name;
	}
	public int getIsArticle() {
		return isArticle;
	}
	public String getContent() {
		return content;
	}
	public String getDesc() {
		return desc;
	}
	public int getFavorite() {
		return favorite;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * 0 means unselected and 1 means selected; it starts at 0 unless the JSON carries a "status"
	 * key.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
