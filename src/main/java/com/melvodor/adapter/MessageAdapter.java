/*
 * Binds messages to list rows that show a type label, a formatted time, the content and a read or
 * unread icon, reusing recycled rows through a tagged ViewHolder.
 */
package com.melvodor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodor.base.ListBaseAdapter;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.Message;
import com.melvodor.util.CommonUtils;

public class MessageAdapter extends ListBaseAdapter<Message>{
	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null || convertView.getTag() == null){
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.listview_message_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Message item = mDatas.get(position);
		if (item!=null) {
			// The first test reads the message type and the second reads a different field, type.
			// The question-message label appears only when type is "8" and message type is not
			// "1"; every other case gets the system label.
			if("1".equals(item.getMessageType())){
				holder.messageType.setText("系统消息");
			}else if ("8".equals(item.getType())) {
				holder.messageType.setText("问题消息");
			}else{
				holder.messageType.setText("系统消息");
			}
			// The time must be a numeric string, because Long.parseLong throws on anything else
			// before convertDate formats it.
			holder.time.setText(CommonUtils.convertDate(Long.parseLong(item.getTime())));
			holder.content.setText(item.getContent());
			// Only 0 counts as unread; any other value shows the read icon.
			if(item.getIsRead()==0){
				holder.read.setImageResource(R.drawable.ic_message_unread);  //未读
			}else{
				holder.read.setImageResource(R.drawable.ic_message_read);  //已读
			}
		}
		return convertView;
	}
	
	protected class ViewHolder {
		ImageView read;
		TextView messageType;
		TextView time;
		TextView content;
		
		public ViewHolder(View view) {
			this.read = (ImageView) view.findViewById(R.id.iv_read);
			this.messageType = (TextView)view.findViewById(R.id.tv_message_type);
			this.time = (TextView)view.findViewById(R.id.tv_time);
			this.content = (TextView)view.findViewById(R.id.tv_content);
		}
	}

}
