/*
 * Passes a successful profile-save response, whose StringPage holds the new avatar address, to
 * AccountUpdateFragment.updateSuccess.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.AccountUpdateFragment;
import com.melvodor.http.bean.page.StringPage;

public class AccountUpdateResponseHandler extends MyBaseHttpResponseHandler<AccountUpdateFragment, StringPage> {

	@Override
	public void deal() {
		// 资料已保存，显示新头像
		caller.updateSuccess(page);
	}
}
