/*
 * Reads incoming SMS broadcasts and copies a six-character verification code into whichever
 * code-entry dialog of the owner is on screen. Each PDU becomes an SmsMessage, and each body is
 * checked on its own for both marker strings. The code is the six characters right after the first
 * marker. It reaches the dialogs through the owner's payController and orderPage, so those must be
 * set up before a message arrives.
 */
package com.zentero.outsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.zentero.framework.LogUtil;

public final class SmsReceiver extends BroadcastReceiver {
	final PayVerticalControl owner;
	private String logTag = "MyReceivedManager";

	public SmsReceiver(PayVerticalControl c) {
		owner = c;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		LogUtil.v("TAG", "MessageReceivedManager onReceive");
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Object[] pdus = null;
			Bundle bundle = intent.getExtras();
			pdus = (Object[]) bundle.get("pdus");
			SmsMessage[] messages = null;
			// A missing pdus extra or an empty array means nothing is processed.
			if (pdus != null && pdus.length > 0) {
				LogUtil.v(logTag, "pdus.length is : " + pdus.length);
				messages = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					byte[] data = (byte[]) pdus[i];
					messages[i] = SmsMessage.createFromPdu(data);
				}
				SmsMessage[] received = messages;
				int count = received.length;

				// Bodies are not joined, so a code split across two PDUs is not found.
				for (int j = 0; j < count; ++j) {
					SmsMessage mes = received[j];
					String message = mes.getMessageBody();
					LogUtil.v(logTag, "get message.");
					if (message.contains(ResourceUtil.getString(StringKey.message_tag_1))
							&& message.contains(ResourceUtil.getString(StringKey.message_tag_2))) {
						// 验证码为标识后的 6 个字符，不足 6 个字符的短信不是验证码
						String code = message.substring(message.indexOf(ResourceUtil.getString(StringKey.message_tag_1))
								+ ResourceUtil.getString(StringKey.message_tag_1).length());
						// Example: if the first marker is followed only by 4829 the message is
						// skipped; if it is followed by 482913 and more text, the code is 482913.
						if (code.length() < 6) {
							continue;
						}
						code = code.substring(0, 6);
						// The same code is written to every matching dialog that is currently
						// shown, not just the first.
						if (owner.payController.smsDialog != null && owner.payController.smsDialog.isShown()) {
							LogUtil.v(logTag, "messageConfirmDialog.setContentMessage");
							owner.payController.smsDialog.setContentMessage(code);
						}
						if (owner.orderPage != null && owner.orderPage.messageDialog != null && owner.orderPage.messageDialog.isShown()) {
							LogUtil.v(logTag, "messageConfirmDialog.setContentMessage");
							owner.orderPage.messageDialog.setContentMessage(code);
						}
						if (owner.orderPage != null && owner.orderPage.changeMobileDialog != null && owner.orderPage.changeMobileDialog.isShown()) {
							LogUtil.v(logTag, "changeMobileDialog.setContentMessage");
							owner.orderPage.changeMobileDialog.setContentMessage(code);
						}

					} else {
						LogUtil.v(logTag, "not our message.");
					}
				}
			}
		}
	}
}
