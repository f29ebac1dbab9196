/*
 * Shows one order's detail screen from a PurchaseOrderInfoPage. It copies raw fields and
 * PurchaseOrder's formatted helpers into the fragment's views. It then picks labels for the
 * payment line and the coupon line by matching numeric codes against the PayType and TicketType
 * constants. Finally it shows the comment button only for orders waiting for a comment.
 */
package com.melvodor.http.handler;

import android.view.View;

import com.melvodor.common.Constants.PayType;
import com.melvodor.common.Constants.TicketType;
import com.melvodor.fragment.PurchaseOrderInfoFragment;
import com.melvodor.http.bean.page.PurchaseOrderInfoPage;
import com.melvodor.http.bean.part.PurchaseOrder;
import com.melvodor.http.bean.part.PurchasePayTicket;

public class PurchaseOrderInfoResponseHandler extends MyBaseHttpResponseHandler<PurchaseOrderInfoFragment, PurchaseOrderInfoPage> {

	@Override
	public void deal() {
		// 显示服务项目的信息
		PurchaseOrder order = page.getOrder();
		// 订单号
		caller.getIdText().setText(order.getOrderId());
		// 订单状态
		caller.getStatusText().setText(order.status());
		// 下单时间
		caller.getTimeText().setText(order.createTimeMinute());
		// 交易时间
		caller.getServiceTimeText().setText(order.serviceTimeMinute());
		// 服务时长
		caller.getDurationText().setText(order.serviceDuration());
		// 服务名称
		caller.getNameText().setText(order.getName());
		// 支付总额
		caller.getPayText().setText(order.price());
		// 交易地点
		caller.getSiteText().setText(order.address());
		// 联系方式
		caller.getPhoneText().setText(order.getTel());
	    // 备注
		caller.getRemarkText().setText(order.getRemark());
		// 处理付款方式，按付款类型显示付款价格的标题
		int payType = order.getPayType();
		// The pay amount is always shown, but its title is set only for the aliPay, weichatPay or
		// offlinePay codes; any other pay type leaves the title view as it was.
		caller.getPayPriceText().setText(order.payPrice());
		if (PayType.aliPay.getPayType() == payType) {
			caller.getPayPriceTitleText().setText(PayType.aliPay.getName() + "：");
		} else if (PayType.weichatPay.getPayType() == payType) {
			caller.getPayPriceTitleText().setText(PayType.weichatPay.getName() + "：");
		} else if (PayType.offlinePay.getPayType() == payType) {
			caller.getPayPriceTitleText().setText(PayType.offlinePay.getName() + "：");
		}
		
		// 处理优惠券
		PurchasePayTicket ticket = order.getTicket();
		if (ticket != null) {
			caller.getTicketLayout().setVisibility(View.VISIBLE);
			caller.getTicketText().setText(ticket.getName());
			// Ticket types other than money and discount fall back to the other label; with no
			// ticket the whole coupon row is hidden.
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
		
		// 处理点评按钮的显示隐藏状态
		if (4 == order.getStatus()) {
			caller.getCommentBtn().setVisibility(View.VISIBLE);
		} else {
			caller.getCommentBtn().setVisibility(View.GONE);
		}
	}

}
