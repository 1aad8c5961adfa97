/*
 * Receives the sent-status broadcast for the payment SMS on SENT_SMS_ACTION, as registered by
 * MsgPayCallback. It logs the request code, content and number extras and the time. RESULT_OK only
 * logs. Any other result goes to MainPage's SmsSender through handleSendError with a short
 * description.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.zentero.framework.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SmsSentReceiver extends BroadcastReceiver {
	final MainPage parent;

	SmsSentReceiver(MainPage mainPage) {
		this.parent = mainPage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Missing extras give -1 and null; all three are used only in the logs.
		int requestCode = intent.getIntExtra("sent_requestcode", -1);
		String sentContent = intent.getStringExtra("sent_content");
		String mobileNumber = intent.getStringExtra("mobile_number");
		LogUtil.d("ModuleMsgPay", "MySentManager, sent_requestcode is " + requestCode);
		LogUtil.d("ModuleMsgPay", "MySentManager, sent_content is "
				+ sentContent);
		LogUtil.d("ModuleMsgPay", "MySentManager, mobile_number is "
				+ mobileNumber);
		LogUtil.d("ModuleMsgPay",
				"onReceive, getResultCode is : " + getResultCode());
		Date localDate = new Date(System.currentTimeMillis());
		LogUtil.d("ModuleMsgPay", "onReceive time : "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
						.format(localDate));
		// Any code but RESULT_OK and the four SmsManager errors is also treated as a send error.
		switch (getResultCode()) {
		// Success ends here, and the outcome of the payment is settled later by
		// SmsDeliveredReceiver.
		case Activity.RESULT_OK:
			LogUtil.d("ModuleMsgPay", "SMS sent success actions.");
			break;
		// The four SmsManager failures differ only in the text passed to handleSendError.
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			this.parent.messageBox.handleSendError("SMS generic failure actions!");
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			this.parent.messageBox.handleSendError("SMS radio off failure actions!");
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			this.parent.messageBox.handleSendError("SMS null PDU failure actions!");
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			this.parent.messageBox.handleSendError("SMS no service failure actions!");
			break;
		default:
			this.parent.messageBox.handleSendError("not defiend!");
			break;
		}
	}
}
