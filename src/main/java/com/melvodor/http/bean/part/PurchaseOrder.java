/*
 * Holds one service order decoded by Gson from the server's JSON and turns its raw values into
 * display text. Getters and setters pass fields through unchanged. The helper methods named after
 * fields (status, price, payPrice, address and so on) format those fields through app string
 * resources, DateUtils and CommonUtils. The order handlers call these helpers instead of the
 * getters when filling screens. The status and duration helpers read the AppContext singleton, so
 * the application must be set up before they run.
 */
package com.melvodor.http.bean.part;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.offroader.utils.DateUtils;
import com.offroader.utils.StringUtils;
import com.melvodor.base.Entity;
import com.melvodor.common.AppContext;
import com.melvodor.control.R;
import com.melvodor.util.CommonUtils;

public class PurchaseOrder extends Entity {

	// 订单id，订单唯一标记
	@SerializedName(value = "order_id")
	private String orderId;
	
	// 服务项目名称
	@SerializedName(value = "name")
	private String name;
	
	// 下单时间
	@SerializedName(value = "create_time")
	private long createTime;
	
	// 交易发生时间
	@SerializedName(value = "service_time")
	private long serviceTime;
	
	// 订单持续时间
	@SerializedName(value = "service_duration")
	private long serviceDuration;
	
	// 交易地址
	@SerializedName(value = "address")
	private String address;
	
	// 订单状态
	// 1.待支付 2.待接单 3.已取消 4.待点评 5.已点评 6.待服务
	@SerializedName(value = "status")
	private int status;
	
	// 价格
	@SerializedName(value = "price")
	private int price;
	
	// 联系方式
	@SerializedName(value = "tel")
	private String tel;
	
	// 备注
	@SerializedName(value = "remark")
	private String remark;
	
	// 服务项目id
	@SerializedName(value = "service_item_id")
	private int serviceItemId;
	
	// 补充地址
	@SerializedName(value = "better_address")
	private String betterAddress;
	
	// 联系人
	@SerializedName(value = "person_contact")
	private String personContact;
	
	// 付款价格
	@SerializedName(value = "pay_price")
	private int payPrice;
	
	// 服务类型（1护工，2健康师）
	@SerializedName(value = "service_type")
	private int serviceType;
	
	// 优惠券信息
	@SerializedName(value = "ticket")
	private PurchasePayTicket ticket;
	
	// 付款类型
	@SerializedName(value = "pay_type")
	private int payType;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getServiceTime() {
		return serviceTime;
	}
	public void setServiceTime(long serviceTime) {
		this.serviceTime = serviceTime;
	}
	public long getServiceDuration() {
		return serviceDuration;
	}
	public void setServiceDuration(long serviceDuration) {
		this.serviceDuration = serviceDuration;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getServiceItemId() {
		return serviceItemId;
	}
	public void setServiceItemId(int serviceItemId) {
		this.serviceItemId = serviceItemId;
	}
	public String getBetterAddress() {
		return betterAddress;
	}
	public void setBetterAddress(String betterAddress) {
		this.betterAddress = betterAddress;
	}
	public String getPersonContact() {
		return personContact;
	}
	public void setPersonContact(String personContact) {
		this.personContact = personContact;
	}
	public int getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}
	public int getServiceType() {
		return serviceType;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public PurchasePayTicket getTicket() {
		return ticket;
	}
	public void setTicket(PurchasePayTicket ticket) {
		this.ticket = ticket;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	
	/**
	 * 状态通过这个方法，进行中文显示
	 * @return
	 */
	public String status() {
		// Status codes 1 to 6 each map to one string resource; any other value, including 0 when
		// the JSON omits status, falls to the unknown text. For example status 4 gives
		// text_order_status_wait_comment, the same code PurchaseOrderInfoResponseHandler uses to
		// decide whether to show its comment button.
		Context context = AppContext.getInstance();
		String showStatus;
		switch (status) {
		case 1:
			showStatus = context.getString(R.string.text_order_status_wait_pay);
			break;
		case 2:
			showStatus = context.getString(R.string.text_order_status_wait_accept);
			break;
		case 3:
			showStatus = context.getString(R.string.text_order_status_already_cancel);
			break;
		case 4:
			showStatus = context.getString(R.string.text_order_status_wait_comment);
			break;
		case 5:
			showStatus = context.getString(R.string.text_order_status_already_comment);
			break;
		case 6:
			showStatus = context.getString(R.string.text_order_status_wait_service);
			break;
		default:
			showStatus = context.getString(R.string.text_order_status_unknow);
			break;
		}
		return showStatus;
	}
	
	/**
	 * 把时间毫秒，优化为年月日
	 * @return
	 */
	public String createTimeDay() {
		// Both createTime helpers read the same millisecond value; this one formats it to day
		// precision, createTimeMinute to minute precision.
		return DateUtils.formatDay(createTime);
	}
	
	/**
	 * 把下单时间毫秒，优化为精确的分钟
	 * @return
	 */
	public String createTimeMinute() {
		return DateUtils.formatMinute(createTime);
	}
	
	/**
	 * 把服务时间毫秒，优化为精确的分钟
	 * @return
	 */
	public String serviceTimeMinute() {
		// Uses serviceTime, not createTime: the pay screen shows this one, while the pay-result
		// screen shows createTimeMinute.
		return DateUtils.formatMinute(serviceTime);
	}
	
	
	/**
	 * 转换订单原价
	 * @return
	 */
	public String price() {
		// price is the listed amount and payPrice the amount to pay; both go through the same
		// CommonUtils.convertPrice, so they display in one format.
		return CommonUtils.convertPrice(price);
	}
	
	
	/**
	 * 转换订单付款价格
	 * @return
	 */
	public String payPrice() {
		return CommonUtils.convertPrice(payPrice);
	}
	
	/**
	 * 将服务时长，加上单位
	 * @return
	 */
	public String serviceDuration() {
		// The number is appended as is, with no space or plural handling: a duration of 3 gives 3
		// followed directly by the unit string from resources.
		String unit = AppContext.getInstance().getString(R.string.str_service_duration_unit);
		return serviceDuration + unit;
	}
	
	/**
	 * 
	 * 将两个地址组合起来
	 * @return
	 */
	public String address() {
		// Joins the two address parts with no separator, skipping any part that isNotBlank
		// rejects. Address A and betterAddress B give AB, a blank address gives just B, and both
		// blank give an empty string rather than null.
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotBlank(address)) {
			sb.append(address);
		}
		if (StringUtils.isNotBlank(betterAddress)) {
			sb.append(betterAddress);
		}
		return sb.toString();
	}

}
