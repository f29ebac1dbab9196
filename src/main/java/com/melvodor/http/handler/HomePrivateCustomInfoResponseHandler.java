/*
 * On a successful account response, fills the private-custom fragment's phone field with the
 * user's phone number; page.getUser() must not be null.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.HomePrivateCustomFragment;
import com.melvodor.http.bean.page.AccountPage;

public class HomePrivateCustomInfoResponseHandler extends MyBaseHttpResponseHandler<HomePrivateCustomFragment, AccountPage> {

	@Override
	public void deal() {
		// 用账号的手机号填写联系电话
		caller.getPhoneText().setText(page.getUser().getTel());
	}

}
