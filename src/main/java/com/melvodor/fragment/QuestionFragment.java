/*
 * Lists questions page by page, filtered by a hospital chosen from a dialog and by isMine.
 * onResume and a hospital pick reset to page 1 and reload with the loading display; reaching the
 * bottom loads the next page without it. The hospital list is fetched into hospitalAdapter and
 * arrives through onRequestResonse. setQuestions receives question pages and sets the adapter
 * state that gates further loading.
 */
package com.melvodor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.melvodor.adapter.HospitalAdapter;
import com.melvodor.adapter.QuestionAdapter;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.MyPageHelper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.page.HospitalPage;
import com.melvodor.http.bean.part.Hospital;
import com.melvodor.http.bean.part.Question;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

import java.util.List;

/**
 * 问答：按医院筛选的问题列表
 */
public class QuestionFragment extends BaseProgressFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    protected TextView tvHospital;
    protected ListView lvQuestion;
    /**
     * Created with the fragment, so loaded hospitals stay as long as the fragment instance does
     * and initData can skip the request.
     */
    protected HospitalAdapter hospitalAdapter = new HospitalAdapter();
    protected QuestionAdapter questionAdapter = new QuestionAdapter();

    // 所选医院，null 为全部
    private Hospital hospital;
    // 1 只看我的
    protected int isMine = 0;
    /**
     * 1-based page index sent with each request; setQuestions clears the list only when it is 1.
     */
    private int page = 1;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_question;
    }

    @Override
    public void initView(View view) {
        tvHospital = (TextView) view.findViewById(R.id.tv_hospital);
        lvQuestion = (ListView) view.findViewById(R.id.list_view);
        tvHospital.setOnClickListener(this);
        // Restores the chosen hospital name when the view is rebuilt.
        if (hospital != null) {
            tvHospital.setText(hospital.getName());
        }
        lvQuestion.setAdapter(questionAdapter);
        lvQuestion.setOnItemClickListener(this);
        lvQuestion.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        // Skips the hospital request once any hospitals are loaded.
        if (hospitalAdapter.getDataSize() == 0) {
            ApiRequest.hospitalList.request(this, new RequestParams(), MyBaseHttpResponseHandler.HandlerType.none);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次显示都重新加载，新提的问题和回复数随之更新
        page = 1;
        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType type) {
        super.initRequest(type);
        RequestParams params = new RequestParams();
        params.put("uid", AccessTokenKeeper.readAccessToken(getActivity()).getOpenId());
        params.put("hospital_id", hospital == null ? 0 : hospital.getHospitalId());
        params.put("is_mine", isMine);
        params.put("page", page);
        ApiRequest.questionIndex.request(this, params, type);
    }

    @Override
    public void onRequestResonse(PageBaseBean page) {
        // Only the hospital list is expected here; any other page type fails the cast.
        hospitalAdapter.addData(((HospitalPage) page).getList());
    }

    public void setQuestions(List<Question> list) {
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            questionAdapter.clear();
        }
        // State 1 allows loading more and 2 marks the end; e.g. 10 items give 1, while 7 items or
        // null give 2.
        questionAdapter.addData(list);
        // 满一页（10条）才可能还有下一页
        questionAdapter.setState(list != null && list.size() >= 10 ? 1 : 2);
    }

    @Override
    public void onClick(View v) {
        // 选择医院后重新加载
        new AlertDialog.Builder(getActivity()).setAdapter(hospitalAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hospital = hospitalAdapter.getItem(which);
                tvHospital.setText(hospital.getName());
                // Resetting to page 1 makes setQuestions replace the list instead of appending to
                // it.
                page = 1;
                initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
            }
        }).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Question item = questionAdapter.getItem(position);
        // Nothing opens when the adapter returns null for the position.
        if (item != null) {
            Bundle args = new Bundle();
            args.putInt("question_id", item.getQuestionId());
            MyPageHelper.questionDetail.showMyPage(getActivity(), args);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部加载下一页，请求期间不再触发
        if (questionAdapter.getState() == 1 && view.getLastVisiblePosition() >= view.getCount() - 1) {
            // State 0 blocks further triggers until setQuestions sets 1 or 2.
            questionAdapter.setState(0);
            // Example: with 10 rows loaded and the last one visible, page 1 becomes 2, and the
            // next results are appended.
            page++;
            initRequest(MyBaseHttpResponseHandler.HandlerType.none);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
