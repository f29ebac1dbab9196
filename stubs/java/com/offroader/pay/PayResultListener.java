// Stand-in for the offroader pay library's result callback
package com.offroader.pay;

public interface PayResultListener {

	void onPaySuccess();

	void onPayFails();
}
