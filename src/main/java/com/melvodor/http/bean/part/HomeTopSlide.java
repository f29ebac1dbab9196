/*
 * Home carousel slide parsed by Gson. It holds a title, an image, a login requirement, an action
 * type and a parameter object; the nested static classes hold the data for each action. A caller
 * reads getActionType and then the matching getter on ActionTypeParams: the webview address, a
 * single HomeService, or share details. needLogin stays private and is exposed only as the boolean
 * isNeedLogin.
 */
package com.melvodor.http.bean.part;

import com.google.gson.annotations.SerializedName;
import com.melvodor.base.Entity;

/**
 * 首页轮播图；会被Gson序列化后传递，嵌套类型都是静态类
 */
public class HomeTopSlide extends Entity {

	// 标题
	@SerializedName(value = "title")
	private String title;

	// 图片地址
	@SerializedName(value = "pic")
	private String pic;

	// 是否需要登录 0否 1是
	@SerializedName(value = "need_login")
	private int needLogin;

	// 点击动作，见Constants.ActionType
	@SerializedName(value = "action_type")
	private int actionType;

	// 动作参数
	@SerializedName(value = "action_type_params")
	private ActionTypeParams actionTypeParams;

	public String getTitle() {
		return title;
	}
	public String getPic() {
		return pic;
	}
	public int getActionType() {
		return actionType;
	}
	public ActionTypeParams getActionTypeParams() {
		return actionTypeParams;
	}
	/**
	 * Only the value 1 counts as true; 0, any other number, or a missing key that Gson leaves at 0
	 * all give false.
	 */
	public boolean isNeedLogin() {
		return needLogin == 1;
	}

	/**
	 * 动作参数，按action_type取其中一个
	 */
	public static class ActionTypeParams extends Entity {

		// 打开网页
		@SerializedName(value = "webview")
		private Webview webview;

		// 打开服务列表（单个对象）
		@SerializedName(value = "service_list")
		private HomeService serviceList;

		// 分享
		@SerializedName(value = "share")
		private Share share;

		public Webview getWebview() {
			return webview;
		}
		/**
		 * Despite its key name, this field is a single HomeService object rather than a list, so
		 * the JSON must hold an object at "service_list" or Gson fails to parse it.
		 */
		public HomeService getServiceList() {
			return serviceList;
		}
		public Share getShare() {
			return share;
		}
	}

	/**
	 * 网页参数
	 */
	public static class Webview extends Entity {

		/**
		 * Address to open in a web view when the slide's action is opening a page.
		 */
		@SerializedName(value = "url")
		private String url;

		public String getUrl() {
			return url;
		}
	}

	/**
	 * 分享参数
	 */
	public static class Share extends Entity {

		// 分享平台，见Constants.ShareType
		@SerializedName(value = "platform")
		private int platform;

		@SerializedName(value = "title")
		private String title;

		@SerializedName(value = "content")
		private String content;

		@SerializedName(value = "img_url")
		private String imgUrl;

		@SerializedName(value = "url")
		private String url;

		public int getPlatform() {
			return platform;
		}
		public String getTitle() {
			return title;
		}
		public String getContent() {
			return content;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public String getUrl() {
			return url;
		}
	}

}
