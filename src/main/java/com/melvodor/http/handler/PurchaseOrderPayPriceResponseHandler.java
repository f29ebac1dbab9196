/*
 * Applies a recalculated pay price: the page's formatted payPrice goes to the price view, and the
 * raw int is stored on the fragment through setPayPrice.
 */
package com.melvodor.http.handler;

import com.melvodor.fragment.PurchaseOrderPayFragment;
import com.melvodor.http.bean.page.PurchasePayPricePage;

public class PurchaseOrderPayPriceResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderPayFragment, PurchasePayPricePage>{

	@Override
	public void deal() {
		int payPrice = page.getPayPrice();
		caller.getPayPriceText().setText(page.payPrice());
		caller.setPayPrice(payPrice);
	}

}
