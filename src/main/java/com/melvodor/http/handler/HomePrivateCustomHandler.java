/*
 * Closes the hosting activity once the server answers the private-custom submission; the response
 * body itself is not read.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.HomePrivateCustomFragment;
import com.melvodor.http.bean.page.CommonPage;

public class HomePrivateCustomHandler extends MyBaseHttpResponseHandler<HomePrivateCustomFragment, CommonPage> {

	@Override
	public void deal() {
		// 当服务器的提交完成之后
		caller.getActivity().finish();
	}

}
