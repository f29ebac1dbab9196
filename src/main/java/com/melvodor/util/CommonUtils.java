/*
 * Static helpers that turn bean values into display text or UI state: dates, masked user names,
 * sex as text or an icon, prices in fen, and opening a message.
 */
package com.melvodor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.offroader.utils.StringUtils;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.bean.part.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 显示用的转换
 */
public class CommonUtils {

	/**
	 * 时间戳（秒或毫秒）转为日期时间
	 */
	public static String convertDate(long time) {
		// Values below 100000000000 are treated as seconds and scaled to milliseconds, so
		// 1500000000 becomes 1500000000000; a value already in milliseconds passes through
		// unchanged.
		if (time < 100000000000L) {
			time = time * 1000;
		}
		// A new SimpleDateFormat is created on each call and formats in the device's default time
		// zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	/**
	 * 手机号作昵称时隐藏中间四位
	 */
	public static String convertUserName(String name) {
		if (StringUtils.isBlank(name)) {
			return "匿名用户";
		}
		// Only 11-digit strings that start with 1 are masked, so "12345678901" becomes
		// "123****8901"; any other name is returned as is.
		if (name.matches("1\\d{10}")) {
			return name.substring(0, 3) + "****" + name.substring(7);
		}
		return name;
	}

	public static String convertSex(int sex) {
		return sex == 1 ? "男" : sex == 2 ? "女" : "未知";
	}

	public static void convertSex(int sex, ImageView iv) {
		if (sex == 1 || sex == 2) {
			iv.setVisibility(View.VISIBLE);
			// The view is shown only for 1 or 2; any other value hides it with GONE, so it takes
			// up no layout space.
			iv.setImageResource(sex == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female);
		} else {
			iv.setVisibility(View.GONE);
		}
	}

	/**
	 * 价格单位为分
	 */
	public static String convertPrice(int price) {
		// Integer division and remainder split fen into yuan and cents: 1999 gives "¥19.99", and 7
		// gives "¥0.07".
		return String.format("¥%d.%02d", price / 100, price % 100);
	}

	/**
	 * 打开消息：问题消息打开问题，其它显示内容
	 */
	public static void HandlerMessage(Activity act, Message msg) {
		// The type is a string, so "8" is compared as text; the question id goes to the detail
		// page under the "question_id" key.
		if ("8".equals(msg.getType())) {
			Bundle args = new Bundle();
			args.putInt("question_id", msg.getQuestionId());
			MyPageHelper.questionDetail.showMyPage(act, args);
		} else {
			new AlertDialog.Builder(act).setTitle("系统消息").setMessage(msg.getContent())
					.setPositiveButton(R.string.ok, null).show();
		}
	}
}
