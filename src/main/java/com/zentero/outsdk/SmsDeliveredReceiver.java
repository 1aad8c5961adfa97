/*
 * Receives the delivery report for the payment SMS on DELIVERED_SMS_ACTION, as registered by
 * MsgPayCallback. On RESULT_OK it calls notifyDelivered on MainPage's SmsSender and shows the
 * MMPAY result with mobileNumber. On any other code it cancels the sender's timeout, unregisters
 * its receivers and calls onDeliverFailed.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentero.framework.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SmsDeliveredReceiver extends BroadcastReceiver {
	final MainPage parent;

	SmsDeliveredReceiver(MainPage mainPage) {
		this.parent = mainPage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		LogUtil.d("ModuleMsgPay",
				"onReceive, getResultCode is : " + getResultCode());
		Date localDate = new Date(System.currentTimeMillis());
		LogUtil.d("ModuleMsgPay", "onReceive time : "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
						.format(localDate));
		// The request code defaults to -1 when absent and is only logged; it does not change the
		// outcome.
		int requestCode = intent.getIntExtra("deliver_requestcode", -1);
		LogUtil.d("ModuleMsgPay", "MyDeliverdManager, deliver_requestcode is "
				+ requestCode);
		if (Activity.RESULT_OK == getResultCode()) {
			this.parent.messageBox.notifyDelivered();
			this.parent.config.showPayResult("MMPAY", this.parent.mobileNumber,
					false);
		} else {
			LogUtil.e("ModuleMsgPay", "onReceive, SMS delivered fail code is : "
					+ getResultCode());
			SmsSender sender = this.parent.messageBox;
			sender.cancelTimeout();
			sender.unregisterReceivers();
			LogUtil.e("SendSMSMessage",
					"processSendError, " + "SMS delivered failed");
			// With the PayActionListener set in MsgPayCallback, this dismisses the overlay and
			// shows pay_fail; with no listener the failure is only logged.
			if (sender.listener != null) {
				sender.listener.onDeliverFailed();
			} else {
				LogUtil.e("SendSMSMessage", "processTimeOut, mUserSMS == null!");
			}
		}
	}
}
