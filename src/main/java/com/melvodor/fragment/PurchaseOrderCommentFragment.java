/*
 * Collects three star ratings and a written comment for one order and posts them as a comment
 * request. submit validates the input, then sends the request if the user is logged in, or
 * otherwise opens the login page. Any response to the request finishes the hosting activity.
 */
package com.melvodor.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.StringUtils;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;

/**
 * 添加评论
 */
public class PurchaseOrderCommentFragment extends BaseProgressFragment {

    //订单ID
    private String orderId;

    //总体服务评分
    protected RatingBar totalScoreBar;
    //服务进度评分
    protected RatingBar scoreBar;
    //专业程度评分
    protected RatingBar professionBar;
    //评论内容
    protected EditText contentText;
    //提交
    protected TextView submitBtn;


    @Override
    protected int obtainContentRes() {
        return R.layout.frag_order_comment;
    }

    @Override
    protected void initParams() {

        orderId=getArguments().getString("order_id");

    }

    @Override
    public void initView(View view) {

        totalScoreBar=(RatingBar)view.findViewById(R.id.id_order_comment_total_service_score);
        scoreBar=(RatingBar)view.findViewById(R.id.id_order_comment_service_score);
        professionBar=(RatingBar)view.findViewById(R.id.id_order_comment_profession);
        contentText=(EditText)view.findViewById(R.id.id_order_comment_content);

        submitBtn=(TextView)view.findViewById(R.id.id_comment_submit_btn);
        // The fragment is its own click listener; onClick sends this button's id to submit.
        submitBtn.setOnClickListener(this);

    }

    @Override
    public void onRequestResonse(PageBaseBean part){
        // Runs when the comment request answers, so the screen closes right after submitting.
        caller.finish();
    }

    public void submit(){

        //获取参数
        int scoreTotal=(int)totalScoreBar.getRating();
        // Each rating is truncated to an int, so 4.5 stars is sent as 4, and half a star becomes 0
        // and fails the check below.
        int scoreService=(int)scoreBar.getRating();
        int scoreProfessional=(int)professionBar.getRating();
        String content=contentText.getText().toString();

        //校验
        if (scoreTotal<=0){
            // The checks run in the order total, service, profession, content; only the first
            // failure is toasted, and it returns before anything is sent.
            Toast.makeText(getActivity(),getString(R.string.tip_order_comment_total_service_score),Toast.LENGTH_SHORT).show();
            return;
        }
        if (scoreService<=0){
            Toast.makeText(getActivity(),getString(R.string.tip_order_comment_service_score),Toast.LENGTH_SHORT).show();
            return;
        }
        if (scoreProfessional<=0){
            Toast.makeText(getActivity(),getString(R.string.tip_order_comment_profession),Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isBlank(content)){
            Toast.makeText(getActivity(),getString(R.string.tip_order_comment_content),Toast.LENGTH_SHORT).show();
            return;
        }

        //读取登录信息
        AccessTokenKeeper keeper=AccessTokenKeeper.readAccessToken(getActivity());
        // The login check comes only after all input has passed validation.
        if (keeper.isLogin()){

            //请求
            RequestParams params=new RequestParams();

            // The user is identified by the open id from the stored token, and the order by the
            // "order_id" argument read in initParams.
            params.put("uid",keeper.getOpenId());
            params.put("order_id",orderId);
            params.put("content",content);
            params.put("score_total",scoreTotal);
            params.put("score_service",scoreService);
            params.put("score_professional",scoreProfessional);

            //请求
            ApiRequest.purchaseOrderComment.request(this,params);

        }else {
            AccountLoginFragment.go(getActivity());
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.id_comment_submit_btn:
                submit();
                break;

        }

    }
}
