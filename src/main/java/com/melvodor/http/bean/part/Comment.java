/*
 * Service review read from JSON; no field can be changed after parsing. The three scores are ints.
 * The time is kept as a string of milliseconds, so callers must parse it to a long before passing
 * it to CommonUtils.convertDate.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 服务评价
 */
public class Comment extends Entity {

	// 评价人
	@SerializedName(value = "user_name")
	private String userName;

	// 评价内容
	@SerializedName(value = "content")
	private String content;

	// 总体评分
	@SerializedName(value = "score_total")
	private int scoreTotal;

	// 服务评分
	@SerializedName(value = "score_service")
	private int scoreService;

	// 专业评分
	@SerializedName(value = "score_professional")
	private int scoreProfessional;

	// 评价时间毫秒
	@SerializedName(value = "time")
	private String time;

	public String getUserName() {
		return userName;
	}
	public String getContent() {
		return content;
	}
	public int getScoreTotal() {
		return scoreTotal;
	}
	public int getScoreService() {
		return scoreService;
	}
	public int getScoreProfessional() {
		return scoreProfessional;
	}
	public String getTime() {
		return time;
	}

}
