/*
 * Passes an order to a remote pay service. start() binds through the application context when no
 * binder is held yet, then hands payData to a PayRunnable on a new thread. onServiceConnected
 * stores the binder under lock and notifies, which wakes the runnable waiting on that lock.
 * payCallback lets the service open its own activity through context. serviceBound guards against
 * re-entry: start returns false while it is set.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.alipay.pay.PayService;
import com.alipay.pay.PayServiceCallback;

/**
 * Hands a MOBILE_ZFB order to the Alipay app's pay service. The service is bound here; PayRunnable
 * waits for it on lock, makes the pay call off the UI thread and posts the answer to the handler.
 */
final class AlipayTask {
	Context context;
	/**
	 * Shared with PayRunnable: the connection and the waiter synchronize on this object, so the
	 * binder is stored before the wait ends.
	 */
	final Object lock = new Object();
	PayService payService;
	// True while a pay call is running; PayRunnable clears it when the service has answered.
	boolean serviceBound;

	// The service opens its own pay screen through this callback while Pay runs.
	final PayServiceCallback payCallback = new PayServiceCallback() {
		@Override
		public void startActivity(String packageName, String className, Bundle extras) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName(packageName, className);
			if (extras != null) {
				intent.putExtras(extras);
			}
			// context is the activity given to start, so the service's screen opens from it.
			context.startActivity(intent);
		}
	};

	final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (lock) {
				payService = PayService.Stub.asInterface(service);
				lock.notify();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			payService = null;
		}
	};

	/**
	 * Binds the pay service in packageName (AlipayPayer's answer) and starts the pay call on its
	 * own thread. Returns false, doing nothing, while an earlier call of this task still runs.
	 */
	final boolean start(String payData, PayHandler handler, Activity activity, String packageName) {
		if (this.serviceBound) {
			return false;
		}
		this.serviceBound = true;
		this.context = activity;
		// A binder kept from an earlier call is reused, and no new bind is made.
		if (this.payService == null) {
			Intent intent = new Intent(AlipayPayer.SERVICE_ACTION);
			intent.setPackage(packageName);
			// Unbound by PayRunnable through the same application context.
			this.context.getApplicationContext().bindService(intent, this.serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
		new Thread(new PayRunnable(this, payData, handler)).start();
		return true;
	}
}
