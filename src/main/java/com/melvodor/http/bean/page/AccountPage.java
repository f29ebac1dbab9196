/*
 * Profile response, with the same user_info shape as login; both the account and
 * homePrivateCustomInfo requests read into it.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.AccountUser;

/**
 * 个人资料
 */
public class AccountPage extends PageBaseBean {

	// 用户信息
	@SerializedName(value = "user_info")
	private AccountUser user;

	public AccountUser getUser() {
		return user;
	}

}
