/*
 * Takes the question list out of a QuestionPage response and hands it to
 * QuestionFragment.setQuestions.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.QuestionFragment;
import com.melvodor.http.bean.page.QuestionPage;
import com.melvodor.http.bean.part.Question;

import java.util.List;

public class QuestionIndexResponseHandler extends MyBaseHttpResponseHandler<QuestionFragment,QuestionPage> {

    @Override
    public void deal() {
        // getList is not typed for Question, so this assignment is an unchecked conversion.
        @SuppressWarnings("unchecked")
        List<Question> list = page.getList();
        caller.setQuestions(list);
    }
}
