/*
 * Question-detail response: Gson fills the question from "question_info" and its replies from
 * "reply_list". The two getters expose these separately, and each returns null if its key is
 * missing.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Question;
import com.melvodor.http.bean.part.Reply;

import java.util.List;

/**
 * 问题详情及回复
 */
public class QuestionInfoPage extends PageBaseBean {

	// 问题
	@SerializedName(value = "question_info")
	private Question question;

	// 回复
	@SerializedName(value = "reply_list")
	private List<Reply> replyList;

	public Question getQuestion() {
		return question;
	}
	public List<Reply> getReplyList() {
		return replyList;
	}

}
