/*
 * Base page fragment. It stacks the subclass content, a centered progress bar and a full-size
 * error text in one FrameLayout, and it switches among them with showLoading, showContent and
 * showError. The host is assumed to be MyToolBarActivity, which forwards back, menu and result
 * events to the fragment. Setup runs as initParams, initView and initData inside onCreateView.
 * Tapping the error text calls initRequest, which subclasses extend to send the request again.
 */
package com.melvodor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;

/**
 * 页面基类：内容之上叠加加载中和出错视图
 */
public abstract class BaseProgressFragment extends Fragment implements View.OnClickListener {

    /**
     * 宿主界面
     */
    protected MyToolBarActivity caller;

    private View contentView;
    private ProgressBar progressView;
    private TextView errorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException when hosted by any other activity.
        caller = (MyToolBarActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        contentView = inflateContent(inflater, root);
        root.addView(contentView);

        progressView = new ProgressBar(getActivity());
        progressView.setVisibility(View.GONE);
        // -2 is WRAP_CONTENT and -1 below is MATCH_PARENT. Views added later sit on top, so the
        // error text covers the progress bar and the content.
        root.addView(progressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

        // 出错时点击重试
        errorView = new TextView(getActivity());
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRequest(MyBaseHttpResponseHandler.HandlerType.loading);
            }
        });
        root.addView(errorView, new FrameLayout.LayoutParams(-1, -1));

        // 先读参数，再初始化界面，最后加载数据
        initParams();
        // These run only after the progress and error views exist, so setup code may already call
        // showLoading or showError.
        initView(contentView);
        initData();
        return root;
    }

    protected View inflateContent(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(obtainContentRes(), parent, false);
    }

    protected abstract int obtainContentRes();

    protected void initParams() {
    }

    public abstract void initView(View view);

    public void initData() {
    }

    /**
     * 只准备界面，请求由子类发出
     */
    protected void initRequest(MyBaseHttpResponseHandler.HandlerType type) {
        if (type == MyBaseHttpResponseHandler.HandlerType.loading
                || type == MyBaseHttpResponseHandler.HandlerType.loadingDouble) {
            showLoading();
        }
    }

    public void showLoading() {
        // INVISIBLE rather than GONE keeps the content's size, so the layout does not shift when
        // it comes back.
        contentView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    public void showError(String msg) {
        contentView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.GONE);
        // The retry hint is always appended, so a null msg shows as the text null followed by the
        // hint.
        errorView.setText(msg + "\n点击重试");
        errorView.setVisibility(View.VISIBLE);
    }

    public void onRequestResonse(PageBaseBean page) {
    }

    public void onBackPressed() {
        // This is the default back action. Subclasses override it to keep the page open.
        caller.finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
