/*
 * Notification message. Its category and type are strings, not ints, so checks compare text:
 * CommonUtils.HandlerMessage opens the question named by questionId only when the type equals "8",
 * and otherwise shows the content in a dialog. isRead is a 0/1 int.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 消息
 */
public class Message extends Entity {

	// 消息类别 "1"系统消息
	@SerializedName(value = "message_type")
	private String messageType;

	// 类型 "8"问题消息，此时question_id有效
	@SerializedName(value = "type")
	private String type;

	// 问题id
	@SerializedName(value = "question_id")
	private int questionId;

	// 时间毫秒
	@SerializedName(value = "time")
	private String time;

	// 内容
	@SerializedName(value = "content")
	private String content;

	// 是否已读 0否 1是
	@SerializedName(value = "is_read")
	private int isRead;

	public String getMessageType() {
		return messageType;
	}
	public String getType() {
		return type;
	}
	/**
	 * Meaningful only when the type is "8"; for other messages it is usually absent and stays 0.
	 */
	public int getQuestionId() {
		return questionId;
	}
	public String getTime() {
		return time;
	}
	public String getContent() {
		return content;
	}
	public int getIsRead() {
		return isRead;
	}

}
