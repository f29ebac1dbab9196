/*
 * Shows a news item in the inherited web view layout. The item arrives as a Serializable under
 * NEWS_ENTITY inside the activity intent's "BUNDLE_KEY_ARGS" bundle. It offers three actions: a
 * favourite toggle sent to the server, offline text-to-speech of the content, and a share to
 * WeChat Moments. The favourite label flips only when the request's response arrives. The web view
 * is paused and resumed together with the fragment.
 */
package com.melvodor.fragment.zhinan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.offroader.share.wxapi.ShareUtils;
import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.fragment.SingleWebViewFragment;
import com.melvodor.http.ApiRequest;
import com.melvodor.http.bean.PageBaseBean;
import com.melvodor.http.bean.part.News;
import com.melvodor.http.handler.MyBaseHttpResponseHandler;
import com.melvodor.util.SpeechUtilOffline;

import java.lang.reflect.Method;

/**
 * 新闻详情
 */
public class ZhinanNewsDetailFragment extends SingleWebViewFragment {
	protected TextView tvShare;
	protected ImageView ivSpeak;
	protected TextView tvFavourite;
	public static final String NEWS_ENTITY = "NEWS_ENTITY";
	/**
	 * Set only in initParams; stays null when the bundle or key is missing, yet initView and the
	 * click handlers read it.
	 */
	private News news;

	/**
	 * Created in initView and released in onDestroy.
	 */
	private SpeechUtilOffline offline;

	@Override
	protected int obtainContentRes() {
		return R.layout.frag_news_detail;
	}

	@Override
	protected void initParams() {
		Intent intent = getActivity().getIntent();

		Bundle bundle = intent.getBundleExtra("BUNDLE_KEY_ARGS");
		if (bundle == null || !bundle.containsKey(NEWS_ENTITY)) {
			return;
		}

		news = (News) bundle.getSerializable(NEWS_ENTITY);
	}

	@Override
	@SuppressLint("NewApi")
	public void initView(View view) {
		super.initView(view);

		tvFavourite = (TextView) view.findViewById(R.id.tv_favourite);
		ivSpeak = (ImageView) view.findViewById(R.id.iv_speak);
		tvShare = (TextView) view.findViewById(R.id.tv_share);

		tvFavourite.setOnClickListener(this);
		ivSpeak.setOnClickListener(this);
		tvShare.setOnClickListener(this);

		// 0 means not favourited; the label names the action the next tap performs.
		if (news.getFavorite() == 0) {
			tvFavourite.setText("收藏");
		} else {
			tvFavourite.setText("取消收藏");
		}

		offline = new SpeechUtilOffline(getActivity());
	}

	@Override
	protected void setLayerType() {
		// ignore
	}

	private AudioEnum status = AudioEnum.NONE;

	@Override
	public void onRequestResonse(PageBaseBean page) {
		// The response body is not read; each response flips the local flag and label, e.g.
		// favorite 0 becomes 1 and the label becomes "取消收藏".
		if (news.getFavorite() == 0) {
			news.setFavorite(1);
			tvFavourite.setText("取消收藏");
		} else {
			news.setFavorite(0);
			tvFavourite.setText("收藏");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_favourite:
			AccessTokenKeeper accessToken = AccessTokenKeeper
					.readAccessToken(AppContext.getInstance());

			RequestParams params = new RequestParams();
			// uid is the stored token's open id; favorite_type comes from the news type.
			params.put("uid", accessToken.getOpenId());
			params.put("content_id", news.getNewsId());
			params.put("favorite_type", news.getType());

			ApiRequest.favourite.request(this, params,
					MyBaseHttpResponseHandler.HandlerType.waitting);
			break;
		case R.id.iv_speak:
			// Speaks the news content text, not the page URL.
			offline.play(news.getContent());
			break;
		case R.id.tv_share:
			String title = news.getName();
			String content = news.getContent();
			// The news URL is passed as the share thumbnail URL.
			String thumbUrl = news.getUrl();
			String appId = getString(R.string.weichat_app_id);
			String appSecret = getString(R.string.weichat_app_secret);

			// 分享到微信朋友圈
			ShareUtils.shareToWeiChatCircle(getActivity(), appId, appSecret,
					title, content, R.drawable.icon, thumbUrl);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		offline.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Calls the web view's onPause through reflection; any exception, such as a missing
			// method, is ignored so the fragment still pauses.
			Method m = mWebView.getClass().getMethod("onPause");
			m.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Same reflective call for onResume, with failures ignored.
			Method m = mWebView.getClass().getMethod("onResume");
			m.invoke(mWebView, (Object[]) null);
		} catch (Exception e) {
		}
	}

	private enum AudioEnum {
		NONE, PLAY, PAUSE
	}
}
