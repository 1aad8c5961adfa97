/*
 * Handles the server reply to the first step of MainPage's SMS payment. On type 1 with code 0000
 * it copies SendNumber, SendContent and the trade codes from record.paydata into MainPage. It then
 * registers the sent and delivered receivers on the shared SmsSender and calls send with imsi1 and
 * imsi2. PayActionListener, SmsSentReceiver and SmsDeliveredReceiver carry the flow on from there.
 * Other outcomes dismiss the overlay and show an error or a toast.
 */
package com.zentero.outsdk;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class MsgPayCallback implements HttpLoaderCallback {
	final MainPage parent;

	MsgPayCallback(MainPage mainPage) {
		this.parent = mainPage;
	}

	public final void callback(int type, JSONObject jObject) {
		String str = null;
		if (type == 2) {
			this.parent.config.dismissOverlay();
			this.parent.config.showError(ResourceUtil
					.getString(StringKey.net_io));
		} else if (type == 3) {
			this.parent.config.dismissOverlay();
			this.parent.config.showError(ResourceUtil
					.getString(StringKey.net_timeout));
		} else if (type == 5) {
			this.parent.config.dismissOverlay();
			this.parent.config.showError(ResourceUtil
					.getString(StringKey.net_ex));
		} else if (type == 4) {
			this.parent.config.dismissOverlay();
			this.parent.config.showError(ResourceUtil
					.getString(StringKey.net_nullpointer));
		} else if (type != -1 && type == 1) {
			String result_code = null;
			if (jObject != null) {
				try {
					// getString throws on a missing key, so the reads stop at the first absent
					// one; e.g. a reply without record keeps result_code and str but updates no
					// MainPage field.
					result_code = jObject.getString("result_code");
					str = jObject.getString("result_msg");
					JSONObject record = jObject.getJSONObject("record");
					JSONObject paydata = record.getJSONObject("paydata");
					this.parent.imsi1 = paydata.getString("SendNumber");
					this.parent.imsi2 = paydata.getString("SendContent");
					this.parent.cardNumber = paydata.getString("inner_trade_code");
					this.parent.cardPwd = paydata.getString("bank_trade_code");
					this.parent.mobileNumber = record.getString("mer_trade_code");
				} catch (Exception e) {
					LogUtil.e("ModuleMsgPay", "Exception",
							e);
				}
			}
			String ex_msg = ResourceUtil
					.getString(StringKey.pay_fail);
			// An empty or missing result_msg falls back to pay_fail, so the error and toast
			// branches below always have text.
			if (str == null || str.equals("")) {
				str = ex_msg;
			}
			if (result_code != null) {
				if (result_code.equals("0000")) {
					// Even with 0000, an empty imsi1 or imsi2 is treated as a failure and nothing
					// is sent.
					if (!TextUtils.isEmpty(this.parent.imsi1) && !TextUtils.isEmpty(this.parent.imsi2)) {
						LogUtil.d("ModuleMsgPay", "MsgPay first step success.");
						MainPage page = this.parent;
						// One SmsSender is created per MainPage and reused on later replies, with
						// PayActionListener as its listener.
						if (page.messageBox == null) {
							page.messageBox = new SmsSender(page.activity, new PayActionListener(page));
						}
						// Sets selectedIndex to 3. Each PayActionListener.onDelivered lowers it by
						// one, and MsgPayRetryCallback only calls notifyDelivered again while it
						// stays above 0.
						page.selectedIndex = 3;
						SmsSender sender = page.messageBox;
						SmsSentReceiver sentReceiver = new SmsSentReceiver(page);
						SmsDeliveredReceiver deliveredReceiver = new SmsDeliveredReceiver(page);
						// register the sent/delivered receivers before sending the payment SMS
						LogUtil.d("SendSMSMessage", "enter register()");
						sender.sentReceiver = sentReceiver;
						sender.deliveredReceiver = deliveredReceiver;
						// A registration exception is only printed, and the send below still goes
						// ahead.
						try {
							if (sender.sentReceiver != null) {
								sender.context.registerReceiver(sender.sentReceiver,
										new IntentFilter("SENT_SMS_ACTION"));
							}
							if (sender.deliveredReceiver != null) {
								sender.context.registerReceiver(sender.deliveredReceiver,
										new IntentFilter("DELIVERED_SMS_ACTION"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// On dual-SIM devices the send uses the slot stored in selectedSim.
						if (page.hasTwoCards) {
							page.messageBox.send(page.imsi1, page.imsi2, page.selectedSim);
						} else {
							page.messageBox.send(page.imsi1, page.imsi2);
						}
					} else {
						this.parent.config.dismissOverlay();
						this.parent.config.showError(ResourceUtil
								.getString(StringKey.pay_fail));
					}
				} else if (result_code.equals("8805")) {
					// Code 8805 shows str as a short toast instead of the error dialog.
					this.parent.config.dismissOverlay();
					Toast.makeText(this.parent.activity, str, Toast.LENGTH_SHORT).show();
				} else {
					this.parent.config.dismissOverlay();
					this.parent.config.showError(str);
				}
			} else {
				// A null reply or a missing result_code still shows str, which is at least
				// pay_fail by now.
				this.parent.config.dismissOverlay();
				this.parent.config.showError(str);
			}
		}
	}
}
