/*
 * Handles a question-detail response by handing its QuestionInfoPage to the QuestionDetailFragment
 * caller through setQuestionInfoPage.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.QuestionDetailFragment;
import com.melvodor.http.bean.page.QuestionInfoPage;

public class QuestionDetailResponseHandler extends MyBaseHttpResponseHandler<QuestionDetailFragment,QuestionInfoPage> {

    @Override
    public void deal() {
        caller.setQuestionInfoPage(page);
    }
}
