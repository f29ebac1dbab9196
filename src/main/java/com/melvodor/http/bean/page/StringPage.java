/*
 * Avatar-upload response; its only field, read from the "portrait" key, is the new avatar address,
 * which getPortrait returns.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;

/**
 * 上传头像的结果
 */
public class StringPage extends PageBaseBean {

	// 头像地址
	@SerializedName(value = "portrait")
	private String portrait;

	public String getPortrait() {
		return portrait;
	}

}
