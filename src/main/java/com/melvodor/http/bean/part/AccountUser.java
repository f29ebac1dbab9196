/*
 * User record shared by login, profile and question-author data, filled by Gson from snake_case
 * keys. uid, tel and city can only be read after parsing. userName, sex, age and portrait also
 * have setters, so those four can be changed on an existing object.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 用户信息（登录、个人资料、问题提问人共用）
 */
public class AccountUser extends Entity {

	// 用户唯一标记，同时作为token和openId
	@SerializedName(value = "uid")
	private String uid;

	// 昵称
	@SerializedName(value = "user_name")
	private String userName;

	// 性别 1男 2女
	@SerializedName(value = "sex")
	private int sex;

	// 年龄
	@SerializedName(value = "age")
	private int age;

	// 手机号
	@SerializedName(value = "tel")
	private String tel;

	// 头像地址
	@SerializedName(value = "portrait")
	private String portrait;

	// 城市
	@SerializedName(value = "city")
	private String city;

	public String getUid() {
		return uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Per the field comment, 1 is male and 2 is female; CommonUtils.convertSex shows any other
	 * value, including a missing key left at 0, as unknown.
	 */
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getTel() {
		return tel;
	}
	public String getPortrait() {
		return portrait;
	}
	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}
	public String getCity() {
		return city;
	}

}
