/*
 * Delivers countdown messages to the dialog through a weak reference, so queued messages do not
 * keep the dialog alive. On finish it stops the countdown and calls onTimeout; otherwise it
 * reports the seconds left.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakOwnerHandler extends Handler {
	WeakReference ownerRef;

	WeakOwnerHandler(SmsCodeDialog owner) {
		ownerRef = new WeakReference(owner);
	}

	@Override
	public final void handleMessage(Message msg) {
		SmsCodeDialog owner = (SmsCodeDialog) ownerRef.get();
		if (owner != null) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 1) {
					owner.stopCountdown();
					owner.onTimeout();
				} else if (msg.arg1 == 2) {
					owner.onCountdown(msg.arg2);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
