/*
 * Keeps the activity in a static field set by init and queries SubscriptionManager on every call,
 * so the results follow the current SIM state. getSimIdentity goes from the slot to its
 * subscription through getSubscription, then to a TelephonyManager for that subscription.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * The SIM cards of the phone: whether two are in, and each slot's IMSI. init must be called
 * before the other methods.
 */
public final class DeviceHelper {
	static Activity activity;

	public static void init(Activity ac) {
		activity = ac;
	}

	// Two cards means two active subscriptions.
	public static boolean isDualSim() {
		SubscriptionManager manager = (SubscriptionManager) activity
				.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		// One card or no card gives false.
		return manager.getActiveSubscriptionInfoCount() >= 2;
	}

	// The IMSI of the card in slot 0 or 1, or null when the slot holds none.
	public static String getSimIdentity(int slot) {
		SubscriptionInfo info = getSubscription(slot);
		if (info == null) {
			return null;
		}
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
	}

	static SubscriptionInfo getSubscription(int slot) {
		SubscriptionManager manager = (SubscriptionManager) activity
				.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
		// Returns null for an empty or inactive slot, which getSimIdentity turns into its own null
		// result.
		return manager.getActiveSubscriptionInfoForSimSlotIndex(slot);
	}
}
