// Stand-in for the offroader pay library's order bean (fields copied from the server)
package com.offroader.pay.weichat;

public class WXPayOrder {

	private String appid;
	private String noncestr;
	private String packageStr;
	private String partnerid;
	private String prepayid;
	private String timestamp;
	private String sign;

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setPackageStr(String packageStr) {
		this.packageStr = packageStr;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
