/*
 * Delivers the guide home page to onRequestResonse; the caller is typed as BaseProgressFragment,
 * so any such fragment can receive it.
 */
package com.melvodor.http.handler;

import com.melvodor.base.BaseProgressFragment;
import com.melvodor.http.bean.page.ZhinanHomePage;

/**
 * 指南分类页面接口
 * @ClassName: ZhinanHomeTabsResponseHandler 
 */
public class ZhinanHomeTabsResponseHandler extends MyBaseHttpResponseHandler<BaseProgressFragment,ZhinanHomePage> {

	@Override
	public void deal() {
		caller.onRequestResonse(this.page);
	}

}
