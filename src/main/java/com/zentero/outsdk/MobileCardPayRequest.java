/*
 * Builds and signs a mobile-card payment order and hands it to HttpCreater as a POST with the
 * stored callback. Each call builds a fresh parameter map, so calls share no state.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.os.Build;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;

import java.util.HashMap;

public final class MobileCardPayRequest {
	/**
	 * Public shared list of card amounts as decimal strings.
	 */
	public static final String []AMOUNTS = new String[] {"10", "20", "30", "50", "100", "300", "500"};

	private Activity activity;
	private HttpLoaderCallback callback;

	public MobileCardPayRequest(Activity ac, HttpLoaderCallback callback) {
		this.activity = ac;
		this.callback = callback;
	}

	public final HttpLoadThread requestCardPay(String cardAmount, String cardNumber, String cardPwd, String token, String signKey) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("bank_code", "MOBILE_CARD");
		// 去掉金额末尾的“元”
		if (cardAmount.length() > 0 && cardAmount.contains(ResourceUtil.getString(StringKey.tip_yuan))) {
			// Drops exactly one trailing character once the marker appears anywhere in the amount;
			// an empty amount skips the check.
			cardAmount = cardAmount.substring(0, cardAmount.length() - 1);
		}
		params.put("card_amount", cardAmount);
		params.put("card_number", cardNumber);
		params.put("card_pwd", cardPwd);
		int osv = Build.VERSION.SDK_INT;
		String os_version = osv + "";
		params.put("os_version", os_version);
		params.put("token", token);
		String mTs = System.currentTimeMillis() + "";
		params.put("ts", mTs);
		params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);

		// Signing runs after every field is added, so the signature covers all of them; the sign
		// entry itself is added afterwards.
		String sign = SignUtil.sign(params, signKey);
		params.put("sign", sign);
		HttpCreater httpCreater = new HttpCreater();
		HttpLoadThread loader = httpCreater
				.create(this.activity, HttpRequestMode.POST, "https://api.paygate.example/securePay/payOrder", params, null, this.callback);
		return loader;
	}

}
