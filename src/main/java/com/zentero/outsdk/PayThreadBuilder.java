/*
 * Collects phone, SMS type, token, timestamp and version into a map, signs it with the caller's
 * key and returns an unstarted POST thread tied to the constructor's callback.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;

import java.util.HashMap;

/**
 * Builds the signed request that asks the server to send an SMS code to a phone. The caller starts
 * the thread; the reply (result_code, result_msg, smscodelen) goes to the callback.
 */
final class PayThreadBuilder {
	private final Activity activity;
	private final HttpLoaderCallback callback;

	PayThreadBuilder(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	final HttpLoadThread build(String phone, PayRequestType type, String token, String signKey) {
		HashMap params = new HashMap();
		params.put("bindphone", phone);
		params.put("sms_type", type.name());
		params.put("token", token);
		// A millisecond timestamp, so two requests for the same phone sign differently.
		params.put("ts", "" + System.currentTimeMillis());
		params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
		// Added after every other param so all of them are covered; SignUtil leaves out any "sign"
		// entry itself.
		params.put("sign", SignUtil.sign(params, signKey));
		return new HttpCreater().create(this.activity, HttpRequestMode.POST,
				"https://api.paygate.example/securePay/getSmsCode", params, null, this.callback);
	}
}
