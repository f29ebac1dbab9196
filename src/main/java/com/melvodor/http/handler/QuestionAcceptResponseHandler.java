/*
 * When the server confirms that an answer was accepted, notifies the question detail fragment
 * through acceptSuccess; the response content is not read.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.QuestionDetailFragment;
import com.melvodor.http.bean.page.CommonPage;

public class QuestionAcceptResponseHandler extends MyBaseHttpResponseHandler<QuestionDetailFragment, CommonPage> {

	@Override
	public void deal() {
		// 采纳答案完成之后的回调
		caller.acceptSuccess();
	}

}
