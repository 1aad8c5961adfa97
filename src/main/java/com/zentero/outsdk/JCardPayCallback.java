/*
 * Handles the server reply to a JCard pay request. It first dismisses the overlay, then maps
 * transport codes 2, 3, 5 and 4 to their error messages. On code 1 it reads result_code,
 * result_msg and the record's mer_trade_code. A 0000 result shows the pay result with the trade
 * code, and anything else shows the server message or a generic failure text. Code -1 and other
 * codes only dismiss the overlay.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class JCardPayCallback implements HttpLoaderCallback {
	final JCardPayClickListener listener;
	
	JCardPayCallback(JCardPayClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void callback(int result, JSONObject json) {
		listener.page.payHelper.dismissOverlay();
		if (result == 2) {
			// io异常
			listener.page.payHelper.showError(ResourceUtil.getString(StringKey.net_io));
		} else if (result == 3) {
			// 超时
			listener.page.payHelper.showError(ResourceUtil.getString(StringKey.net_timeout));
		} else if (result == 5) {
			// 异常
			listener.page.payHelper.showError(ResourceUtil.getString(StringKey.net_ex));
		} else if (result == 4) {
			// 空指针
			listener.page.payHelper.showError(ResourceUtil
					.getString(StringKey.net_nullpointer));
		} else if (result != -1) {
			// 请求成功
			if (result == 1) {
				String resultCode = null;
				String msg = null;
				String tradeCode = null;
				// A null body or a missing key is caught here. If "record" is missing after
				// result_code was read, success can be shown with a null trade code.
				try {
					resultCode = json.getString("result_code");
					msg = json.getString("result_msg");
					JSONObject innerJson = json
							.getJSONObject("record");
					tradeCode = innerJson.getString("mer_trade_code");
				} catch (Exception e) {
					LogUtil.e("JCardContentView", "Exception", e);
				}
				if (resultCode != null && resultCode.equals("0000")) {
					// 成功
					listener.page.payHelper.showPayResult(
							"JCARD", tradeCode, true);
				} else {
					String messageTmp = ResourceUtil
							.getString(StringKey.pay_fail);
					// An empty or null server message keeps the generic pay_fail text.
					if (!(msg == null) && !msg.equals("")) {
						messageTmp = msg;
					}
					listener.page.payHelper.showError(messageTmp);
				}
			}
		}

		// Runs for every result code, so the pay button is usable again after any reply.
		listener.button.setEnabled(true);

	}
}
