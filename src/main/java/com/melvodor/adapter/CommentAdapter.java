/*
 * Fills a comment row with a converted user name, one line of three scores, a formatted time and
 * the comment text.
 */
package com.melvodor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.Comment;
import com.melvodor.util.CommonUtils;

/**
 * 服务评价：评价人、评分、时间和内容
 */
public class CommentAdapter extends ListBaseAdapter<Comment> {

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_comment_item, parent, false);
		}
		Comment item = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(CommonUtils.convertUserName(item.getUserName()));
		((TextView) convertView.findViewById(R.id.tv_score)).setText("总体" + item.getScoreTotal() + "分 服务"
				+ item.getScoreService() + "分 专业" + item.getScoreProfessional() + "分");
		((TextView) convertView.findViewById(R.id.tv_time)).setText(CommonUtils.convertDate(Long.parseLong(item.getTime())));
		((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
		return convertView;
	}
}
