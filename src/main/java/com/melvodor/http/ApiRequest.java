/*
 * Every server call is listed here. Each constant pairs a path, the page class its JSON response
 * is read into, and the handler class that receives the result. request(caller, params, type)
 * creates a new handler by reflection, calls its onStart, then posts and forwards success or
 * failure to it; the two-argument form uses waitting. The lowest-level request posts to the
 * api_base_url string plus the path through one shared AsyncHttpClient.
 */
package com.melvodor.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.offroader.http.JsonResponseHandler;
import com.melvodor.base.BaseProgressFragment;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.page.*;
import com.melvodor.http.handler.*;

/**
 * 接口列表：路径、返回页面类型和处理类
 */
public enum ApiRequest {
	accountLogin("accountLogin", AccountLoginPage.class, AccountLoginResponseHandler.class),
	/**
	 * A null handler class is replaced by MyBaseHttpResponseHandler in the constructor, so
	 * constants like this still get a handler.
	 */
	account("account", AccountPage.class, null),
	/**
	 * Same path and page class as account, but a different handler, so the same response is
	 * processed differently. purchaseAutoFillAlreadyOrder and purchaseOrderList follow the same
	 * pattern, as do purchaseOrderInfo and purchaseOrderPayResult.
	 */
	homePrivateCustomInfo("account", AccountPage.class, HomePrivateCustomInfoResponseHandler.class),
	updateAccount("updateAccount", StringPage.class, AccountUpdateResponseHandler.class),
	checkPackage("checkPackage", PackagePage.class, null),
	home("home", HomePage.class, HomeResponseHandler.class),
	homeRoomServiceList("homeRoomServiceList", HomeRoomServicePage.class, null),
	homeRoomServiceInfo("homeRoomServiceInfo", HomeRoomServiceItemPage.class, HomeRoomServiceInfoResponseHandler.class),
	homeRoomServiceComment("homeRoomServiceComment", CommentPage.class, null),
	homePrivateCustom("homePrivateCustom", CommonPage.class, HomePrivateCustomHandler.class),
	purchaseAutoFillAlreadyOrder("purchaseOrderList", PurchaseOrderPage.class, PurchaseAutoFillAlreadyOrderResponseHandler.class),
	purchaseOrderAdd("purchaseOrderAdd", PurchaseOrderInfoPage.class, null),
	purchaseOrderList("purchaseOrderList", PurchaseOrderPage.class, null),
	purchaseOrderInfo("purchaseOrderInfo", PurchaseOrderInfoPage.class, PurchaseOrderInfoResponseHandler.class),
	purchaseOrderPayResult("purchaseOrderInfo", PurchaseOrderInfoPage.class, PurchaseOrderPayResultHandler.class),
	purchaseOrderCancel("purchaseOrderCancel", CommonPage.class, PurchaseOrderCancelResponseHandler.class),
	purchaseOrderComment("purchaseOrderComment", CommonPage.class, null),
	purchaseOrderPayInfo("purchaseOrderPayInfo", PurchasePayPage.class, PurchaseOrderPayInfoResponseHandler.class),
	purchaseOrderPayPrice("purchaseOrderPayPrice", PurchasePayPricePage.class, PurchaseOrderPayPriceResponseHandler.class),
	purchaseOrderPayWeichat("purchaseOrderPayWeichat", PurchaseOrderPayPage.class, PurchaseOrderPayWeichatResponseHandler.class),
	purchaseOrderPayAlipay("purchaseOrderPayAlipay", PurchaseOrderPayPage.class, PurchaseOrderPayAlipayResponseHandler.class),
	purchaseOrderPayOffline("purchaseOrderPayOffline", PurchaseOrderPayPage.class, PurchaseOrderPayOfflineResponseHandler.class),
	messageList("messageList", MessagePage.class, null),
	hospitalList("hospitalList", HospitalPage.class, null),
	questionIndex("questionIndex", QuestionPage.class, QuestionIndexResponseHandler.class),
	questionDetail("questionDetail", QuestionInfoPage.class, QuestionDetailResponseHandler.class),
	questionReply("questionReply", CommonPage.class, QuestionReplyResponseHandler.class),
	questionAccept("questionAccept", CommonPage.class, QuestionAcceptResponseHandler.class),
	questionThanks("questionThanks", CommonPage.class, QuestionThanksResponseHandler.class),
	questionAdd("questionAdd", CommonPage.class, null),
	courseAdd("courseAdd", CourseAddPage.class, CourseAddResponseHandler.class),
	courseHome("courseHome", CourseCategoryPage.class, null),
	courseHomeSecond("courseHomeSecond", CourseCategoryPage.class, null),
	zhinanHomeTabs("zhinanHomeTabs", ZhinanHomePage.class, ZhinanHomeTabsResponseHandler.class),
	zhinanCourseCode("zhinanCourseCode", CourseCodePage.class, ZhinanCourseCodeResponseHandler.class),
	favourite("favourite", CommonPage.class, null),
	newsList("newsList", NewsPage.class, null),
	recordList("recordList", RecordPage.class, null);

	/**
	 * One static client serves all constants and calls, created once when the enum class loads.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	private String path;
	private Class<? extends PageBaseBean> pageClass;
	private Class<? extends MyBaseHttpResponseHandler> handlerClass;

	ApiRequest(String path, Class<? extends PageBaseBean> pageClass,
			Class<? extends MyBaseHttpResponseHandler> handlerClass) {
		this.path = path;
		this.pageClass = pageClass;
		// Mapping null to the base handler guarantees newInstance always has a class to build.
		this.handlerClass = handlerClass == null ? MyBaseHttpResponseHandler.class : handlerClass;
	}

	public Class<? extends PageBaseBean> getPageClass() {
		return pageClass;
	}

	public void request(BaseProgressFragment caller, RequestParams params) {
		request(caller, params, MyBaseHttpResponseHandler.HandlerType.waitting);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void request(BaseProgressFragment caller, RequestParams params, MyBaseHttpResponseHandler.HandlerType type) {
		final MyBaseHttpResponseHandler handler;
		try {
			// Each call gets its own handler instance. newInstance needs an accessible no-argument
			// constructor, and any failure is rethrown wrapped in IllegalStateException.
			handler = handlerClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// onStart runs before the post is sent, so the handler is set up with the caller and type
		// before any callback can reach it.
		handler.onStart(caller, type);
		// The JSON handler is given pageClass. Its success callback passes the page to onResponse;
		// its failure callback passes only the error name and drops the throwable.
		request(params, new JsonResponseHandler<PageBaseBean>(pageClass) {
			@Override
			public void onSuccess(PageBaseBean page) {
				handler.onResponse(page);
			}

			@Override
			public void onFailure(String errorName, Throwable throwable) {
				handler.onFailure(errorName);
			}
		});
	}

	/**
	 * Public, so a caller can supply its own JsonResponseHandler and bypass the handler classes.
	 * The path is appended to the base string as is, so the base must already end with whatever
	 * separator the server expects. Every call is a POST.
	 */
	public <T> void request(RequestParams params, JsonResponseHandler<T> handler) {
		client.post(AppContext.getInstance().getString(R.string.api_base_url) + path, params, handler);
	}
}
