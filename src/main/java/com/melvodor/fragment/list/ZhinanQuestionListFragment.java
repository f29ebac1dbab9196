/*
 * Reuses QuestionFragment: initParams sets isMine from the arguments, and initData hides the
 * hospital label.
 */
package com.melvodor.fragment.list;

import android.view.View;

import com.melvodor.fragment.QuestionFragment;

/**
 * 指南版问答：不按医院筛选，参数 isMine 为 1 时只看我的
 */
public class ZhinanQuestionListFragment extends QuestionFragment {

    @Override
    protected void initParams() {
        // A missing "isMine" key reads as 0.
        isMine = getArguments().getInt("isMine");
    }

    /**
     * super.initData is not called, so the parent's initData body is replaced entirely by this one
     * line.
     */
    @Override
    public void initData() {
        tvHospital.setVisibility(View.GONE);
    }
}
