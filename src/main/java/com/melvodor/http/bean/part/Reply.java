/*
 * Reply to a question. It carries the replier as a nested AccountUser, the text, a time string in
 * milliseconds, and two 0/1 flags marking whether the reply was accepted and thanked.
 * QuestionInfoPage delivers a list of these together with the question.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 问题的回复
 */
public class Reply extends Entity {

	// 回复id
	@SerializedName(value = "reply_id")
	private int replyId;

	// 回复人
	@SerializedName(value = "user")
	private AccountUser user;

	// 内容
	@SerializedName(value = "content")
	private String content;

	// 回复时间毫秒
	@SerializedName(value = "time")
	private String time;

	// 是否被采纳 0否 1是
	@SerializedName(value = "is_accept")
	private int isAccept;

	// 是否已感谢 0否 1是
	@SerializedName(value = "is_thanks")
	private int isThanks;

	public int getReplyId() {
		return replyId;
	}
	public AccountUser getUser() {
		return user;
	}
	public String getContent() {
		return content;
	}
	public String getTime() {
		return time;
	}
	/**
	 * A missing key leaves this at 0, which is the same value as not accepted.
	 */
	public int getIsAccept() {
		return isAccept;
	}
	public int getIsThanks() {
		return isThanks;
	}

}
