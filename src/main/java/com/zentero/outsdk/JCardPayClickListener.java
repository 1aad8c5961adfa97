/*
 * Checks the JCard number and password fields and, when both are 16 characters after trimming,
 * posts a signed pay request. Each failed check shows a tip beside the field at fault and stops
 * there. The button is disabled before the request goes out, and JCardPayCallback enables it again
 * when the reply comes in.
 */
package com.zentero.outsdk;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpRequestMode;

import java.util.HashMap;

public final class JCardPayClickListener implements View.OnClickListener {

	final JCardContentView page;
	final TextView button;
	
	public JCardPayClickListener(JCardContentView page, TextView button) {
		this.page = page;
		this.button = button;
	}
	
	@Override
	public final void onClick(View v) {
		// Both fields are checked for emptiness before either length. For example, a 15-character
		// number with an empty password shows the password tip first.
		if ("".equals(page.cardNumberInput.getText().toString().trim())) {
			page.showTip(page.cardNumberInput.getTop(), page.cardNumberInput
					.getRight(), ResourceUtil.getString(StringKey.error_num_none));
		} else if ("".equals(page.passwordInput.getText().toString().trim())) {
			page.showTip(page.passwordInput.getTop(), page.passwordInput.getRight(),
					ResourceUtil.getString(StringKey.error_pwd_none));
		} else if (page.cardNumberInput.getText().toString().trim().length() != 16) {
			page.showTip(page.cardNumberInput.getTop(), page.cardNumberInput.getRight(),
					ResourceUtil.getString(StringKey.error_num));
		} else if (page.passwordInput.getText().toString().trim().length() != 16) {
			page.showTip(page.passwordInput.getTop(), page.passwordInput.getRight(),
					ResourceUtil.getString(StringKey.error_pwd));
		} else {
			button.setEnabled(false);
			final String cardNumber = page.cardNumberInput.getText().toString()
					.trim();
			final String password = page.passwordInput.getText().toString()
					.trim();
			final ActivityCallbackHolder callbackHolder = new ActivityCallbackHolder(
					page.activity, new JCardPayCallback(this));
			page.payHelper.showLoading();
			// The order info's name is sent as the token, and its value is the key used for
			// signing.
			final String token = page.orderInfo.name;
			final String valueKey = page.orderInfo.value;
			final HashMap<String, String> params = new HashMap<String, String>();
			params.put("bank_code", "JCARD");
			params.put("card_number", cardNumber);
			params.put("card_pwd", password);
			params.put("os_version", "" + Build.VERSION.SDK_INT);
			params.put("token", token);
			params.put("ts", "" + System.currentTimeMillis());
			// version SDK版本号
			params.put("version", SdkVersion.insdkVersion + "V" + SdkVersion.outsdkVersion);
			// The signature covers only the entries put before this line, so sign must stay the
			// last parameter added.
			params.put("sign", SignUtil.sign(params, valueKey));
			// The request runs with the holder's activity and callback, and the callback wraps
			// JCardPayCallback.
			new HttpCreater().create(
					callbackHolder.activity,
					HttpRequestMode.POST,
					"https://api.payment.example/securePay/payOrder",
					params, null, callbackHolder.callback).start();
		}
	}
}
