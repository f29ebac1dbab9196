/*
 * Category list response used by both courseHome and courseHomeSecond. getList returns the "list"
 * key as CourseCategory items, or null when it is absent.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.CourseCategory;

import java.util.List;

/**
 * 课程分类列表
 */
public class CourseCategoryPage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<CourseCategory> list;

	@Override
	public List<CourseCategory> getList() {
		return list;
	}

}
