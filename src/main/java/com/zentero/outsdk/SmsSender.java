/*
 * Sends a text SMS through the default SmsManager or a slot's SmsManager, with sent and delivered
 * PendingIntents, after arming a 60-second timer on the main looper. The first of three events
 * ends the send: the timer firing, a send error, or notifyDelivered. Each of them cancels the
 * timer where needed, unregisters both receivers and then calls the listener, so all outcomes
 * share one cleanup path. The receivers are assigned from outside into the package-visible fields,
 * which is why unregisterReceivers checks each one for null.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;

import com.zentero.framework.LogUtil;

/**
 * Sends the payment SMS and reports its outcome to the listener. The sent and delivered receivers
 * are registered by the caller; a delivery report that does not come in time counts as a timeout.
 */
public final class SmsSender {
	/**
	 * 60 × 1000 = 60000 ms, the wait for a delivery report before timeoutTask fires.
	 */
	static final long TIMEOUT_MS = 60 * 1000;

	Context context;
	BroadcastReceiver sentReceiver;
	BroadcastReceiver deliveredReceiver;
	SmsSendListener listener;
	/**
	 * Bound to the main looper, so timeoutTask runs on the UI thread whatever thread called send.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Runs only if nothing removed it within TIMEOUT_MS; it skips cancelTimeout because it has
	 * already fired.
	 */
	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			LogUtil.e("SendSMSMessage", "processTimeOut, no delivery report in time");
			unregisterReceivers();
			listener.onTimeout();
		}
	};

	public SmsSender(Activity activity, SmsSendListener listener) {
		this.context = activity;
		this.listener = listener;
	}

	// Sends from the default SIM.
	public final void send(String number, String content) {
		send(number, content, SmsManager.getDefault());
	}

	// Sends from the SIM in slot 0 or 1 (DeviceHelper must be initialised).
	public final void send(String number, String content, int slot) {
		// A null subscription for the slot falls back to the default SmsManager.
		SubscriptionInfo info = DeviceHelper.getSubscription(slot);
		send(number, content, info == null ? SmsManager.getDefault()
				: SmsManager.getSmsManagerForSubscriptionId(info.getSubscriptionId()));
	}

	private void send(String number, String content, SmsManager manager) {
		LogUtil.d("SendSMSMessage", "send to " + number + " : " + content);
		// The caller's receivers must filter on these actions; the extras carry the number and
		// text back to the sent receiver.
		Intent sent = new Intent("SENT_SMS_ACTION");
		sent.putExtra("sent_requestcode", 0);
		sent.putExtra("sent_content", content);
		sent.putExtra("mobile_number", number);
		Intent delivered = new Intent("DELIVERED_SMS_ACTION");
		delivered.putExtra("deliver_requestcode", 0);
		// Both broadcasts use request code 0 with FLAG_UPDATE_CURRENT, so a later send reuses the
		// same PendingIntent per action and replaces its extras.
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, sent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent deliveredIntent = PendingIntent.getBroadcast(context, 0, delivered,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// Posted before sending so that a throwing sendTextMessage can still cancel it through
		// handleSendError.
		handler.postDelayed(timeoutTask, TIMEOUT_MS);
		try {
			manager.sendTextMessage(number, null, content, sentIntent, deliveredIntent);
		} catch (Exception e) {
			LogUtil.e("SendSMSMessage", "sendTextMessage failed", e);
			handleSendError(e.toString());
		}
	}

	// The SMS arrived, or a query is to be asked again: hands over to the listener.
	public final void notifyDelivered() {
		// The timer is removed first so that onTimeout cannot follow onDelivered.
		cancelTimeout();
		unregisterReceivers();
		listener.onDelivered();
	}

	public final void handleSendError(String reason) {
		LogUtil.e("SendSMSMessage", "processSendError, " + reason);
		// Same order as notifyDelivered: timer, then receivers, then listener.
		cancelTimeout();
		unregisterReceivers();
		listener.onSendFailed();
	}

	public final void cancelTimeout() {
		handler.removeCallbacks(timeoutTask);
	}

	// Registration can have failed (MsgPayCallback only prints it), so a failed unregister is
	// only printed too.
	public final void unregisterReceivers() {
		try {
			if (sentReceiver != null) {
				context.unregisterReceiver(sentReceiver);
			}
			if (deliveredReceiver != null) {
				context.unregisterReceiver(deliveredReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even if unregistering threw, so a second call does nothing.
		sentReceiver = null;
		deliveredReceiver = null;
	}
}
