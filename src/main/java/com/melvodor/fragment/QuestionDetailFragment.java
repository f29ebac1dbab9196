/*
 * Shows one question by id with its photos and replies, and lets users answer it. initRequest
 * sends questionDetail, and setQuestionInfoPage rebuilds all three sections from the result.
 * replySuccess, acceptSuccess and thanksSuccess reload without the loading display after their
 * actions. Accept and thanks labels are bound per reply, carry the reply id as their tag, and
 * share onClick with the reply button.
 */
package com.melvodor.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.utils.StringUtils;
import com.melvodor.adapter.QuestionAdapter;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.page.QuestionInfoPage;
import com.melvodor.http.bean.part.Question;
import com.melvodor.http.bean.part.Reply;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;
import com.melvodor.listener.ImageClick;
import com.melvodor.util.CommonUtils;
import com.melvodor.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 问题详情：问题、图片、回答，提问者可采纳和感谢
 */
public class QuestionDetailFragment extends BaseProgressFragment {

    /**
     * Read from the arguments; 0 if missing.
     */
    private int questionId;

    protected LinearLayout llQuestion;
    protected LinearLayout llPhotos;
    protected LinearLayout llReplies;
    protected EditText etReply;

    @Override
    protected int obtainContentRes() {
        return R.layout.frag_question_detail;
    }

    @Override
    protected void initParams() {
        questionId = getArguments().getInt("question_id");
    }

    @Override
    public void initView(View view) {
        llQuestion = (LinearLayout) view.findViewById(R.id.ll_question);
        llPhotos = (LinearLayout) view.findViewById(R.id.ll_photos);
        llReplies = (LinearLayout) view.findViewById(R.id.ll_replies);
        etReply = (EditText) view.findViewById(R.id.et_reply);
        view.findViewById(R.id.btn_reply).setOnClickListener(this);
    }

    @Override
    public void initData() {
        initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
    }

    @Override
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType type) {
        super.initRequest(type);
        RequestParams params = new RequestParams();
        // Sent whether or not the user is logged in.
        params.put("uid", AccessTokenKeeper.readAccessToken(getActivity()).getOpenId());
        params.put("question_id", questionId);
        ApiRequest.questionDetail.request(this, params, type);
    }

    public void setQuestionInfoPage(QuestionInfoPage page) {
        Question question = page.getQuestion();
        // 问题与列表中的一行显示相同
        QuestionAdapter adapter = new QuestionAdapter();
        // A one-item adapter reuses the list row layout; the view is built for position 0 with no
        // recycled view.
        adapter.addData(Collections.singletonList(question));
        // Cleared first because the reload after each action calls this method again.
        llQuestion.removeAllViews();
        llQuestion.addView(adapter.getRealView(0, null, llQuestion));

        // 点击图片进入大图浏览
        ArrayList<String> photos = new ArrayList<String>(question.getPhotos());
        // 80 dp in pixels; e.g. at density 2.0 each thumbnail is 160 px square with 16 px of right
        // padding.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        llPhotos.removeAllViews();
        for (int i = 0; i < photos.size(); i++) {
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(0, 0, size / 10, 0);
            iv.setOnClickListener(new ImageClick(getActivity(), i, photos));
            llPhotos.addView(iv, size, size);
            ImageUtils.load(iv, photos.get(i));
        }

        String uid = AccessTokenKeeper.readAccessToken(getActivity()).getOpenId();
        // Compares the logged-in id with the asker's; a blank id never matches.
        boolean isAsker = StringUtils.isNotBlank(uid) && uid.equals(question.getUser().getUid());
        boolean accepted = false;
        // One accepted reply anywhere disables accepting on all the others.
        for (Reply reply : page.getReplyList()) {
            accepted |= reply.getIsAccept() == 1;
        }
        llReplies.removeAllViews();
        for (Reply reply : page.getReplyList()) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.listview_reply_item, llReplies, false);
            ((TextView) row.findViewById(R.id.tv_nickname)).setText(CommonUtils.convertUserName(reply.getUser().getUserName()));
            ((TextView) row.findViewById(R.id.tv_time)).setText(CommonUtils.convertDate(Long.parseLong(reply.getTime())));
            ((TextView) row.findViewById(R.id.tv_content)).setText(reply.getContent());
            // 一个问题只能采纳一个回答
            bindAction((TextView) row.findViewById(R.id.tv_accept), reply.getIsAccept() == 1, isAsker && !accepted, reply);
            // Thanks are not limited to one reply; only the asker can give them.
            bindAction((TextView) row.findViewById(R.id.tv_thanks), reply.getIsThanks() == 1, isAsker, reply);
            llReplies.addView(row);
        }
    }

    /**
     * 已做过的显示“已…”，提问者可点击，其他人看不到
     */
    private void bindAction(TextView tv, boolean done, boolean can, Reply reply) {
        // A done action gets the prefix, e.g. a label X becomes 已X, and gets no click listener.
        if (done) {
            tv.setText("已" + tv.getText());
        } else if (can) {
            // The reply id rides on the tag so onClick can send it as reply_id.
            tv.setTag(reply.getReplyId());
            tv.setOnClickListener(this);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        AccessTokenKeeper keeper = AccessTokenKeeper.readAccessToken(getActivity());
        RequestParams params = new RequestParams();
        params.put("uid", keeper.getOpenId());
        // Blank content is checked before login, so an empty reply never opens the login page.
        if (v.getId() == R.id.btn_reply) {
            String content = etReply.getText().toString();
            if (StringUtils.isBlank(content)) {
                AppContext.showToastShort("请输入回答内容");
            } else if (!keeper.isLogin()) {
                AccountLoginFragment.go(getActivity());
            } else {
                params.put("question_id", questionId);
                params.put("content", content);
                ApiRequest.questionReply.request(this, params);
            }
            return;
        }
        // Any other click comes from an accept or thanks label; the view id decides which request
        // is sent.
        params.put("reply_id", v.getTag());
        (v.getId() == R.id.tv_accept ? ApiRequest.questionAccept : ApiRequest.questionThanks).request(this, params);
    }

    // 以下成功后都重新读取详情，结果立即显示
    public void replySuccess() {
        // The input is cleared only after success, so a failed send keeps the typed text.
        etReply.setText("");
        initRequest(MyBaseHttpResponseHandler.HandlerType.none);
    }

    public void acceptSuccess() {
        initRequest(MyBaseHttpResponseHandler.HandlerType.none);
    }

    public void thanksSuccess() {
        initRequest(MyBaseHttpResponseHandler.HandlerType.none);
    }
}
