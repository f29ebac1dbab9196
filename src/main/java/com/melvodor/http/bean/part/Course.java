/*
 * Education course that carries only a name, which Gson maps from the "name" key.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 宣教课程
 */
public class Course extends Entity {

	// 课程名称
	@SerializedName(value = "name")
	private String name;

	public String getName() {
		return name;
	}

}
