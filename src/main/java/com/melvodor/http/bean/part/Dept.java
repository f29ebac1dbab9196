/*
 * Hospital department with an integer id from "department_id" and a name; neither can be changed
 * after Gson parses them.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 科室
 */
public class Dept extends Entity {

	// 科室id
	@SerializedName(value = "department_id")
	private int departmentId;

	// 科室名称
	@SerializedName(value = "name")
	private String name;

	public int getDepartmentId() {
		return departmentId;
	}
	public String getName() {
		return name;
	}

}
