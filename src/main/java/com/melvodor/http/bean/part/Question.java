/*
 * Question posted by a user, parsed by Gson with nested objects: the asker is an AccountUser, the
 * hospital is a Hospital, and the photos are a list of addresses. The times and the reply count
 * arrive as strings. QuestionPage lists questions, and QuestionInfoPage pairs one question with
 * its replies.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

import java.util.List;

/**
 * 问题
 */
public class Question extends Entity {

	// 问题id
	@SerializedName(value = "question_id")
	private int questionId;

	// 提问人
	@SerializedName(value = "user")
	private AccountUser user;

	// 城市
	@SerializedName(value = "city")
	private String city;

	// 医院
	@SerializedName(value = "hospital")
	private Hospital hospital;

	// 内容
	@SerializedName(value = "content")
	private String content;

	// 提问时间毫秒
	@SerializedName(value = "question_time")
	private String questionTime;

	// 回复数
	@SerializedName(value = "reply_count")
	private String replyCount;

	// 图片地址
	@SerializedName(value = "photos")
	private List<String> photos;

	public int getQuestionId() {
		return questionId;
	}
	public AccountUser getUser() {
		return user;
	}
	public String getCity() {
		return city;
	}
	public Hospital getHospital() {
		return hospital;
	}
	public String getContent() {
		return content;
	}
	public String getQuestionTime() {
		return questionTime;
	}
	/**
	 * This is a string, not an int, so it must be parsed before doing arithmetic or comparing
	 * counts.
	 */
	public String getReplyCount() {
		return replyCount;
	}
	public List<String> getPhotos() {
		return photos;
	}

}
