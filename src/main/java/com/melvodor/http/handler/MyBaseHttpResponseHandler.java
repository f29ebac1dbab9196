/*
 * Base response handler tied to a calling fragment and a page type. onStart must run first: it
 * records the caller and the HandlerType and, for waitting, shows a progress dialog. onResponse
 * and onFailure both close that dialog and drop the result if the fragment is no longer added. A
 * successful page is stored and passed to deal, which subclasses override, while a failure is
 * shown in the way its type selects.
 */
package com.melvodor.http.handler;

import android.app.ProgressDialog;

import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AppContext;
import com.melvodor.http.bean.PageBaseBean;

/**
 * 接口回调基类；不重写 deal() 时把页面交给调用界面的 onRequestResonse
 */
public class MyBaseHttpResponseHandler<C extends BaseProgressFragment, P extends PageBaseBean> {

	public static enum HandlerType {
		// 静默, 页面加载中, 提交时等待框, 连续两个请求中的第一个
		none, loading, waitting, loadingDouble
	}

	protected C caller;

	protected P page;

	private HandlerType type;

	private ProgressDialog dialog;

	public void deal() {
		caller.onRequestResonse(page);
	}

	public void onStart(C caller, HandlerType type) {
		this.caller = caller;
		this.type = type;
		if (type == HandlerType.waitting) {
			dialog = ProgressDialog.show(caller.getActivity(), null, "请稍候...");
		}
	}

	public void onResponse(P page) {
		dismiss();
		if (!caller.isAdded()) {
			return;
		}
		// A page that parsed but reports failure follows the same path as a transport failure,
		// using the server's result message.
		if (!page.isSuccess()) {
			onFailure(page.getResultMsg());
			return;
		}
		this.page = page;
		// loadingDouble 的下一个请求结束时才显示内容
		if (type == HandlerType.loading) {
			caller.showContent();
		}
		deal();
	}

	public void onFailure(String msg) {
		dismiss();
		if (!caller.isAdded()) {
			return;
		}
		// The loading types show the error inside the page, none stays silent, and waitting gets a
		// short toast.
		if (type == HandlerType.loading || type == HandlerType.loadingDouble) {
			caller.showError(msg);
		} else if (type != HandlerType.none) {
			AppContext.showToastShort(msg);
		}
	}

	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
