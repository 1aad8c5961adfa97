/*
 * Follows the same steps as the other request builders: bank code, Android SDK level, token,
 * millisecond timestamp and version go into a map, which SignUtil MD5-signs with the session key,
 * and the map is posted to payOrder when the thread starts.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.os.Build;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;

import java.util.HashMap;

/**
 * Builds the signed payOrder request for a channel that needs no form: the Paypalm modes and
 * MOBILE_UNPAY. The caller starts the returned thread.
 */
public final class PaypalmRequest {
	private Activity activity;
	private HttpLoaderCallback callback;

	public PaypalmRequest(Activity ac, HttpLoaderCallback callback) {
		this.activity = ac;
		this.callback = callback;
	}

	public final HttpLoadThread createTask(String bankCode, String token, String signKey) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bank_code", bankCode);
		// The SDK level as text, e.g. 19 becomes "19".
		params.put("os_version", Build.VERSION.SDK_INT + "");
		params.put("token", token);
		params.put("ts", System.currentTimeMillis() + "");
		// If either version static is still null, plain string concatenation sends "null" in its
		// place.
		params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
		// sign covers every param above and is added last.
		params.put("sign", SignUtil.sign(params, signKey));
		return new HttpCreater().create(this.activity, HttpRequestMode.POST,
				"https://api.payment.example/securePay/payOrder", params, null, this.callback);
	}
}
