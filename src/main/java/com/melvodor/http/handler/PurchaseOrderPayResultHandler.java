/*
 * Shows the paid order's summary on the result screen: name, order creation time, joined address,
 * phone and paid amount. A coupon row is added, labelled by ticket type, when the order has a
 * coupon.
 */
package com.melvodor.http.handler;

import android.view.View;

import com.melvodor.common.Constants.TicketType;
import com.melvodor.fragment.PurchaseOrderPayResultFragment;
import com.melvodor.http.bean.page.PurchaseOrderInfoPage;
import com.melvodor.http.bean.part.PurchaseOrder;
import com.melvodor.http.bean.part.PurchasePayTicket;

public class PurchaseOrderPayResultHandler extends MyBaseHttpResponseHandler<PurchaseOrderPayResultFragment, PurchaseOrderInfoPage> {

	@Override
	public void deal() {
		// 处理服务订单
		PurchaseOrder order = page.getOrder();
		caller.getNameText().setText(order.getName());
		caller.getTimeText().setText(order.createTimeMinute());
		caller.getSiteText().setText(order.address());
		caller.getTelText().setText(order.getTel());
		caller.getPayPriceText().setText(order.payPrice());
		// 处理优惠券
		PurchasePayTicket ticket = order.getTicket();
		// Same coupon labelling as the order detail screen: money and discount types get their own
		// label, any other type gets the other label, and no ticket hides the row.
		if (ticket != null) {
			caller.getTicketLayout().setVisibility(View.VISIBLE);
			caller.getTicketText().setText(ticket.getName());
			// 根据优惠券的类型，显示相应的名字
			if (TicketType.money.getType() == ticket.getTicketType()) {
				caller.getTicketTitleText().setText(TicketType.money.getName() + "：");
			} else if (TicketType.discount.getType() == ticket.getTicketType()) {
				caller.getTicketTitleText().setText(TicketType.discount.getName() + "：");
			} else {
				caller.getTicketTitleText().setText(TicketType.other.getName() + "：");
			}
		} else {
			caller.getTicketLayout().setVisibility(View.GONE);
		}
	}

}
