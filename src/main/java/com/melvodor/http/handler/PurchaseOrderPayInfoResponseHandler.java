/*
 * Fills the pay screen with the order's summary and preselects a coupon, then asks the fragment to
 * set up the initial pay price.
 */
package com.melvodor.http.handler;

import com.melvodor.control.R;
import com.melvodor.fragment.PurchaseOrderPayFragment;
import com.melvodor.http.bean.page.PurchasePayPage;
import com.melvodor.http.bean.part.PurchaseOrder;
import com.melvodor.http.bean.part.PurchasePayTicket;

import java.util.List;

public class PurchaseOrderPayInfoResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderPayFragment, PurchasePayPage>{

	@Override
	public void deal() {
		// 处理服务订单
		PurchaseOrder order = page.getOrder();
		caller.getNameText().setText(order.getName());
		caller.getPriceText().setText(order.price());
		caller.getUserNameText().setText(order.getPersonContact());
		caller.getUserPhoneText().setText(order.getTel());
		caller.getSiteText().setText(order.address());
		caller.getTimeText().setText(order.serviceTimeMinute());
		// 处理优惠券
		PurchasePayTicket curTicket = null;
		List<PurchasePayTicket> tickets = page.getTicketList();
		caller.setTickets(tickets);
		// 遍历服务端发过来的对象
		for (PurchasePayTicket ticket : tickets) {
			// isValid为1表示有效
			if (1 == ticket.getIsValid()) {
				curTicket = ticket;
				break;
			}
		}
		// 优惠券名称显示为空
		if (curTicket == null) {
			caller.getTicketText().setText(caller.getString(R.string.str_ticket_empty));
		} else {
			caller.getTicketText().setText(curTicket.getName());
			caller.setTicket(curTicket);
		}
		// 初始化支付价格
		caller.initPayPrice();
	}

}
