/*
 * Passes the whole course QR-code page from the response, unchanged, to ZhinanRqCodeFragment's
 * onRequestResonse.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.zhinan.ZhinanRqCodeFragment;
import com.melvodor.http.bean.page.CourseCodePage;

/**
 * 指南分类页面课程二维码接口
 * @ClassName: ZhinanCourseCodeResponseHandler 
 */
public class ZhinanCourseCodeResponseHandler extends MyBaseHttpResponseHandler<ZhinanRqCodeFragment,CourseCodePage>
{
	@Override
	public void deal() {
		caller.onRequestResonse(this.page);
	}

}
