package com.zentero.outsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentero.framework.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Receives the SENT_SMS_ACTION broadcast for the payment SMS.
 */
final class SmsSentReceiver extends BroadcastReceiver {
	final MainPage parent;

	SmsSentReceiver(MainPage mainPage) {
		this.parent = mainPage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Missing extras give -1 or null. They are only logged.
		int i = intent.getIntExtra("sent_requestcode", -1);
		String sent_content = intent.getStringExtra("sent_content");
		String mobile_Number = intent.getStringExtra("mobile_number");
		LogUtil.d("ModuleMsgPay", "MySentManager, sent_requestcode is " + i);
		LogUtil.d("ModuleMsgPay", "MySentManager, sent_content is "
				+ sent_content);
		LogUtil.d("ModuleMsgPay", "MySentManager, mobile_number is "
				+ mobile_Number);
		LogUtil.d("ModuleMsgPay",
				"onReceive, getResultCode is : " + getResultCode());
		Date localDate = new Date(System.currentTimeMillis());
		LogUtil.d("ModuleMsgPay", "onReceive time : "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
						.format(localDate));
		// -1 is Activity.RESULT_OK. 1 to 4 are the SmsManager errors for generic failure, radio
		// off, null PDU and no service. Any other code is also treated as a send error.
		switch (getResultCode()) {
		case -1:
			LogUtil.d("ModuleMsgPay", "SMS sent success actions.");
			break;
		case 1:
			this.parent.messageBox.handleSendError("SMS generic failure actions!");
			break;
		case 2:
			this.parent.messageBox.handleSendError("SMS radio off failure actions!");
			break;
		case 3:
			this.parent.messageBox.handleSendError("SMS null PDU failure actions!");
			break;
		case 4:
			this.parent.messageBox.handleSendError("SMS no service failure actions!");
			break;
		default:
			this.parent.messageBox.handleSendError("not defiend!");
			break;
		}
	}
}
