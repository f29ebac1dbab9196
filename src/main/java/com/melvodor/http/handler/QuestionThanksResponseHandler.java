/*
 * Tells the question-detail fragment that thanking succeeded; nothing from the CommonPage response
 * is read.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.QuestionDetailFragment;
import com.melvodor.http.bean.page.CommonPage;

public class QuestionThanksResponseHandler extends MyBaseHttpResponseHandler<QuestionDetailFragment,CommonPage> {

	@Override
	public void deal() {
		caller.thanksSuccess();
	}
	
}
