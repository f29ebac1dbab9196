/*
 * Course code response. ZhinanRqCodeFragment shows the code as text, encodes it as a QR image, and
 * shows the name beside it.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;

/**
 * 课程码对应的课程
 */
public class CourseCodePage extends PageBaseBean {

	// 课程码
	@SerializedName(value = "code")
	private String code;

	// 课程名称
	@SerializedName(value = "name")
	private String name;

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}

}
