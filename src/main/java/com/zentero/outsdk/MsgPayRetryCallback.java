/*
 * Handles the reply to the follow-up request in the SMS payment flow. A type 1 reply with code
 * 0000 only logs success. Any other outcome calls messageBox.notifyDelivered again, but only while
 * selectedIndex is above 0.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class MsgPayRetryCallback implements HttpLoaderCallback {
	MsgPayRetryCallback(MainPage mainPage) {
		this.parent = mainPage;
	}
	final MainPage parent;
	public final void callback(int type, JSONObject jObject) {
		String str = null;
		// The overlay is cleared first, for any reply type.
		this.parent.config.dismissOverlay();
		if (type == 1) {
			String result_code = null;
			if (jObject != null) {
				try {
					result_code = jObject.getString("result_code");
					str = jObject.getString("result_msg");
				} catch (Exception e) {
					LogUtil.e("ModuleMsgPay", "Exception", e);
				}
			}
			// The looked-up string is discarded, and only the log below uses result_msg.
			ResourceUtil.getString(StringKey.pay_fail);
			if ((str != null) && (!str.equals(""))) {
				LogUtil.d("ModuleMsgPay",
						"MsgPay third step, result_msg is : " + str);
			}
			if (result_code != null) {
				if (result_code.equals("0000")) {
					LogUtil.d("ModuleMsgPay", "MsgPay third step success.");
				} else if (this.parent.selectedIndex > 0) {
					LogUtil.e("ModuleMsgPay",
							"MsgPay third step reload, mLastCount is :"
									+ this.parent.selectedIndex);
					this.parent.messageBox.notifyDelivered();
				}
			} else if (this.parent.selectedIndex > 0) {
				LogUtil.e("ModuleMsgPay",
						"MsgPay third step reload, mLastCount is :"
								+ this.parent.selectedIndex);
				this.parent.messageBox.notifyDelivered();
			}
		} else if (this.parent.selectedIndex > 0) {
			LogUtil.e("ModuleMsgPay",
					"MsgPay third step reload, mLastCount is :"
							+ this.parent.selectedIndex);
			this.parent.messageBox.notifyDelivered();
		}
	}
}
