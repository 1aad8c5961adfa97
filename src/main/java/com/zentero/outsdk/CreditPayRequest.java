/*
 * Builds and sends credit-card quick-pay orders for a card that is not yet bound. fillUnbindParams
 * must run first: it creates the shared params map with card data, token, timestamp and version,
 * and params stays null until then. Each send method then adds an optional SMS code, device
 * identifiers and position. It moves the SECURE_KEYS entries into one encrypted secure_url_paras
 * value, signs the map with signKey and returns an HttpLoadThread that POSTs it to payOrder with
 * the stored callback. The send methods change params in place, so after one send the raw secure
 * keys are gone and secure_url_paras and sign remain in it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.HashMap;

public final class CreditPayRequest {
	/**
	 * Shared by fillUnbindParams and the send methods; a raw type holding String keys and values.
	 */
	public HashMap params;
	/**
	 * Keys moved, in this order, into the encrypted string; any key not listed here is sent in
	 * plain form.
	 */
	private String[] SECURE_KEYS = { "bindphone", 
			"avoid_smscode_amt",
			"smscode", 
			"pay_type", 
			"bindid", 
			"cardno", 
			"cardexpire", 
			"cvv2",
			"cardphone", 
			"mobile_num",
			"imei",
			"imsi",
			"position",
			"client_ip",
			"mac"};
	private Activity activity;
	private HttpLoaderCallback callback;

	public CreditPayRequest(Activity act, HttpLoaderCallback callback) {
		this.activity = act;
		this.callback = callback;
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
		AesCipher cipher = new AesCipher(mRsaSecurityKey.substring(0, 16),
				mRsaSecurityKey.substring(16, mRsaSecurityKey.length()), "AES/CBC/PKCS5Padding");
		LogUtil.d("CreditPay", "secureParams length = " + builder.length());
		return Base64Util.encode(cipher.encrypt(builder.toString()));
	}

	public final HttpLoadThread sendPayWithSmsCode(String sc, String signKey, DeviceInfo deviceInfo, Location location) {
		if (sc != null) {
			// A null sc adds nothing, but an empty string is still added, unlike the device fields
			// below.
			this.params.put("smscode", sc);
		}
		
		String imei = deviceInfo.getImei();
		String imsi = deviceInfo.getImsi();
		String client_ip = DeviceInfo.getClientIp();
		String mac = DeviceInfo.getMac();
		String mobile_num = deviceInfo.getMobileNum();
		
		if (location != null) {
			LogUtil.e("CreditPay", "imei = " + imei + "  imsi = " + imsi + "  client_ip = " + client_ip 
				+ "  mac = " + mac + "  mobile_num = " + mobile_num 
				+ "  position = " + location.getLatitude() + "|" + location.getLongitude());
		}
		
		// Null or empty identifiers are left out rather than sent blank.
		if(!TextUtils.isEmpty(imei)) {
			params.put("imei", imei);
			}
		
		if(!TextUtils.isEmpty(imsi)) {
			params.put("imsi", imsi);
		}
		
		if(!TextUtils.isEmpty(client_ip)) {
			params.put("client_ip", client_ip);
		}
		
		if(!TextUtils.isEmpty(mac)) {
			params.put("mac", mac);
		}
		
		if(!TextUtils.isEmpty(mobile_num)) {
			params.put("lineNum", mobile_num);
		}
		
		if(location != null) {
			// Position is latitude|longitude, for example 31.2|121.5.
			params.put("position", location.getLatitude() + "|" + location.getLongitude());
		}
		
		
		try {
			String secureParams = buildSecureParams(params, signKey);
			params.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("CreditPay", "Exception", e);
		}
		// Signing runs after encryption, so the signature covers secure_url_paras and the plain
		// fields, not the raw secure values.
		String sign = SignUtil.sign(params, signKey);
		params.put("sign", sign);
		HttpCreater localHttpCreater = new HttpCreater();

		HttpLoadThread loader = localHttpCreater.create(this.activity, HttpRequestMode.POST, "https://api.paygate.example/securePay/payOrder", this.params,
				null, this.callback);
		return loader;
	}

	/**
	 * Same steps as sendPayWithSmsCode, with an optional avoid_smscode_amt added first.
	 */
	public final HttpLoadThread sendPayWithAvoidAmount(String avoidAmt, String sc, String signKey, DeviceInfo deviceInfo, Location location) {
		
		// Added only when non-empty; as a secure key it ends up inside the encrypted string.
		if (!TextUtils.isEmpty(avoidAmt)) {
			params.put("avoid_smscode_amt", avoidAmt);
		}
		if (sc != null) {
			this.params.put("smscode", sc);
		}

		String imei = deviceInfo.getImei();
		String imsi = deviceInfo.getImsi();
		String client_ip = DeviceInfo.getClientIp();
		String mac = DeviceInfo.getMac();
		String mobile_num = deviceInfo.getMobileNum();
		
		if (location != null) {
			LogUtil.e("CreditPay", "imei = " + imei + "  imsi = " + imsi + "  client_ip = " + client_ip 
				+ "  mac = " + mac + "  mobile_num = " + mobile_num 
				+ "  position = " + location.getLatitude() + "|" + location.getLongitude());
		}
		
		if(!TextUtils.isEmpty(imei)) {
			params.put("imei", imei);
			}
		
		if(!TextUtils.isEmpty(imsi)) {
			params.put("imsi", imsi);
		}
		if(!TextUtils.isEmpty(client_ip)) {
			params.put("client_ip", client_ip);
		}
		
		if(!TextUtils.isEmpty(mac)) {
			params.put("mac", mac);
		}
		
		if(!TextUtils.isEmpty(mobile_num)) {
			params.put("lineNum", mobile_num);
		}
		
		if(location != null) {
			params.put("position", location.getLatitude() + "|" + location.getLongitude());
		}
		
		try {
			String secureParams = buildSecureParams(this.params, signKey);
			this.params.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("CreditPay", "Exception", e);
		}
		String sign = SignUtil.sign(this.params, signKey);
		this.params.put("sign", sign);
		HttpCreater localHttpCreater = new HttpCreater();

		HttpLoadThread loader = localHttpCreater.create(this.activity, HttpRequestMode.POST, "https://api.paygate.example/securePay/payOrder", this.params,
				null, this.callback);
		return loader;
	}

	public final void fillUnbindParams(String avoidAmt, String cardPhone, String cardId, String cardDate, String cardCvv2, String token) {
		// Replaces any earlier map, discarding what a previous send left in it.
		params = new HashMap();
		if (!TextUtils.isEmpty(avoidAmt)) {
			params.put("avoid_smscode_amt", avoidAmt);
		}
		
		params.put("bank_code", "CREDIT_QUICKPAY");
		// pay_type, cardphone, cardno, cardexpire and cvv2 are secure keys and leave plain form at
		// send time; bank_code, os_version, token, ts and version stay plain.
		params.put("pay_type", "unbindpay");
		params.put("cardphone", cardPhone);
		params.put("cardno", cardId);
		params.put("cardexpire", cardDate);
		params.put("cvv2", cardCvv2);
		int osv = Build.VERSION.SDK_INT;
		String os_version = osv + "";
		params.put("os_version", os_version);
		params.put("token", token);
		String mTs = System.currentTimeMillis() + "";
		// ts is milliseconds since the epoch as a decimal string, taken when the map is filled
		// rather than when it is sent.
		params.put("ts", mTs);
		// version is the two SDK versions joined by the letter V.
		params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
	}
	
	/**
	 * Same steps as sendPayWithSmsCode on the current params; without a new fillUnbindParams call,
	 * the card fields removed by the previous send are not resent.
	 */
	public final HttpLoadThread sendPayRetry(String sc, String signKey, DeviceInfo deviceInfo, Location location) {
		if (sc != null) {
			this.params.put("smscode", sc);
		}

		String imei = deviceInfo.getImei();
		String imsi = deviceInfo.getImsi();
		String client_ip = DeviceInfo.getClientIp();
		String mac = DeviceInfo.getMac();
		String mobile_num = deviceInfo.getMobileNum();
		
		if (location != null) {
			LogUtil.e("CreditPay", "imei = " + imei + "  imsi = " + imsi + "  client_ip = " + client_ip 
				+ "  mac = " + mac + "  mobile_num = " + mobile_num 
				+ "  position = " + location.getLatitude() + "|" + location.getLongitude());
		}
		
		if(!TextUtils.isEmpty(imei)) {
			params.put("imei", imei);
			}
		
		if(!TextUtils.isEmpty(imsi)) {
			params.put("imsi", imsi);
		}
		if(!TextUtils.isEmpty(client_ip)) {
			params.put("client_ip", client_ip);
		}
		
		if(!TextUtils.isEmpty(mac)) {
			params.put("mac", mac);
		}
		
		if(!TextUtils.isEmpty(mobile_num)) {
			params.put("lineNum", mobile_num);
		}
		
		if(location != null) {
			params.put("position", location.getLatitude() + "|" + location.getLongitude());
		}
		
		try {
			String secureParams = buildSecureParams(this.params, signKey);
			this.params.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("CreditPay", "Exception", e);
		}
		String sign = SignUtil.sign(this.params, signKey);
		this.params.put("sign", sign);
		HttpCreater localHttpCreater = new HttpCreater();

		HttpLoadThread loader = localHttpCreater.create(this.activity, HttpRequestMode.POST, "https://api.paygate.example/securePay/payOrder", this.params,
				null, this.callback);
		return loader;
	}
}
