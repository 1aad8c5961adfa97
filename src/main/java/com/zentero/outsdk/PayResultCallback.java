/*
 * Handles the order-query response for a PayVerticalControl. It always closes the overlay first,
 * then maps network status codes 2 to 5 to error messages and ignores -1 and any other code. For
 * status 1 it parses result_code, bindcards and record into an OrderInfo and verifies the record's
 * signature. It then fills the main pay page with the order and selects the first pay mode.
 * Results are shared through owner.pendingView and owner.pageHost.orderInfo, which the panel click
 * listeners read later.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayResultCallback implements HttpLoaderCallback {
	final PayVerticalControl owner;

	PayResultCallback(PayVerticalControl c) {
		owner = c;
	}

	@Override
	public final void callback(int statusCode, JSONObject data) {
		String result_code = null;
		String result_msg = null;
		owner.dismissOverlay();

		if (statusCode == -1) {

		} else if (statusCode == 1) {
			// 解析下单返回数据：result_code、result_msg、bindcards、record
			OrderInfo content = null;
			HashMap<String, String> map = new HashMap<String, String>();
			if (data != null) {
				try {
					// A missing field throws here; if result_code was the one missing, no order is
					// built.
					result_code = data.getString("result_code");
					result_msg = data.getString("result_msg");
				} catch (JSONException e) {
					LogUtil.e("PayVertical", "JSONException", e);
					result_msg = null;
				}
				// Only 0000 counts as success; any other code falls through with content null to
				// the error path.
				if (result_code != null && "0000".equals(result_code)) {
					content = new OrderInfo();
					try {
						// A missing or malformed bindcards array is only logged, and the order
						// keeps any cards parsed so far.
						JSONArray array = data.getJSONArray("bindcards");
						for (int i = 0; i < array.length(); ++i) {
							PayInfo bindCard = new PayInfo();
							JSONObject object = array.getJSONObject(i);
							Iterator<String> it = object.keys();
							while (it.hasNext()) {
								String key = it.next();
								String value = object.getString(key);
								// Fields are reused by position: bindid goes to title, cardlastno
								// to url, banktype to amount, cardphone to orderNo and risklevel
								// to callbackUrl; other keys are ignored.
								if ("bindid".equals(key)) {
									bindCard.title = value;
								} else if ("cardlastno".equals(key)) {
									bindCard.url = value;
								} else if ("banktype".equals(key)) {
									bindCard.amount = value;
								} else if ("cardphone".equals(key)) {
									bindCard.orderNo = value;
								} else if ("risklevel".equals(key)) {
									bindCard.callbackUrl = value;
								}
							}
							content.bindCards.add(bindCard);
						}
					} catch (JSONException e) {
						LogUtil.w("PayVertical", "JSONException", e);
					}

					try {
						JSONObject record = data.getJSONObject("record");
						Iterator<String> it = record.keys();
						while (it.hasNext()) {
							String key = it.next();
							// Every record entry, sign included, is copied into map, which
							// SignUtil.verify checks later.
							String value = record.getString(key);
							// 保存签名
							map.put(key, value);
							if ("support_bank".equals(key)) {
								content.supportBank = value;
							} else if ("needLogin".equals(key)) {
								content.needLogin = value;
							} else if ("logged".equals(key)) {
								content.logged = value;
							} else if ("logName".equals(key)) {
								content.logName = value;
							} else if ("ts".equals(key)) {
								content.ts = value;
							} else if ("product_name".equals(key)) {
								content.productName = value;
							} else if ("rec_amount".equals(key)) {
								// rec_amount fills both recAmount and amount.
								content.recAmount = content.amount = value;
							} else if ("bus_amount".equals(key)) {
								content.busAmount = value;
							} else if ("mer_display_name".equals(key)) {
								content.merDisplayName = value;
							} else if ("sign".equals(key)) {
								content.sign = value;
							} else if ("card_pay_type".equals(key)) {
								content.cardPayType = value;
							} else if ("balance".equals(key)) {
								content.balance = value;
							} else if ("haspaypwd".equals(key)) {
								content.hasPayPwd = value;
							} else if ("bindphone".equals(key)) {
								content.bindPhone = value;
							} else if ("avoid_smscode_amt".equals(key)) {
								content.avoidSmsCodeAmt = value;
							} else if ("init_smscode_amt".equals(key)) {
								content.initSmsCodeAmt = value;
							} else if ("mmpay_desc".equals(key)) {
								content.mmpayDesc = value;
							} else if ("callcharge_desc".equals(key)) {
								content.callChargeDesc = value;
							} else if ("support_imsi".equals(key)) {
								content.supportImsi = value;
							} else if ("card_amount".equals(key)) {
								content.cardAmount = value;
							}
						}
					} catch (JSONException e) {
						LogUtil.e("PayVertical", "JSONException", e);
						// A missing or malformed record discards the whole order, so the error
						// path runs.
						content = null;
					}
				}
			}
			// pendingView is set before the signature check, so a failed check still leaves the
			// parsed order there.
			owner.pendingView = content;
			if (owner.pendingView == null) {
				String failMsg = ResourceUtil.getString(StringKey.pay_fail);
				// 服务端未返回提示信息时使用默认的失败提示
				owner.showError(result_msg == null || "".equals(result_msg) ? failMsg : result_msg);
			} else {
				LogUtil.d("PayVertical", "rec_amount is : " + owner.pendingView.recAmount);
				LogUtil.d("PayVertical", "bus_amount is : " + owner.pendingView.busAmount);

				// Verification uses every record field against merchantInfo.value; on failure the
				// page is not updated.
				if (!SignUtil.verify(map, owner.merchantInfo.value)) {
					owner.showError(ResourceUtil.getString(StringKey.dialog_vertify_failed));
					return;
				}
				owner.pageHost.orderInfo = owner.pendingView;
				PayMainPage payMain = owner.pageHost.payMain;
				OrderInfo orderInfo = owner.pageHost.orderInfo;
				payMain.dealInfoView.titleView.setText(orderInfo.productName);
				payMain.bankView.order = orderInfo;
				LinkedHashMap<String, String> payModes = payMain.getPayModes(orderInfo.supportBank);
				if (orderInfo.recAmount != null) {
					Float.parseFloat(orderInfo.recAmount);
				}
				payMain.cardView.setPayModes(payModes);

				// True when the pay-mode container already has child views; clicking the first one
				// selects it, otherwise no supported mode is reported.
				boolean isFirst = owner.payController.cardView.container != null
						&& owner.payController.cardView.container.getChildCount() > 0;
				if (isFirst) {
					owner.payController.cardView.container.getChildAt(0).performClick();
				} else {
					owner.showError(ResourceUtil.getString(StringKey.error_nosupport));
				}
			}
		} else if (statusCode == 2) {
			owner.showError(ResourceUtil.getString(StringKey.net_io));
		} else if (statusCode == 3) {
			owner.showError(ResourceUtil.getString(StringKey.net_timeout));
		} else if (statusCode == 5) {
			owner.showError(ResourceUtil.getString(StringKey.net_ex));
		} else if (statusCode == 4) {
			owner.showError(ResourceUtil.getString(StringKey.net_nullpointer));
		}

	}

}
