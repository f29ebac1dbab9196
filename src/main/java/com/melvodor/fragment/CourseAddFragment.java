/*
 * Lets the user enter a course code and attach that course to their account. A non-blank code is
 * posted with the uid from the stored token. The returned CourseAddPage is saved as JSON in
 * preferences under a key built from "KEY_CURRENT_COURSE" and the open id, so each account keeps
 * its own current course. A confirmation dialog then names the hospital, department and course.
 * Its OK button is the only way to dismiss it, and doing so closes the hosting activity.
 */
package com.melvodor.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.JsonUtils;
import com.offroader.utils.StringUtils;
import com.offroader.view.ClearEditText;
import com.shower.framework.base.ui.dialog.CommonDialog;
import com.shower.framework.base.ui.dialog.DialogHelper;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.common.PerferencesHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.CourseAddPage;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

public class CourseAddFragment extends BaseProgressFragment {

	protected ClearEditText etCourseCode;
	protected TextView tvSubmit;

	@Override
	protected int obtainContentRes() {
		return R.layout.frag_course_add;
	}

	@Override
	public void initView(View view) {
		this.etCourseCode = (ClearEditText) view.findViewById(R.id.et_course_code);
		this.tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
		this.tvSubmit.setOnClickListener(this);
	}

	public void onRequestResonse(CourseAddPage page) {
		AccessTokenKeeper accessTokenKeeper = AccessTokenKeeper
				.readAccessToken(AppContext.getInstance());
		PerferencesHelper helper = PerferencesHelper.getInstance();
		// The key carries the open id, so another account on the same device does not read this
		// course.
		helper.save("KEY_CURRENT_COURSE"
				+ accessTokenKeeper.getOpenId(), JsonUtils.toJson(page));
		CommonDialog dialog = DialogHelper.getPinterestDialogCancelable(caller);
		dialog.setMessage("您已成功获取" + page.getHospital().getName() + "-"
				+ page.getDept().getName() + "-" + page.getCourse().getName()
				+ "，康复指南助您早日康复！");
		dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				caller.finish();
			}
		});
		// Consuming back and search, together with setCancelable(false), leaves OK as the only way
		// to close the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH|| keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_submit) {
			AccessTokenKeeper accessTokenKeeper = AccessTokenKeeper.readAccessToken(getActivity());
			String code = this.etCourseCode.getText().toString();
			// Blank input, including whitespace only, shows a toast and sends no request.
			if (StringUtils.isBlank(code)) {
				AppContext.showToastShort("请输入课程码添加课程");
			} else {
				RequestParams params = new RequestParams();
				params.put("uid", accessTokenKeeper.getOpenId());
				params.put("education_code", code);
				ApiRequest.courseAdd.request(this, params,
						MyBaseHttpResponseHandler.HandlerType.waitting);
			}
		}
	}

}
