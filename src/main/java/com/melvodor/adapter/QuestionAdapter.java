/*
 * Binds questions to list rows showing the asker's portrait, name, sex icon and city, plus the
 * question's city, hospital, content, time and reply count. Recycled rows are reused through a
 * tagged ViewHolder. For a non-null entry each view is set on every bind, with a blank city hidden
 * and a missing hospital cleared rather than skipped, so a reused row keeps nothing from its
 * previous question.
 */
package com.melvodor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.offroader.utils.StringUtils;
import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.Question;
import com.melvodor.util.CommonUtils;
import com.melvodor.util.ImageUtils;

public class QuestionAdapter extends ListBaseAdapter<Question>{
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null || convertView.getTag() == null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_question_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Question item = mDatas.get(position);
		if (item!=null) {
			// The entry's user is read several times during the bind and must be non-null for the
			// row to bind.
			ImageUtils.load(R.drawable.ic_default_portrait, holder.portrait, item.getUser().getPortrait());
			holder.nickname.setText(CommonUtils.convertUserName(item.getUser().getUserName()));
			CommonUtils.convertSex(item.getUser().getSex(), holder.sex);
			// A blank city hides the address view, and a non-blank one shows it again, since a
			// recycled row may have hidden it.
			if(StringUtils.isBlank(item.getCity())){
				holder.address.setVisibility(View.GONE);
			}else{
				holder.address.setVisibility(View.VISIBLE);
				holder.address.setText(item.getCity());
			}
			// A missing hospital clears the text instead of leaving the previous row's hospital
			// name.
			if(item.getHospital()!=null){
				holder.hospitalName.setText(item.getHospital().getName());
			}else{
				holder.hospitalName.setText("");
			}
			holder.content.setText(item.getContent());
			// The question time must be a numeric string, because Long.parseLong throws on
			// anything else before convertDate formats it.
			holder.time.setText(CommonUtils.convertDate(Long.parseLong(item.getQuestionTime())));
			holder.commentCount.setText(item.getReplyCount());
			holder.personAddress.setText(item.getUser().getCity());
		}
		return convertView;
	}
	
	protected class ViewHolder {
		ImageView portrait;
		TextView nickname;
		ImageView sex;
		TextView address;
		TextView hospitalName;
		TextView content;
		TextView time;
		TextView commentCount;
		TextView personAddress;
		
		public ViewHolder(View view) {
			this.portrait = (ImageView) view.findViewById(R.id.iv_portrait);
			this.nickname = (TextView)view.findViewById(R.id.tv_nickname);
			this.sex = (ImageView)view.findViewById(R.id.iv_sex);
			this.address = (TextView)view.findViewById(R.id.tv_address);
			this.hospitalName = (TextView)view.findViewById(R.id.tv_hospital_name);
			this.content = (TextView)view.findViewById(R.id.tv_content);
			this.time = (TextView)view.findViewById(R.id.tv_time);
			this.commentCount = (TextView)view.findViewById(R.id.tv_comment_count);
			this.personAddress = (TextView)view.findViewById(R.id.tv_person_address);
		}
	}
}
