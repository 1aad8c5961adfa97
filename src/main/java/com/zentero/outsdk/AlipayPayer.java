/*
 * Asks the PackageManager whether any installed app resolves an implicit Intent for
 * SERVICE_ACTION, which is PayService's class name. The answer from pay() decides whether
 * AlipayTask may bind. A null answer has already been shown to the user as a short toast.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.widget.Toast;

import com.alipay.pay.PayService;

/**
 * Finds the Alipay app's pay service before a MOBILE_ZFB order is sent.
 */
public final class AlipayPayer {
	/** The action the Alipay app's pay service answers to. */
	static final String SERVICE_ACTION = PayService.class.getName();

	private final Activity activity;

	public AlipayPayer(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the package of the app that serves the pay service; AlipayTask binds to it. When no
	 * installed app serves it, the user is told and null is returned, so nothing is sent. Runs on
	 * the UI thread, so the handler is not needed to show the message.
	 */
	public final String pay(Handler handler) {
		ResolveInfo info = this.activity.getPackageManager().resolveService(
				new Intent(SERVICE_ACTION), 0);
		// A match without serviceInfo is treated like no match, because the package name comes
		// from serviceInfo.
		if (info == null || info.serviceInfo == null) {
			Toast.makeText(this.activity,
					ResourceUtil.getString(StringKey.zfb_not_installed), Toast.LENGTH_SHORT).show();
			return null;
		}
		return info.serviceInfo.packageName;
	}
}
