/*
 * Installer version information: a version string, update notes and a download address.
 * PackagePage fills it from its "data" object, and only getters are exposed.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 安装包版本信息
 */
public class Package extends Entity {

	// 版本号
	@SerializedName(value = "version")
	private String version;

	// 更新说明
	@SerializedName(value = "description")
	private String description;

	// 下载地址
	@SerializedName(value = "url")
	private String url;

	public String getVersion() {
		return version;
	}
	public String getDescription() {
		return description;
	}
	public String getUrl() {
		return url;
	}

}
