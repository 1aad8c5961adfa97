/*
 * Handles the reply to a credit trade-status query. Only result code 1 with a non-null body is
 * parsed, reading result_code from the top level and status and err_msg from "record". A 0000
 * result with status s or S shows the pay result. f shows the server message, or a timeout text
 * when that message is empty. Every other outcome waits two seconds and queries again through
 * page.queryTrade, up to a limit counted in page.errorCode.
 */
package com.zentero.outsdk;

import android.text.TextUtils;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class CreditQueryCallback implements HttpLoaderCallback {
	final CreditPayPage page;
	
	CreditQueryCallback(CreditPayPage page) {
		this.page = page;
	}
	
	@Override
	public final void callback(int result, JSONObject json) {
		// resultCode and status stay null unless parsing succeeds, and a null in either sends the
		// reply down a retry branch.
		String resultCode = null;
		String msg = "";
		String status = null;
		// 仅在请求成功时解析结果
		if (result != 2 && result != 3 && result != 5 && result != 4
				&& result != -1 && result == 1 && json != null) {
			// If result_code parses but "record" is missing, resultCode can be 0000 while status
			// stays null, which also leads to a retry.
			try {
				resultCode = json.getString("result_code");
				JSONObject innerJson = json
						.getJSONObject("record");
				status = innerJson.getString("status");
				msg = innerJson.getString("err_msg");
			} catch (Exception e) {
				LogUtil.e("ModuleCredit", "Exception", e);
			}
		}
		if (resultCode != null && resultCode.equals("0000")) {
			// 该笔交易支付成功
			if (status != null) {
				// Lowercasing first makes the match case-insensitive, so "S" and "s" are both
				// success.
				if (status.toLowerCase().equals("s")) {
					page.callback.showPayResult("CREDIT_QUICKPAY", page.tradeCode, false);
				} else if (status.toLowerCase().equals("f")) {
					page.callback.showError(TextUtils.isEmpty(msg) ? ResourceUtil
							.getString(StringKey.error_credit_timeout) : msg);
				} else {
					// error
					if (page.errorCode < 3) {
						// Example: with errorCode starting at 0, the retry branch re-queries at
						// counts 0, 1 and 2. The fourth failure resets the count to 0 and shows
						// the timeout error.
						try {
							Thread.sleep(2000);
						} catch (Exception e2) {
							LogUtil.w("ModuleCredit", "Exception", e2);
						}
						LogUtil.d("ModuleCredit", "retryCreditQueryTime = " + page.errorCode);
						page.queryTrade();
						page.errorCode++;
					} else {
						// Resetting the count means a later query on this page starts again with a
						// full set of retries.
						page.errorCode = 0;
						page.callback.showError(ResourceUtil
								.getString(StringKey.error_credit_timeout));
					}
				}
			} else{
				// error
				if (page.errorCode < 3) {
					try {
						Thread.sleep(2000);
					} catch (Exception e2) {
						LogUtil.w("ModuleCredit", "Exception", e2);
					}
					LogUtil.d("ModuleCredit", "retryCreditQueryTime = " + page.errorCode);
					page.queryTrade();
					page.errorCode++;
				} else {
					page.errorCode = 0;
					page.callback.showError(ResourceUtil
							.getString(StringKey.error_credit_timeout));
				}
			}

		} else {
			// error
			if (page.errorCode < 3) {
				try {
					Thread.sleep(2000);
				} catch (Exception e2) {
					LogUtil.w("ModuleCredit", "Exception", e2);
				}
				LogUtil.d("ModuleCredit", "retryCreditQueryTime = " + page.errorCode);
				page.queryTrade();
				page.errorCode++;
			} else {
				page.errorCode = 0;
				page.callback.showError(ResourceUtil
						.getString(StringKey.error_credit_timeout));
			}
		}
	}
}
