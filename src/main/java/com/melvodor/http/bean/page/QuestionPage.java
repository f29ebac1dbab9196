/*
 * Gson fills the question list from the "list" key, and getList overrides the PageBaseBean
 * accessor to return it typed as questions.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Question;

import java.util.List;

/**
 * 问题列表
 */
public class QuestionPage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<Question> list;

	@Override
	public List<Question> getList() {
		return list;
	}

}
