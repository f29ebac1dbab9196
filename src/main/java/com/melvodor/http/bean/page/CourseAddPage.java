/*
 * Result of adding a course: hospital_info, department_info and education_info are read into
 * Hospital, Dept and Course alongside the envelope fields.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Course;
import com.melvodor.http.bean.part.Dept;
import com.melvodor.http.bean.part.Hospital;

/**
 * 添加课程的结果；也以json存在本地，作为当前课程
 */
public class CourseAddPage extends PageBaseBean {

	// 医院
	@SerializedName(value = "hospital_info")
	private Hospital hospital;

	// 科室
	@SerializedName(value = "department_info")
	private Dept dept;

	// 课程
	@SerializedName(value = "education_info")
	private Course course;

	/**
	 * Each of the three getters returns null if its key was missing from the response.
	 */
	public Hospital getHospital() {
		return hospital;
	}
	public Dept getDept() {
		return dept;
	}
	public Course getCourse() {
		return course;
	}

}
