// Stand-in for the outside dual-SIM library's OperatorInterface (not part of this project): only
// the two calls the plug-in makes. The SIMs themselves are read through Android's
// SubscriptionManager and TelephonyManager (DeviceHelper).
package com.qihoo360.mobilesafe.telephonyInterface;

import android.app.Activity;

public final class OperatorInterface {
	static Activity activity;

	// Binds the library to the activity that shows the payment.
	public static void init(Activity ac) {
		activity = ac;
	}

	// Lets the activity go when the payment screen is destroyed.
	public static void reset() {
		activity = null;
	}
}
