/*
 * Sends the two requests of a message-based payment: sendMmPay posts the order to payOrder with
 * payCallback, and sendMmPayReturn posts the trade codes to mmpayReturn with returnCallback. Both
 * build a fresh map and move the keys listed in SECURE_KEYS into one AES-encrypted, Base64-encoded
 * secure_url_paras value. They then sign the remaining map with signKey. bindParams and
 * unbindParams keep the last map sent by each method.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.HashMap;

public final class MsgPayRequest {

	private HashMap bindParams;
	private HashMap unbindParams;
	/**
	 * Fixed order of keys moved into the encrypted string; it adds the two trade-code keys to the
	 * set CreditPayRequest uses.
	 */
	private String[] SECURE_KEYS = { "bindphone", "avoid_smscode_amt", "smscode", "pay_type",
			"bindid", "cardno", "cardexpire", "cvv2", "cardphone", "mobile_num",
			"imei", "imsi", "position", "client_ip", "mac", "inner_trade_code",
			"bank_trade_code" };
	private Activity activity;
	private HttpLoaderCallback payCallback;
	private HttpLoaderCallback returnCallback;

	public MsgPayRequest(Activity ac, HttpLoaderCallback payCallback, HttpLoaderCallback returnCallback) {
		this.activity = ac;
		this.payCallback = payCallback;
		this.returnCallback = returnCallback;
	}

	// 把敏感参数从 source 中移出，拼接后用 AES 加密并 Base64 编码
	private String buildSecureParams(HashMap<String, String> source, String mRsaSecurityKey) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < SECURE_KEYS.length; i++) {
			if (source.containsKey(SECURE_KEYS[i])) {
				builder.append(SECURE_KEYS[i] + "=" + source.get(SECURE_KEYS[i]) + "&");
				source.remove(SECURE_KEYS[i]);
			}
		}
		builder.deleteCharAt(builder.length() - 1);
		AesCipher cipher = new AesCipher(mRsaSecurityKey.substring(0, 16), mRsaSecurityKey.substring(16, mRsaSecurityKey.length()),
				"AES/CBC/PKCS5Padding");
		LogUtil.d("MsgPay", "secureParams = " + builder.toString());
		return Base64Util.encode(cipher.encrypt(builder.toString()));
	}

	public final HttpLoadThread sendMmPay(DeviceInfo deviceInfo, String token, String signKey, String desStr) {
		bindParams = new HashMap();
		bindParams.put("bank_code", "MMPAY");

		String imei = deviceInfo.getImei();

		String phoneType = Build.MODEL;

		LogUtil.d("RiskInfoUtil", "phoneType is : " + phoneType);

		if (!TextUtils.isEmpty(imei)) {
			bindParams.put("imei", imei);
		}
		if (!TextUtils.isEmpty(desStr)) {
			// The desStr argument, not a value read from the device, is sent under imsi and so
			// ends up encrypted.
			bindParams.put("imsi", desStr);
		}
		if (!TextUtils.isEmpty(phoneType)) {
			bindParams.put("phone_type", phoneType);
		}
		bindParams.put("token", token);
		String mTs = System.currentTimeMillis() + "";
		bindParams.put("ts", mTs);
		bindParams.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);

		try {
			String secureParams = buildSecureParams(bindParams, signKey);
			bindParams.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("MsgPay", "Exception", e);
		}
		// Signing follows encryption; if encryption threw, the secure keys are already removed and
		// the request goes out without them or secure_url_paras.
		String sign = SignUtil.sign(bindParams, signKey);
		bindParams.put("sign", sign);
		HttpCreater localHttpCreater = new HttpCreater();

		HttpLoadThread loader = localHttpCreater.create(this.activity, HttpRequestMode.POST, "https://api.paygate.example/securePay/payOrder", this.bindParams,
				null, this.payCallback);
		return loader;
	}

	public final HttpLoadThread sendMmPayReturn(String innerTradeCode, String bankTradeCode, String token, String signKey) {
		unbindParams = new HashMap();
		unbindParams.put("bank_code", "MMPAY");
		// Both trade codes are in SECURE_KEYS, so they travel only inside secure_url_paras.
		unbindParams.put("inner_trade_code", innerTradeCode);
		unbindParams.put("bank_trade_code", bankTradeCode);
		unbindParams.put("token", token);
		String mTs = System.currentTimeMillis() + "";
		unbindParams.put("ts", mTs);
		unbindParams.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);

		try {
			String secureParams = buildSecureParams(unbindParams, signKey);
			unbindParams.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("MsgPay", "Exception", e);
		}

		String sign = SignUtil.sign(unbindParams, signKey);
		unbindParams.put("sign", sign);
		HttpCreater creater = new HttpCreater();
		HttpLoadThread loadThread = creater.create(this.activity, HttpRequestMode.POST, "https://api.paygate.example/securePay/mmpayReturn", this.unbindParams,
				null, this.returnCallback);
		return loadThread;
	}
}
