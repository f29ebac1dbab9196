/*
 * After a successful login response, saves the user's credentials through AccessTokenKeeper, then
 * closes the hosting activity with RESULT_OK so the screen that started login receives the result.
 */
package com.melvodor.http.handler;

import android.app.Activity;
import android.content.Intent;

import com.melvodor.common.AccessTokenKeeper;
import com.melvodor.fragment.AccountLoginFragment;
import com.melvodor.http.bean.page.AccountLoginPage;

public class AccountLoginResponseHandler extends MyBaseHttpResponseHandler<AccountLoginFragment, AccountLoginPage> {

	@Override
	public void deal() {
		// 存储登陆信息
		String accessToken = page.getUser().getUid();
		String openId = page.getUser().getUid();
		// The expiry is stored as the decimal text of Long.MAX_VALUE, 9223372036854775807.
		String expiresTime = String.valueOf(Long.MAX_VALUE);
		AccessTokenKeeper tk = new AccessTokenKeeper(accessToken, expiresTime, openId);
		AccessTokenKeeper.keepAccessToken(caller.getActivity(), tk);
		// 返回到调用登录界面中
		setResultAndFinish();
	}
	
	
	
	private void setResultAndFinish() {
		Intent intent = new Intent();
		caller.getActivity().setResult(Activity.RESULT_OK, intent);
		caller.getActivity().finish();
	}
}
