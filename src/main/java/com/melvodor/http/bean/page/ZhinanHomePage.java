/*
 * Carries one decoded response for a home screen: Gson fills the four fields from the JSON keys
 * named in their annotations, and the getters and setters only pass values through.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Dept;
import com.melvodor.http.bean.part.Hospital;
import com.melvodor.http.bean.part.ZhinanTab;

import java.util.ArrayList;

public class ZhinanHomePage extends PageBaseBean {

	/**
	 * Gson matches JSON keys to fields by these annotation values, so renaming a Java field is
	 * harmless but changing the value string stops that field from being filled.
	 */
	@SerializedName(value = "department_info")
	private Dept dept;
	
	@SerializedName(value = "nav_info")
	private ArrayList<ZhinanTab> navInfo;
	
	@SerializedName(value = "hospital_info")
	private Hospital hospital;
	
	/**
	 * Kept as the raw int from the JSON; this class gives it no meaning, and a missing key leaves
	 * it at 0.
	 */
	@SerializedName(value = "has_education")
	private int hasEducation;

	public Dept getDept() {
		return dept;
	}
	public void setDept(Dept dept) {
		this.dept = dept;
	}
	public ArrayList<ZhinanTab> getNavInfo() {
		return navInfo;
	}
	public void setNavInfo(ArrayList<ZhinanTab> navInfo) {
		this.navInfo = navInfo;
	}
	public Hospital getHospital() {
		return hospital;
	}
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	public int getHasEducation() {
		return hasEducation;
	}
	public void setHasEducation(int hasEducation) {
		this.hasEducation = hasEducation;
	}
	
}
