/*
 * Offline payment has no client-side payment step, so a successful response goes straight to the
 * pay-success result screen.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.PurchaseOrderPayFragment;
import com.melvodor.http.bean.page.PurchaseOrderPayPage;

public class PurchaseOrderPayOfflineResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderPayFragment, PurchaseOrderPayPage> {

	@Override
	public void deal() {
		caller.goToPayResultSuccess();
	}

}
