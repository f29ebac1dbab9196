/*
 * deal forwards the parsed CourseAddPage to the fragment's onRequestResonse. By then the base
 * class has already filtered out failures and detached fragments.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.CourseAddFragment;
import com.melvodor.http.bean.page.CourseAddPage;

/**
 * 添加课程接口；交给 CourseAddFragment 的 CourseAddPage 重载
 */
public class CourseAddResponseHandler extends MyBaseHttpResponseHandler<CourseAddFragment, CourseAddPage> {

	@Override
	public void deal() {
		caller.onRequestResonse(this.page);
	}

}
