/*
 * Builds the signed CALLCHARGE_WAP payOrder POST. createTask fills a map from the phone number,
 * token, OS level, current time and SDK versions, then signs that map with signKey through
 * SignUtil. It hands the map, the activity and the callback to HttpCreater, and the returned
 * thread reports the reply to that callback.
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
 * Builds the signed CALLCHARGE_WAP payOrder request for a phone number.
 */
public final class SmsRequest {
	private Activity activity;
	private HttpLoaderCallback callback;

	public SmsRequest(Activity ac, HttpLoaderCallback callback) {
		this.activity = ac;
		this.callback = callback;
	}

	/** The caller starts the returned thread. */
	public final HttpLoadThread createTask(String mobileNum, String token, String signKey) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("bank_code", "CALLCHARGE_WAP");
		params.put("mobile_num", mobileNum);
		params.put("os_version", Build.VERSION.SDK_INT + "");
		params.put("token", token);
		// Milliseconds since the epoch, so requests made at different moments differ in ts and
		// therefore in sign.
		params.put("ts", System.currentTimeMillis() + "");
		// Joins the two versions with a literal V; for example, versions 3 and 2 give "3V2".
		params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
		// "sign" is put last, so it is not part of its own input.
		params.put("sign", SignUtil.sign(params, signKey));
		return new HttpCreater().create(this.activity, HttpRequestMode.POST,
				"https://api.paygate.example/securePay/payOrder", params, null, this.callback);
	}
}
