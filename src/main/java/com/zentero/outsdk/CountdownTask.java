/*
 * Timer task that counts the dialog down by one second and posts message 1. arg1 is 1 once the
 * count reaches zero; otherwise arg1 is 2 and arg2 holds the seconds left, so 1 second left
 * becomes 0 and posts the finish.
 */
package com.zentero.outsdk;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final SmsCodeDialog owner;

	CountdownTask(SmsCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.remainingSeconds--;
		Message localMessage = owner.handler.obtainMessage();
		localMessage.what = 1;
		if (owner.remainingSeconds <= 0) {
			localMessage.arg1 = 1;
		} else {
			localMessage.arg1 = 2;
			localMessage.arg2 = owner.remainingSeconds;
		}
		owner.handler.sendMessage(localMessage);
	}
}
