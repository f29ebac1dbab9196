/*
 * Comment list response. getList narrows the base return to List<Comment> read from the "list"
 * key, and is null when that key is absent.
 */
package com.melvodor.http.bean.page;

import com.google.gson.annotations.SerializedName;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.Comment;

import java.util.List;

/**
 * 评价列表
 */
public class CommentPage extends PageBaseBean {

	@SerializedName(value = "list")
	private List<Comment> list;

	@Override
	public List<Comment> getList() {
		return list;
	}

}
